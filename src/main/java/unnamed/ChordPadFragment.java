/*
 * Shows a chord pad as a grid of buttons, one per ChordPadItem, and switches between two states
 * through the playMode flag. While playMode is true, touching an unselected button selects it;
 * other touches send the chord's tones through the host's lifecycle helper. Depending on two chord
 * pad flags, the chord is also drawn on a fretboard layer or a piano view. selectedItem is the
 * shared state: the volume, instrument and velocity callbacks write into it, and onSetup reads it
 * back. onContentCreated binds every view the other methods use, so it must run first; accepts
 * dispatches button ids and gates some of them behind a pro feature.
 */
package unnamed;

import de.bravitro.droid.R;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import de.ralribex.chords.model.ChordPad;
import de.ralribex.chords.model.ChordPadItem;
import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.DashboardLayout;
import de.ralribex.droid.widget.Handlebar;
import de.bravitro.droid.chord.pad.ChordPadActivity;
import de.bravitro.droid.chord.pad.ChordPadItemButton;
import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.piano.PianoView;

public final class ChordPadFragment extends FragmentBase
    implements VolumeChangeListener, InstrumentListener, TouchedListener, ContentCreatedListener {
  public ButtonCC chordButton;
  public DragHandler gestureHelper;
  public ViewGroup fretboardPanel;
  public ViewGroup instrumentPanel;
  public ChordPadItem selectedItem;
  public DashboardLayout buttonLayout;
  public int nextButtonId;
  public ScaleFretboardLayer fretboardPlug;
  public FretboardView fretboardView;
  public PianoView pianoView;
  public ChordPadActivity activity;
  public boolean choosingChord;
  public ChordPad chordPad;
  public Handlebar handlebar;
  public DrumPlayback instrumentSettings;
  public ChordChooser keyHandler;
  public View anchorView;
  public boolean hidePanels;
  public boolean playMode;
  /** Plays the pad's chords */
  public ChordPlayer player;
  /** Milliseconds between repeats of a held pad button */
  public int repeatDelay;
  /** The beat bar is shown */
  public boolean beatVisible;
  /** A chord is playing */
  public boolean playing;
  /** Long presses on the pad buttons open their menu */
  public boolean longPressEnabled = true;
  /** The next chord chosen replaces the selected button's chord */
  public boolean replaceSelected;
  /** A refresh of the empty pad is queued */
  public boolean refreshScheduled;

  public ChordPadFragment(BaseActivity baseActivity) {
    super(baseActivity);
  }

  /**
   * Refuses to leave playMode while the pad is empty and shows a toast instead. Entering playMode
   * selects the first child through selectButton, which refreshes the UI. Leaving it clears the
   * selection on the field and on every button, then refreshes the UI.
   */
  public final void togglePlayMode() {
    if (playMode && chordPad.isEmpty()) {
      AppNavigator.showToast(host, MessageType.Info, R.string.length_greater_zero);
      return;
    }
    // XOR with true flips the flag.
    playMode ^= true;
    for (int i = 0; i < buttonLayout.getChildCount(); i++) {
      View childAt = buttonLayout.getChildAt(i);
      if (childAt instanceof ChordPadItemButton) {
        ((ChordPadItemButton) childAt).setPlayMode(!playMode);
      }
    }
    if (playMode) {
      View childAt = buttonLayout.getChildAt(0);
      // Only child 0 is tried, so nothing is selected when the first child is not a pad button.
      if (childAt instanceof ChordPadItemButton) {
        selectButton((ChordPadItemButton) childAt);
      }
    } else {
      this.selectedItem = null;
      for (int j = 0; j < buttonLayout.getChildCount(); j++) {
        View childAt2 = buttonLayout.getChildAt(j);
        if (childAt2 instanceof ChordPadItemButton) {
          ((ChordPadItemButton) childAt2).setSelected(false);
        }
      }
      activity.updateUI();
    }
  }

  public final boolean hasSelectedItem() {
    return selectedItem != null;
  }

  /**
   * Builds one button for an item: it inflates the layout without a parent and wires this fragment
   * in as touch listener and long-click owner.
   */
  public final ChordPadItemButton createButton(ChordPadItem chordPadItem) {
    Activity activity = this.activity;
    int i = ChordPadItemButton.DEFAULT_STATE;
    ChordPadItemButton chordPadItemButton =
        (ChordPadItemButton)
            activity.getLayoutInflater().inflate(R.layout.chord_pad_item_button, null);
    chordPadItemButton.setChordPadItem(chordPadItem);
    chordPadItemButton.setClickable(true);
    // The pre-increment makes the first id 1. The counter is never reset here, so each
    // rebuildButtons call hands out fresh ids.
    chordPadItemButton.setId(++this.nextButtonId);
    chordPadItemButton.setTouchedListener(this);
    chordPadItemButton.setOnLongClickListener(new LongPressHandler(this, 0));
    return chordPadItemButton;
  }

  @Override
  public final void onVolumeChanged(int i) {
    // Volume changes apply only to the selected item; with no selection they are dropped.
    if (hasSelectedItem()) {
      this.selectedItem.setVolume(i);
    }
  }

  /**
   * pressed is passed straight to updateNote, so a press starts the chord's tones and a release
   * ends them. In playMode, the first touch on an unselected button only selects it and refreshes
   * the panels, without sounding anything.
   */
  public final void onChordButtonClicked(ChordPadItemButton button, boolean pressed) {
    if (playMode && !button.selected) {
      selectButton(button);
      onSetup();
      return;
    }
    ChordDef chordDef = button.getChordDef();
    if (chordDef != null) {
      MidiSoundInstrument chordPadItem = button.getChordPadItem();
      BaseActivity host = this.host;
      // Program and volume are set before updateNote so the notes sound with this item's
      // instrument and level.
      host.getLifecycleHelper().selectProgram(chordPadItem.getMidiInstrument());
      host.getLifecycleHelper()
          .changeVolume(chordPadItem.getMidiInstrument(), chordPadItem.getVolume());
      ToneArray tones = new ToneArray(chordDef.getTones());
      host.getLifecycleHelper().updateNote(tones, pressed, chordPadItem.getVelocity());
      if (pressed) {
        // When both flags are set, firstFlag wins and only the fretboard shows the pressed chord.
        if (AppModels.getChordPad().firstFlag) {
          this.fretboardPlug.setScale(chordDef);
        } else if (AppModels.getChordPad().secondFlag) {
          this.pianoView.setChord(new ChordVoicing(chordDef));
        }
      }
    }
    // The release cleanup runs even when the button has no chord.
    if (!pressed) {
      ScaleFretboardLayer scaleFretboardLayer = this.fretboardPlug;
      scaleFretboardLayer.scaleTones = null;
      scaleFretboardLayer.fretboard.invalidate();
      this.pianoView.setChord(null);
      // updateFretboard puts the whole pad's notes back on the fretboard when firstFlag is set, so
      // after a release the fretboard shows the pad rather than nothing.
      updateFretboard();
      updatePiano();
    }
  }

  @Override
  public final void onPause() {
    // When the pad is empty, playMode is forced on and task 17 is posted to the main handler to
    // run 50 ms later rather than inline.
    if (chordPad.isEmpty()) {
      this.playMode = true;
      TaskDispatcher task =
          new TaskDispatcher(
              17, this);
      this.host.runOnMainHandlerDelayed(task, 50L);
    }
  }

  /**
   * Matching is by identity. A null item leaves both the button states and selectedItem untouched,
   * but the UI is still refreshed.
   */
  public final void selectChordPadItem(ChordPadItem chordPadItem) {
    if (chordPadItem != null) {
      for (int i = 0; i < this.buttonLayout.getChildCount(); i++) {
        View childAt = buttonLayout.getChildAt(i);
        if (childAt instanceof ChordPadItemButton) {
          ChordPadItemButton chordPadItemButton = (ChordPadItemButton) childAt;
          chordPadItemButton.setSelected(chordPadItemButton.getChordPadItem() == chordPadItem);
        }
      }
      this.selectedItem = chordPadItem;
    }
    activity.updateUI();
  }

  /**
   * Every button is cleared first. A new one is marked only in playMode with a non-null button;
   * otherwise selectedItem keeps its previous value.
   */
  public final void selectButton(ChordPadItemButton button) {
    for (int i = 0; i < this.buttonLayout.getChildCount(); i++) {
      View childAt = this.buttonLayout.getChildAt(i);
      if (childAt instanceof ChordPadItemButton) {
        ((ChordPadItemButton) childAt).setSelected(false);
      }
    }
    if (this.playMode && button != null) {
      button.setSelected(true);
      this.selectedItem = button.getChordPadItem();
    }
    this.activity.updateUI();
  }

  @Override
  public final void setMidiInstrument(int i) {
    if (hasSelectedItem()) {
      this.selectedItem.setMidiInstrument(i);
    }
  }

  @Override
  public final void setVelocity(int i) {
    if (hasSelectedItem()) {
      this.selectedItem.setVelocity(i);
    }
  }

  /**
   * Recreates one button per pad item, in pad order, and gives each a new id. Play mode and
   * selection are reapplied only when an item is selected; with none, the new buttons never get
   * setPlayMode.
   */
  public final void rebuildButtons() {
    this.buttonLayout.removeAllViews();
    if (this.chordPad != null) {
      for (int i = 0; i < this.chordPad.size(); i++) {
        buttonLayout.addView(createButton(this.chordPad.getItem(i)));
      }
    }
    if (hasSelectedItem()) {
      for (int j = 0; j < this.buttonLayout.getChildCount(); j++) {
        View childAt = buttonLayout.getChildAt(j);
        if (childAt instanceof ChordPadItemButton) {
          ChordPadItemButton chordPadItemButton = (ChordPadItemButton) childAt;
          chordPadItemButton.setPlayMode(!playMode);
          // Identity comparison, so a selected item that is no longer in the pad leaves every
          // button unselected.
          if (chordPadItemButton.getChordPadItem() == this.selectedItem) {
            chordPadItemButton.setSelected(true);
          }
        }
      }
    }
    this.buttonLayout.invalidate();
  }

  /**
   * With firstFlag set, the layer takes the pad's notes and the fretboard becomes visible;
   * otherwise the fretboard is hidden. refresh runs in both cases.
   */
  public final void updateFretboard() {
    if (AppModels.getChordPad().firstFlag) {
      ScaleFretboardLayer scaleFretboardLayer = this.fretboardPlug;
      scaleFretboardLayer.scaleTones = this.chordPad.getNotes();
      scaleFretboardLayer.fretboard.invalidate();
      this.fretboardView.setVisibility(View.VISIBLE);
    } else {
      this.fretboardView.setVisibility(View.GONE);
    }
    this.fretboardView.refresh();
  }

  /**
   * With secondFlag set, the piano is cleared and then given the pad's notes reduced to pitch
   * classes; null notes leave it cleared but still visible.
   */
  public final void updatePiano() {
    boolean showPiano = AppModels.getChordPad().secondFlag;
    PianoView pianoView = this.pianoView;
    if (showPiano) {
      int[] notes = this.chordPad.getNotes();
      pianoView.clearTones();
      if (notes != null) {
        pianoView.pitchClasses = NoteNames.toPitchClasses(notes);
      }
      pianoView.invalidate();
      this.pianoView.setVisibility(View.VISIBLE);
      return;
    }
    pianoView.setVisibility(View.GONE);
  }

  /**
   * The instrument panel starts hidden. The piano is set up in Quiz mode, with a two-octave range
   * starting at tone 48 and no extra 13th key. Piano taps go to a ChordLyricsAdapter built with 10
   * and this fragment.
   */
  @Override
  public final void onContentCreated() {
    ViewGroup viewGroup = (ViewGroup) findView(R.id.crdPdInstrument);
    this.instrumentPanel = viewGroup;
    viewGroup.setVisibility(View.GONE);
    DashboardLayout dashboardLayout = (DashboardLayout) findView(R.id.crdPdDashboardLayout);
    this.buttonLayout = dashboardLayout;
    dashboardLayout.setMaxButtonHeight(1024);
    this.buttonLayout.setClickable(true);
    this.fretboardPanel = (ViewGroup) findView(R.id.fretboardPanel);
    FretboardView fretboardView = (FretboardView) findView(R.id.CrdPdFretboard);
    this.fretboardView = fretboardView;
    ScaleFretboardLayer scaleFretboardLayer = new ScaleFretboardLayer(fretboardView);
    this.fretboardPlug = scaleFretboardLayer;
    this.fretboardView.setFretboardViewPlug(scaleFretboardLayer);
    FretboardView fretboardView2 = this.fretboardView;
    fretboardView2.addTouchListener(new FretboardTouchListener(fretboardView2));
    PianoView pianoView = (PianoView) findView(R.id.pianoView);
    this.pianoView = pianoView;
    pianoView.setPianoMode(PianoMode.Quiz);
    this.pianoView.setPrettyMode(true);
    PianoSize pianoSize = EnumUtil.getEnumValue(6, PianoSize.class);
    PianoView pianoView2 = this.pianoView;
    pianoView2.setSize(pianoSize);
    pianoView2.setRangeSize(PianoSize.octave2);
    pianoView2.setRangeStartTone(48);
    pianoView2.setAdditional13thKey(false);
    this.pianoView.setPianoListener(new ChordLyricsAdapter(10, this));
    int dimension = App.settingsStore.getDimension(R.dimen.btnHandlebarInstrument);
    Handlebar handlebar = (Handlebar) findView(R.id.CrdPdHandleBarInstrument);
    this.handlebar = handlebar;
    // The drag handle uses the dimension, a third of it with integer division (100 becomes 33),
    // and half the screen height.
    handlebar.prepareDragAnimation(
        this.fretboardPanel,
        "crdPdInstrument",
        true,
        dimension,
        dimension / 3,
        App.sensorHelper.getScreenHeightPx() / 2);
    this.anchorView = findView(R.id.computeChord);
    this.chordButton = (ButtonCC) findView(R.id.chordMode);
    // the pad's buttons send their ids to accepts
    for (int id : new int[] {R.id.chordMode, R.id.computeChord, R.id.chooseButton, R.id.continuousChordButton,
        R.id.selectInversionButton, R.id.selectPairedChordButton, R.id.lyric, R.id.addRow, R.id.removeButton,
        R.id.removeDuplicatesButton, R.id.sortButton, R.id.optionsButton, R.id.touch}) {
      setTitleResource(id);
    }
  }

  @Override
  public final void onSetup() {
    // The instrument panel appears only in playMode with a selection. The item's instrument,
    // velocity and volume are copied into the DrumPlayback fields before its onSetup runs, so the
    // panel starts from those values.
    if (this.playMode && this.selectedItem != null) {
      DrumPlayback instrumentSettingsPanel = this.instrumentSettings;
      int midiInstrument = this.selectedItem.getMidiInstrument();
      int volume = this.selectedItem.getVolume();
      int velocity = this.selectedItem.getVelocity();
      this.selectedItem.getPan();
      instrumentSettingsPanel.midiInstrument = midiInstrument;
      instrumentSettingsPanel.velocity = velocity;
      instrumentSettingsPanel.volume = volume;
      instrumentSettingsPanel.onSetup();
      this.instrumentPanel.setVisibility(View.VISIBLE);
    } else {
      this.instrumentPanel.setVisibility(View.GONE);
    }
    this.chordButton.refresh();
    updateFretboard();
    updatePiano();
    // Outside playMode, the fretboard panel shows when either flag is set.
    this.fretboardPanel.setVisibility(
        (!this.playMode && (AppModels.getChordPad().firstFlag || AppModels.getChordPad().secondFlag))
            ? View.VISIBLE
            : View.GONE);
    this.handlebar.updateVisibility();
    setViewVisibility(R.id.topBar, this.hidePanels ? View.GONE : View.VISIBLE);
    setViewVisibility(R.id.dashboardBar, this.hidePanels ? View.GONE : View.VISIBLE);
    boolean inPlayMode = this.playMode;
    // This reduces to playMode or either flag. For example, with playMode false and both flags
    // false, the keyboard pane is hidden.
    setViewVisibility(
        R.id.keyboardPane,
        (inPlayMode || (!inPlayMode && (AppModels.getChordPad().firstFlag || AppModels.getChordPad().secondFlag)))
            ? View.VISIBLE
            : View.GONE);
  }

  @Override
  public final boolean accepts(int i) {
    // Ids are tried in three stages: the pro-feature gate, then the chord chooser and instrument
    // settings, then this fragment's own cases. Only the default case returns false.
    ChordChooser chordChooser = this.keyHandler;
    BaseActivity host = this.host;
    switch (i) {
      case R.id.addButton:
      case R.id.selectPairedChordButton:
      case R.id.continuousChordButton:
      case R.id.selectInversionButton:
      case R.id.chooseButton:
        BraviTroPurchaseManager braviTroPurchaseManager = App.playerService;
        ProFeature proFeature = ProFeature.CHORD_PAD;
        // Without the CHORD_PAD feature, these five ids open the shop dialog and count as handled.
        // With it, control falls out of the switch and goes on to the next checks.
        if (!braviTroPurchaseManager.hasFeature(proFeature)) {
          AppNavigator.showShopDialog(host, proFeature);
          return true;
        }
    }
    // Both delegates see the id first, so an id either of them accepts never reaches the switch
    // below.
    if (chordChooser.accepts(i) || instrumentSettings.accepts(i)) {
      return true;
    }
    switch (i) {
      case R.id.lyric:
        boolean hide = !this.hidePanels;
        // Toggling also hides or shows the host's bottom navigation and reruns onSetup.
        this.hidePanels = hide;
        // Hiding panels also leaves play mode, unless the pad is empty.
        if (hide && this.playMode) {
          togglePlayMode();
        }
        host.navigationController.setBottomHidden(hide);
        onSetup();
        return true;
      case R.id.computeChord:
        // The insert position is just after the selected item, or the end of the pad. With the
        // selection at index 2, the position is 3; with no selection and 5 items, it is 5.
        if (this.chordPad != null && !this.chordPad.hasMaxItems()) {
          ChordPadItem chordPadItem = this.selectedItem;
          this.selectedItem = chordPadItem;
          chordChooser.showPopupMenu(this.anchorView,
              chordPadItem != null ? this.chordPad.getItemPos(chordPadItem) + 1 : this.chordPad.size(), false, false);
          this.activity.updateUI();
          return true;
        }
        break;
      case R.id.removeButton:
        // Needs a selection and at least two items, so this path never empties the pad. The index
        // is taken before removal, so the item that moves into that slot is selected next:
        // removing B from A, B, C selects C.
        if (hasSelectedItem() && this.chordPad.size() > 1) {
          ChordPadItem chordPadItem2 = this.selectedItem;
          int indexOf = ArrayUtil.indexOf(this.chordPad.getChordPadItems(), chordPadItem2);
          this.chordPad.removeItem(chordPadItem2);
          View view = null;
          int index = 0;
          while (true) {
            // The loop finds the removed item's button by identity and removes only that view, so
            // the other buttons keep their ids.
            if (index >= this.buttonLayout.getChildCount()) {
              break;
            }
            View childAt = this.buttonLayout.getChildAt(index);
            if ((childAt instanceof ChordPadItemButton)
                && ((ChordPadItemButton) childAt).getChordPadItem() == chordPadItem2) {
              view = childAt;
              break;
            }
            index++;
          }
          if (view != null) {
            this.buttonLayout.removeView(view);
          }
          this.selectedItem =
              ArrayUtil.getOrNull(this.chordPad.getChordPadItems(), indexOf, null);
          selectChordPadItem(this.selectedItem);
          return true;
        }
        break;
      case R.id.removeDuplicatesButton:
        if (this.chordPad.size() > 1) {
          ChordPadItem chordPadItem3 = this.selectedItem;
          // Buttons are rebuilt only when something was removed; otherwise the case breaks and
          // still reports the id as handled.
          if (this.chordPad.removeDuplicates()) {
            // Duplicates are equal items; the one kept for a removed selected item is selected.
            int keptPos = ArrayUtil.indexOf(this.chordPad.getChordPadItems(), chordPadItem3);
            if (keptPos >= 0) {
              chordPadItem3 = this.chordPad.getItem(keptPos);
            }
            rebuildButtons();
            selectChordPadItem(chordPadItem3);
            return true;
          }
        }
        break;
      case R.id.sortButton:
        // The selected item is captured before sorting and reselected by identity after the
        // rebuild.
        if (this.chordPad.size() > 1) {
          ChordPadItem chordPadItem4 = this.selectedItem;
          this.chordPad.sort();
          rebuildButtons();
          selectChordPadItem(chordPadItem4);
          return true;
        }
        break;
      case R.id.optionsButton:
        // The option dialog opens only for a non-empty pad.
        if (this.chordPad.size() > 0) {
          MultiRoleHolder optionHandler =
              new MultiRoleHolder(
                  6, this);
          AppNavigator.showOptionDialog(host, optionHandler);
          return true;
        }
        break;
      case R.id.touch:
        ClickHandler clickHandler = new ClickHandler(6, this);
        // Nothing is deleted here. The confirmation's click goes to ClickHandler 6 with this
        // fragment.
        AppNavigator.showConfirm(host, R.string.confirmMessageDeleteAll, clickHandler);
        return true;
      case R.id.addRow:
        // Needs a selection. choosingChord is set before the chooser starts with the current
        // tuning and the selected item's chord.
        if (hasSelectedItem()) {
          this.choosingChord = true;
          this.selectedItem = this.selectedItem;
          chordChooser.startChoose(
              AppContext.getInstance().getTuning(), false, 0, this.selectedItem.getChordDef());
          return true;
        }
        break;
      case R.id.chordMode:
        togglePlayMode();
        return true;
      default:
        return false;
    }
    // Reached when a case's precondition fails, so a known id is still reported as handled even
    // when nothing changed.
    return true;
  }
}
