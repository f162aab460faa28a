/*
 * Base for a screen that turns chosen chords or notes into a list of scale results. Chord names
 * and tones live in the subclass's NotificationSettings model, and the chord set control,
 * fretboard layer and piano mirror them, while fillScaleItems fills the list shown through a
 * ScaleListAdapter. initViews must run first, because the other methods use the views it looks up
 * without null checks. onResume applies a new Intent's chord names, re-syncs the controls with the
 * model and registers this fragment on the chord set, fretboard layer and piano; onStop removes
 * those registrations. onSetup lays out panels, tone text and title for the model's mode, and
 * accepts dispatches menu actions.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.MinMaxRangeControl;
import de.bravitro.droid.fret.FretboardCC;
import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.piano.PianoView;
import de.bravitro.droid.scale.ScaleChordSetCC;
import de.bravitro.droid.tuning.TuningCC;

import java.util.ArrayList;

public abstract class AbstractChordFragment extends FragmentBase {
    /**
     * Mode seen at the last onResume; it is null until then, so the first resume takes the
     * mode-change branch unless the model's mode is also null.
     */
    public ContentMode previousMode;
    public View emptyView;
    /**
     * The same list object is handed to the adapter in initViews and is only ever cleared and
     * refilled in place, followed by notifyDataSetChanged.
     */
    public final ArrayList scaleItems = new ArrayList();
    public String progressionName;
    public String songName;
    public String lastChordName;
    public PianoView pianoView;
    public TextView pianoHintText;
    public ViewGroup tonesContainer;
    public ScaleChordSetCC chordSetControl;
    public TextView tonesText;
    public FretboardCC fretboardControl;
    public ViewGroup resultPanel;
    public Button actionButton;
    public ToneSelectionLayer fretboardPlug;
    public EditText chordEditText;
    public View fretboardContainer;
    public TextView hintText;
    /**
     * Index into scaleItems of the row that findSelectedChord turns into a Scale.
     */
    public int chordIndex;
    public ScaleListAdapter adapter;
    public ListView listView;
    public ButtonCC toggleButton;
    /**
     * Last Intent whose extras onResume has processed; it is compared with intent so the same one
     * is not applied twice.
     */
    public Intent lastIntent;
    /**
     * Created once by registerListeners and reused on later registrations.
     */
    public ViewDelegate2 pianoListener;
    public Intent intent;
    public PanelController panelController;
    /** finds the scales matching the chosen notes; its released flag keeps only the best matches */
    public ScaleIdentifier parentContext;

    public AbstractChordFragment(BaseActivity context) {
        super(context);
    }

    public abstract ChordPicker createChordChooseListener();

    public abstract NumberPreference getShareData();

    /**
     * Shared model that every method reads through: mode, chord names (values), tones (indices)
     * and the sfb, spn and ps switches, with ps passed to the fretboard as playSound.
     */
    public abstract NotificationSettings getChordModel();

    /** Whether the fretboard, not the piano, shows the chord (the model's sfb switch). */
    public final boolean isFretboardVisible() {
        return getChordModel().sfb;
    }

    /**
     * Adds this fragment to the chord set's chordViews and to the layer's chordDiagrams only when
     * it is absent, so the repeated calls from applyChordNames and onResume never register it
     * twice. The piano listener is set on every call.
     */
    public final void registerListeners() {
        if (!this.chordSetControl.chordViews.contains(this)) {
            this.chordSetControl.chordViews.add(this);
        }

        if (!this.fretboardPlug.chordDiagrams.contains(this)) {
            this.fretboardPlug.chordDiagrams.add(this);
        }

        PianoView piano = this.pianoView;
        if (this.pianoListener == null) {
            this.pianoListener = new ViewDelegate2(11, this);
        }

        piano.setPianoListener(this.pianoListener);
    }

    /**
     * Builds three entries: two bottom-bar items and one built as HIDDEN and then passed through
     * setToolbar. Its id is the one accepts uses to open the selected scale on a fretboard.
     */
    public ArrayList createMenuItems() {
        ArrayList items = new ArrayList();
        items.add(new MenuItemInfo(2131297999, 2131822789, 2131231302, ActionPlacement.BOTTOM));
        items.add(new MenuItemInfo(2131296708, 2131822742, 2131231147, ActionPlacement.BOTTOM));
        MenuItemInfo toggle = new MenuItemInfo(2131297221, 2131821435, 2131231201, ActionPlacement.HIDDEN);
        toggle.setToolbar();
        items.add(toggle);
        return items;
    }

    /**
     * Maps the scaleItems row at chordIndex to a Scale. The row's code is searched linearly in
     * ChordNames.baseTones and the match position becomes the Scale's first argument; for example,
     * a code equal to baseTones[3] gives position 3. Returns null when scaleItems is empty.
     */
    public final Scale findSelectedChord() {
        if (NullSafeCollections.isNotEmpty(this.scaleItems)) {
            CompletionTracker pos = (CompletionTracker) CollectionUtil.get(this.chordIndex, this.scaleItems);
            int relativeTone = pos.code;
            String[] toneNames = NoteNames.TONE_NAMES;
            // Position of the tone in the complete tone table; falls back to 0 when it is missing.
            int position = 0;
            boolean found = false;

            for (int i = 0; i < ChordNames.baseTones.length; i++) {
                if (ChordNames.baseTones[i] == relativeTone) {
                    position = i;
                    found = true;
                    break;
                }
            }

            // Logging does not stop the method; the Scale is still returned.
            if (!found) {
                AppLog.getInstance().error("NoToneNamesCompletePos for relativeTone: " + relativeTone);
            }

            return new Scale(position, pos.info);
        }

        return null;
    }

    /**
     * True when sfb is set, or in Notes mode when the piano switch spn is off. So in Notes mode
     * with sfb and spn both false the fretboard still shows, and onSetup keeps either the
     * fretboard or the piano visible in that mode.
     */
    public final boolean showsFretboard() {
        return this.getChordModel().sfb || this.getChordModel().mode == ContentMode.Notes && !this.getChordModel().spn;
    }

    /**
     * Reloads the screen from the model's chord names. It derives tone numbers through
     * ModeLookup.collectTags, or an empty array when there are no names, clears fretboard and
     * piano, and refills the chord set. It then writes names and tones back to the model before
     * rebuilding the scales and the layout.
     */
    public final void applyChordNames() {
        String[] names = getChordModel().values;
        int[] tones = ArrayUtil.isNotEmpty(names) ? ArrayUtil.toIntArray(ModeLookup.collectTags(CollectionUtil.asList(names))) : ArrayUtil.EMPTY_INTS;
        // Unregistering first keeps this fragment out of the controls' listener lists while they
        // are cleared and refilled; registerListeners adds it back afterwards.
        this.chordSetControl.chordViews.remove(this);
        this.fretboardPlug.chordDiagrams.remove(this);
        this.pianoView.setPianoListener(null);
        this.fretboardPlug.selectedTones.clear();
        this.fretboardPlug.updateChordDiagrams();
        this.pianoView.reset();
        this.chordSetControl.applyChordNames(true, names);
        this.registerListeners();
        NotificationSettings model = this.getChordModel();
        // Tones are written after the controls are refilled and before updateScales, which reads
        // both values and indices.
        model.values = names;
        model.indices = tones;
        this.updateScales();
        this.onSetup();
    }

    /**
     * Adds four bottom items. The first item's id opens the share-data edit dialog in accepts, the
     * middle two get MenuToggleListener kinds 0 and 1 bound to this fragment, and the last one's
     * id is the reset action handled in accepts.
     */
    public final void addMenuItems(MenuBuilder2 toolbar) {
        toolbar.addItem(2131297635, null, 2131231247, ActionPlacement.BOTTOM, true);
        MenuItemInfo thumb = toolbar.addItem(2131297836, null, 2131231269, ActionPlacement.BOTTOM, new MenuToggleListener(this, 0));
        // Both toggles are icon-only buttons, like the first item.
        thumb.visible = true;
        MenuItemInfo add = toolbar.addItem(2131297235, null, 2131231201, ActionPlacement.BOTTOM, new MenuToggleListener(this, 1));
        add.visible = true;
        toolbar.addItem(2131297963, 2131822540, null, ActionPlacement.BOTTOM, null);
    }

    /**
     * Must run after initViews. With no adapter it only logs and leaves scaleItems empty without
     * notifying. With neither chord names nor tones the list is notified while empty; otherwise
     * fillScaleItems refills it first.
     */
    public final void updateScales() {
        this.scaleItems.clear();
        if (this.adapter == null) {
            App.logger.error("updateScales: adapter must not be null");
        } else if (!ArrayUtil.isNotEmpty(this.getChordModel().values) && !ArrayUtil.hasItems(this.getChordModel().indices)) {
            App.logger.warn("updateResults:neither ChordNames nor tones");
            this.adapter.notifyDataSetChanged();
        } else {
            this.fillScaleItems(this.scaleItems);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by updateScales with the already cleared scaleItems list, which it fills in place.
     */
    public abstract void fillScaleItems(ArrayList items);

    /**
     * Looks up and wires every view, so it must run before onSetup, registerListeners, onResume
     * and onStop, which use these fields without null checks.
     */
    public void initViews() {
        BaseActivity con = this.host;
        this.resultPanel = (ViewGroup) con.findViewById(2131296713);
        this.chordEditText = (EditText) con.findViewById(2131296712);
        EditText hintText = this.chordEditText;
        TextChangeListener filter = new TextChangeListener(11, this);
        hintText.addTextChangedListener(filter);
        this.actionButton = (Button) con.findViewById(2131296700);
        Button actionButton = this.actionButton;
        ActionClickListener2 listener = new ActionClickListener2(5, this);
        actionButton.setOnClickListener(listener);
        this.hintText = (TextView) con.findViewById(2131296742);
        this.chordSetControl = (ScaleChordSetCC) con.findViewById(2131296737);
        this.chordSetControl.setAddButton(false);
        this.chordSetControl.setResetButton(false);
        this.chordSetControl.setChordChooseListener(this.createChordChooseListener());
        this.fretboardContainer = this.findView(2131297725);
        this.pianoHintText = (TextView) this.findView(2131297726);
        this.fretboardControl = (FretboardCC) this.findView(2131297219);
        FretboardView fretboardView = this.fretboardControl.getFretboardView();
        // The fretboard layer starts with fresh selected-tone and diagram lists, note names on,
        // intervals off, firstFret 1 and fretSpan 3.
        ToneSelectionLayer plug = new ToneSelectionLayer(fretboardView);
        plug.selectedTones = new ArrayList();
        plug.chordDiagrams = new ArrayList();
        plug.showNoteNames = true;
        plug.showIntervals = false;
        plug.showRoot = true;
        plug.showSelection = true;
        plug.allowMarking = true;
        plug.allowTouch = true;
        plug.showFretNumbers = true;
        plug.showChordShapes = false;
        plug.firstFret = 1;
        plug.fretSpan = 3;
        fretboardView.addChangeListener(plug);
        this.fretboardPlug = plug;
        // Tuning comes from AppContext here and again on each onResume.
        plug.setTuning(AppContext.getInstance().getTuning());
        this.fretboardPlug.showNoteNames = true;
        this.fretboardPlug.showIntervals = false;
        this.fretboardControl.setShowTuning(false);
        // These assignments set up the FretboardCC fields directly. Sound follows the model's ps
        // switch, and the view gets a range updater plus the layer as its plug and touch handler.
        FretboardCC control = this.fretboardControl;
        ToneSelectionLayer controlPlug = this.fretboardPlug;
        control.playSound = this.getChordModel().ps;
        control.tuningCC = (TuningCC) control.findViewById(2131298660);
        control.fretboardView = control.getFretboardView();
        control.fretboardView.addChangeListener(new FretboardRangeUpdater(control, controlPlug));
        control.fretboardView.setFretboardViewPlug(controlPlug);
        control.rangeControl = (MinMaxRangeControl) control.findViewById(2131297231);
        if (controlPlug != null) {
            control.fretboardView.setOnTouchListener(controlPlug);
        }
        // On small screens the tuning control is hidden.
        if (App.sensorHelper.isSmallScreen()) {
            control.tuningCC.setVisibility(View.GONE);
        }
        this.pianoView = (PianoView) this.findView(2131297836);
        // The piano takes note input over one octave, without the extra 13th key.
        this.pianoView.setPianoMode(PianoMode.InputNotes);
        this.pianoView.setSize(PianoSize.octave1);
        this.pianoView.setAdditional13thKey(false);
        this.emptyView = this.findView(2131297739);
        this.tonesContainer = (ViewGroup) this.findView(2131297738);
        this.tonesText = (TextView) this.findView(2131297734);
        this.listView = (ListView) this.findView(2131297478);
        // The adapter reads scaleItems. Its icons and colors come from theme attributes, and the
        // secondary color depends on whether the dark theme is active.
        ScaleListAdapter adapter = new ScaleListAdapter(con, null, this.scaleItems);
        adapter.activity = con;
        adapter.primaryIcon = App.settingsStore.getTintedDrawableFromAttr(2131231334, R.attr.quizStateCC_updateFeedbackView);
        adapter.accentIcon = App.settingsStore.getTintedDrawableFromAttr(2131231334, R.attr.quizStateCC_updateDurationView);
        adapter.primaryColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.quizStateCC_updateFeedbackView);
        if (ThemeUtil.isDarkTheme()) {
            adapter.secondaryColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorAlert);
        } else {
            adapter.secondaryColor = ThemeHelper.getDefaultTextColor();
        }

        adapter.accentColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.quizStateCC_updateDurationView);
        adapter.textColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_onDraw);
        this.adapter = adapter;
        this.listView.setAdapter(adapter);
        this.listView.setTextFilterEnabled(true);
        // Rows do not take focus, so taps reach the item click listener set next.
        this.listView.setItemsCanFocus(false);
        ListView list = this.listView;
        ListItemClickListener listener1 = new ListItemClickListener(8, this);
        list.setOnItemClickListener(listener1);
        this.toggleButton = (ButtonCC) this.findView(2131298209);
        ColorRangeTracker model = new ColorRangeTracker(8, this);
        this.toggleButton.setToggleModel(model);
    }

    /**
     * Lays out the screen for the model's mode. Notes mode hides the result panel. ChordsText
     * shows the text field and enables the action only for non-blank text. ChordProgression and
     * Song label the action with a group name and show the stored name as the hint, and other
     * modes show a hint only when there are no chord names.
     */
    @Override
    public void onSetup() {
        if (this.getChordModel().mode == ContentMode.Notes) {
            this.resultPanel.setVisibility(View.GONE);
        } else {
            if (this.getChordModel().mode == ContentMode.ChordsText) {
                this.chordEditText.setVisibility(View.VISIBLE);
                boolean hasText = StringUtils.isNotBlank(this.chordEditText.getText().toString());
                this.actionButton.setEnabled(hasText);
                this.actionButton.setText(2131820722);
                this.hintText.setVisibility(View.GONE);
            } else {
                String name;
                if (this.getChordModel().mode != ContentMode.ChordProgression && this.getChordModel().mode != ContentMode.Song) {
                    this.actionButton.setEnabled(true);
                    this.actionButton.setText(App.getString(2131820636));
                    if (ArrayUtil.isEmpty(this.getChordModel().values)) {
                        this.hintText.setText(App.getString(2131822121));
                        this.hintText.setVisibility(View.VISIBLE);
                    } else {
                        this.hintText.setVisibility(View.GONE);
                    }

                    this.chordEditText.setVisibility(View.GONE);
                } else {
                    // Picks the store group for the mode; the button text is a resource string,
                    // then the separator, then that group's text.
                    StoreGroup actionButtonText = this.getChordModel().mode == ContentMode.ChordProgression ? StoreGroup.CHORD_PROGRESSION : StoreGroup.SONG;
                    StringBuilder groupText = new StringBuilder();
                    Utils.appendResString(this.host, 2131822655, groupText, " - ");
                    groupText.append(StoreTexts.getGroupText(this.host, actionButtonText));
                    String buttonText = groupText.toString();
                    this.actionButton.setEnabled(true);
                    this.actionButton.setText(buttonText);
                    name = this.getChordModel().mode == ContentMode.ChordProgression ? this.progressionName : this.songName;
                    // A blank or null name falls back to the generic hint string that is also used
                    // when no chords are set.
                    String hint = !StringUtils.isNotBlank(name) ? App.getString(2131822121) : name;
                    this.hintText.setText(hint);
                    this.chordEditText.setVisibility(View.GONE);
                }
            }

            // The chord set control shows only while it holds chord names.
            if (NullSafeCollections.isNotEmpty(this.chordSetControl.chordNames)) {
                this.chordSetControl.setVisibility(View.VISIBLE);
                this.chordSetControl.updateUI();
            } else {
                this.chordSetControl.setVisibility(View.GONE);
            }

            this.resultPanel.setVisibility(View.VISIBLE);
        }

        // The container hides only when neither the fretboard nor the piano is wanted; otherwise
        // each one is shown by its own switch.
        if (!this.showsFretboard() && !this.getChordModel().spn) {
            this.fretboardContainer.setVisibility(View.GONE);
        } else {
            int[] tones = this.getChordModel().indices;
            if (this.showsFretboard()) {
                // The fret range control is shown in landscape or in Notes mode.
                boolean showRange = App.sensorHelper.isLandscape() || this.getChordModel().mode == ContentMode.Notes;
                this.fretboardControl.setShowRange(showRange);
                this.fretboardControl.setVisibility(View.VISIBLE);
                if (ArrayUtil.hasItems(tones)) {
                    this.fretboardPlug.setSelectedTones(tones, true);
                } else {
                    this.fretboardPlug.setSelectedTones(ArrayUtil.EMPTY_INTS, false);
                }

                this.fretboardControl.updateUI();
            } else {
                this.fretboardControl.setVisibility(View.GONE);
            }

            if (this.getChordModel().spn) {
                if (ArrayUtil.hasItems(tones)) {
                    // The piano selection is rebuilt from scratch: it is cleared, then each model
                    // tone is added.
                    this.pianoView.clearSelection();

                    for (int tone : tones) {
                        this.pianoView.addTone(tone);
                    }
                } else {
                    this.pianoView.reset();
                }

                this.pianoView.setVisibility(View.VISIBLE);
            } else {
                this.pianoView.setVisibility(View.GONE);
            }

            // The piano hint appears only in Notes mode before any tone is chosen.
            if (this.getChordModel().mode == ContentMode.Notes && ArrayUtil.hasNoItems(tones)) {
                this.pianoHintText.setVisibility(View.VISIBLE);
            } else {
                this.pianoHintText.setVisibility(View.GONE);
            }

            this.fretboardContainer.setVisibility(View.VISIBLE);
        }

        // Shows the model's tones sorted and joined by " - "; for three tones the separator is
        // appended after the first two only, with none at the end.
        int[] indices = this.getChordModel().indices;
        boolean hasTones = ArrayUtil.hasItems(indices);
        if (hasTones) {
            int[] sortedTones = NoteNames.sortTones(indices);
            StringBuilder noteNames = new StringBuilder();

            for (int i = 0; i < sortedTones.length; ++i) {
                noteNames.append(NoteNotation.getNoteName(sortedTones[i]));
                if (i < sortedTones.length - 1) {
                    noteNames.append(" - ");
                }
            }

            this.tonesText.setText(noteNames.toString());
            ViewUtils.fitText(this.tonesText, false);
            this.tonesContainer.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, so the layout keeps the tones space.
            this.tonesContainer.setVisibility(View.INVISIBLE);
        }

        if (this.emptyView != null) {
            // emptyView is VISIBLE exactly when tones exist and INVISIBLE otherwise.
            this.emptyView.setVisibility(hasTones ? View.VISIBLE : View.INVISIBLE);
        }

        // With results the list jumps to its first row and the toggle button appears; with none,
        // the selection is cleared to -1 and the toggle hides.
        if (this.adapter != null && !this.adapter.isEmpty()) {
            this.listView.setSelection(0);
            this.listView.scrollTo(0, 0);
            this.toggleButton.setVisibility(View.VISIBLE);
        } else {
            this.listView.setSelection(-1);
            this.toggleButton.setVisibility(View.GONE);
        }

        this.host.updateActionBar();
        BaseActivity host = this.host;
        // The title is the activity title, then " - ", then the entry of a string array at the
        // index given by the mode's value.
        String title = host.getString(host.getTitleResId()) + " - " + host.getStringArrayItem(2130903067, this.getChordModel().mode.value);
        host.setTitle(title);
    }

    /**
     * Handles a menu id and reports whether it was consumed. The chord set control is asked first,
     * and then the edit-dialog id opens the share data.
     */
    @Override
    public boolean accepts(int id) {
        if (this.chordSetControl.accepts(id)) {
            return true;
        } else {
            BaseActivity con = this.host;
            if (id == 2131297635) {
                AppNavigator dialogs = App.dialogs;
                NumberPreference shareData = this.getShareData();
                dialogs.getClass();
                AppNavigator.showEditDialog(con, shareData, null);
                return true;
            } else if (id == 2131297963) {
                // The reset clears model values and tones, stored names, the chord set, fretboard
                // selection, piano and results together, so onSetup then lays out an empty state.
                NotificationSettings model = this.getChordModel();
                model.values = null;
                model.indices = null;
                this.lastChordName = null;
                this.progressionName = null;
                this.songName = null;
                ScaleChordSetCC chordSet = this.chordSetControl;
                chordSet.chordNames.clear();
                chordSet.refreshChordList(false);
                chordSet.activity.updateUI();
                this.fretboardPlug.selectedTones.clear();
                this.fretboardPlug.updateChordDiagrams();
                this.pianoView.reset();
                this.scaleItems.clear();
                this.adapter.notifyDataSetChanged();
                this.onSetup();
                return true;
            } else {
                // Any other id still selects the current scale in the shared scale model when one
                // exists. Only the toolbar toggle id from createMenuItems also opens that scale on
                // a fretboard and returns true.
                Scale scale = this.findSelectedChord();
                if (scale != null) {
                    AppModels.getScale().select(scale);
                    if (id == 2131297221) {
                        ScaleMenuBuilder.openScaleFretboard(con, scale);
                        return true;
                    }
                }

                return false;
            }
        }
    }

    /**
     * Brings the screen in line with the model and any new Intent, then re-syncs the controls and
     * re-registers the listeners that onStop removed.
     */
    @Override
    public final void onResume() {
        // A mode change since the last resume drops the stored names; in ChordsText mode the text
        // field is refilled with the chord names joined by two spaces.
        if (this.getChordModel().mode != this.previousMode) {
            this.previousMode = this.getChordModel().mode;
            this.lastChordName = null;
            this.progressionName = null;
            this.songName = null;
            if (this.getChordModel().mode == ContentMode.ChordsText) {
                String joined = StringUtils.joinArray("  ", this.getChordModel().values);
                this.chordEditText.setText(joined);
            }
        }

        // An Intent is applied only if it differs from the last one handled, and only when its
        // extras carry a non-empty chordNames array.
        if (ObjectUtil.differ(this.intent, this.lastIntent)) {
            if (this.intent != null && this.intent.getExtras() != null) {
                Bundle args = this.intent.getExtras();
                if (this.intent.hasExtra("chordNames")) {
                    String[] chordNames = (String[]) args.getSerializable("chordNames");
                    if (ArrayUtil.isNotEmpty(chordNames)) {
                        ContentMode mode = (ContentMode) args.getSerializable("mode");
                        NotificationSettings model = this.getChordModel();
                        // The mode change notifies the model's listeners, and tones are set to
                        // null so that applyChordNames derives them from the new names.
                        model.mode = mode;
                        model.notifyListeners(null);
                        NotificationSettings valuesModel = this.getChordModel();
                        valuesModel.values = chordNames;
                        valuesModel.indices = null;
                        // The name extra is kept only for ChordProgression or Song; other modes
                        // ignore it.
                        String name = args.getString("name");
                        if (mode == ContentMode.ChordProgression) {
                            this.progressionName = name;
                        } else if (mode == ContentMode.Song) {
                            this.songName = name;
                        }

                        this.applyChordNames();
                    }
                }
            }

            // Recorded even when the Intent had no usable chord names, so it is not examined again
            // on later resumes.
            this.lastIntent = this.intent;
        }

        // These steps run on every resume: sound switch, current tuning, chord names, scale
        // results and listener registration.
        this.fretboardControl.setPlaySound(this.getChordModel().ps);
        this.fretboardPlug.setTuning(AppContext.getInstance().getTuning());
        this.chordSetControl.applyChordNames(true, this.getChordModel().values);
        this.updateScales();
        this.registerListeners();
    }

    /**
     * Undoes registerListeners so the chord set, fretboard layer and piano hold no reference to
     * this fragment while it is stopped. It also empties scaleItems, which onResume refills
     * through updateScales.
     */
    @Override
    public final void onStop() {
        this.chordSetControl.chordViews.remove(this);
        this.fretboardPlug.chordDiagrams.remove(this);
        this.pianoView.setPianoListener(null);
        this.scaleItems.clear();
    }
}
