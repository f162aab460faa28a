/*
 * Screen for choosing a triad: a base tone, one of four chord types and which inversions to show,
 * with the resulting grips drawn on a fretboard, a grip grid or list, and a piano. The chosen
 * chord lives in Preferences (getTimeSignature/setTimeSignature), and applyTriadToSettings turns
 * it plus the triad settings from AppModels into a ChordDisplayState stored on the preferences
 * object. initContent wires the views and runs before onAfterResume, which checks the pro feature,
 * applies the state, loads data and rebinds the range control. updateUI copies chord and settings
 * into the controls, saveTriad reads them back, and onPause detaches the range listener and clears
 * the stored display state.
 */
package de.bravitro.droid.chord.triad;

import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import de.ralribex.droid.widget.CheckBoxSC;
import de.ralribex.droid.widget.ExpandButton;
import de.ralribex.droid.widget.Handlebar;
import de.ralribex.droid.widget.MinMaxRangeControl;
import de.bravitro.droid.fret.FretboardGrid;
import de.bravitro.droid.fret.FretboardView;

import java.util.ArrayList;
import java.util.List;

import unnamed.TriadTuningAdapter;
import unnamed.Preferences;
import unnamed.ChordCollection;
import unnamed.TriadAction;
import unnamed.ProFeature;
import unnamed.DeferredAction2;
import unnamed.TriadMenuAction;
import unnamed.ClickListener;
import unnamed.PianoSize;
import unnamed.ResourceConfig;
import unnamed.ChordListAdapter;
import unnamed.PianoMode;
import unnamed.ChoiceSetting;
import unnamed.NoteDisplayMode;
import unnamed.Settings2;
import unnamed.CheckedChangeHandler;
import unnamed.GripAdapter;
import unnamed.AppContext2;
import unnamed.AppModels;
import unnamed.ChordMerger;
import unnamed.Utils;
import unnamed.Refreshable;
import unnamed.ViewDelegate2;
import unnamed.Tuning;
import unnamed.ActionPlacement;
import unnamed.FretboardChordPainter;
import unnamed.ObjectUtil;
import unnamed.ArrayUtil;
import unnamed.TrackerSettings;
import unnamed.AppLog;
import unnamed.ChordVoicing;
import unnamed.DialogUtil;
import unnamed.Grip;
import unnamed.Judgement;
import unnamed.RangeControlBinder;
import unnamed.MessageType;
import unnamed.StringUtils;
import unnamed.NoteNames;
import unnamed.NoteNotation;
import unnamed.ChordDef;
import unnamed.ChordDisplayState;
import unnamed.BooleanUtils;
import unnamed.BaseFretboardActivity;
import unnamed.MenuBuilder2;
import unnamed.MenuHelper;
import unnamed.ChordInstance;
import unnamed.App;
import unnamed.FontBase;
import unnamed.MenuCondition;

public class TriadActivity extends BaseFretboardActivity implements AdapterView.OnItemClickListener {
	public static final int DEFAULT_VALUE = 0;

	/**
	 * Builds the display state from the current preferences, overrides fields from the triad
	 * settings, and stores it only if it differs from the stored one. The stored fingers hold one
	 * normalised tone array per selected inversion.
	 */
	public static void applyTriadToSettings(ChordDef _chord) {
		int _strings = Preferences.get().getTuning().strings.length;
		int _minBase = AppModels.getTriad().firstTrack;
		int _maxBase = AppModels.getTriad().lastTrack;
		// An upper bound below the lower one or past the last string falls back to the last string
		// index; for example, with 6 strings, first 2 and last 9, the bound becomes 5.
		if (_maxBase < _minBase || _maxBase >= _strings) {
			_maxBase = Preferences.get().getTuning().strings.length - 1;
		}

		ChordDisplayState state = new ChordDisplayState();
		state.copyFrom(Preferences.get());
		state.muted = Boolean.FALSE;
		state.hammerOn = Boolean.FALSE;
		state.minFret = ArrayUtil.limit(state.tuning != null ? state.tuning.strings.length : 0, _minBase);
		state.maxFret = ArrayUtil.limit(state.tuning != null ? state.tuning.strings.length : 0, _maxBase);
		if (AppModels.getTriad().hideBend) {
			state.bend = Boolean.FALSE;
		}
		// Never below 4: a fretsPerChord of 3 gives 4, and 5 stays 5.
		state.endString = Math.max(4, Preferences.get().fretsPerChord);
		state.slide = AppModels.getTriad().slideEnabled;
		state.capo = 2;

		TrackerSettings triadSettings = AppModels.getTriad();
		// One slot per checked inversion flag, raised to at least one so the array is never empty.
		// With root and second checked there are two slots, holding getInversion(0) and
		// getInversion(2) in that order: root, first, second.
		int _countInversions = BooleanUtils.countTrue(triadSettings.isRoundTrip(), triadSettings.inverseVolume1,
				triadSettings.inverseVolume2);
		_countInversions = Math.max(_countInversions, 1);
		int[][] _inv = new int[_countInversions][];
		int _c = 0;
		if (triadSettings.isRoundTrip()) {
			_inv[_c++] = _chord.getInversion(0);
		}
		if (triadSettings.inverseVolume1) {
			_inv[_c++] = _chord.getInversion(1);
		}
		if (triadSettings.inverseVolume2) {
			_inv[_c++] = _chord.getInversion(2);
		}
		// With no flag set, the single reserved slot falls back to root position.
		if (_c == 0) {
			_inv[_c++] = _chord.getInversion(0);
		}
		state.fingers = new int[_countInversions][];
		int fnr = 0;
		for (int _i = 0; _i < _countInversions; _i++) {
			int[] inv = _inv[_i];
			// Tones are normalised in the array returned by ArrayUtil.copyOf, not in the array
			// getInversion returned; empty arrays are stored as they are.
			state.fingers[fnr] = ArrayUtil.copyOf(inv);
			int[] fingers = state.fingers[fnr++];
			if (!ArrayUtil.isEmpty(fingers)) {
				for (int _j = 0; _j < fingers.length; _j++) {
					fingers[_j] = NoteNames.normalizeTone(fingers[_j]);
				}
			}
		}

		// only store the state if it changed; a changed state invalidates the cache
		FontBase preferences = Preferences.get();
		// Storing a new state also drops displayCache, so a cache built for the previous state is
		// never served with the new one; an equal state leaves both fields and the cache
		// untouched. Locked as getLayout is, so a build still running with the old state finishes first.
		synchronized (preferences) {
			if (ObjectUtil.notEquals(preferences.displayState, state)) {
				preferences.displayState = state;
				preferences.layout = null;
			}
		}
	}

	/**
	 * Draws the selected grip and the whole chord set on fretboardView3; set up in initContent.
	 */
	public FretboardChordPainter fretboardPlug;
	/**
	 * Drag handle for fretboardView3; its visibility is refreshed after each updateFretboard.
	 */
	public Handlebar han3;
	/**
	 * Index-aligned with chordTypeSuffixes: "Minor" at index 1 pairs with "m". Both arrays are
	 * filled in initContent.
	 */
	public String[] chordTypeNames;
	public String[] chordTypeSuffixes;
	public TextView chordNameText;
	public GridView typeGrid;
	public ChordListAdapter typeAdapter;
	public CheckBoxSC rootCheckBox;
	public CheckBoxSC firstInversionCheckBox;
	public CheckBoxSC secondInversionCheckBox;
	public ViewGroup rangeContainer;
	public MinMaxRangeControl rangeControl;
	/**
	 * Binder currently listening on rangeControl. Each onAfterResume replaces it, and onPause
	 * detaches it.
	 */
	public RangeControlBinder rangeController;
	public ViewGroup gridContainer;
	public ExpandButton expandButton;
	public FretboardGrid fretboardGrid;
	public FretboardView fretboardView3;

	@Override
	public final ChordDef getChord() {
		// The current triad is the ChordDef that Preferences keeps under getTimeSignature;
		// saveTriad and onAfterResume write it back with setTimeSignature.
		return Preferences.get().getTimeSignature();
	}

	/** Whether labels are on (the app's label setting; 0 means off) */
	public final boolean isLabelEnabled() {
		return AppModels.appModel.labelMode != 0;
	}

	/**
	 * Same value as getNavigationItemId, so both lookups resolve to this screen's entry.
	 */
	@Override
	public final int getCurrentMenuItemId() {
		return 2131298649;
	}

	public final int getNavigationItemId() {
		return 2131298649;
	}

	@Override
	public final int getHelpId() {
		return 54200;
	}

	@Override
	public final int getIconResId() {
		return 2131231359;
	}

	@Override
	public final int getLabelResId() {
		return 2131822085;
	}

	/**
	 * Yields 1 or 2 only when that one box is checked alone. Any other mix, such as root plus
	 * first or nothing checked, yields 0.
	 */
	public final int getInversionIndex() {
		if (!rootCheckBox.isChecked() && firstInversionCheckBox.isChecked() && !secondInversionCheckBox.isChecked()) {
			return 1;
		}
		if (!rootCheckBox.isChecked() && !firstInversionCheckBox.isChecked() && secondInversionCheckBox.isChecked()) {
			return 2;
		}
		return 0;
	}

	/**
	 * Reads the controls back into a ChordDef. The selected type name is looked up in
	 * chordTypeNames and mapped to its suffix; an unknown name gives index -1, and getOrDefault
	 * then returns null. Base "A" with "Minor" becomes "A" + "m". The display state is applied
	 * before the chord is stored.
	 */
	public final void saveTriad() {

		int index = ArrayUtil.indexOf(this.chordTypeNames, (String) this.typeAdapter.getSelectedItem());
		String chordSuffix = ArrayUtil.getOrDefault(this.chordTypeSuffixes, index, null);
		int inversion = getInversionIndex();
		String baseTone = this.chordNameText.getText().toString();
		if (StringUtils.hasText(baseTone)) {
			// Converted only when text is present, so an empty base tone is passed on unchanged.
			baseTone = NoteNotation.toWesternName(baseTone);
		}
		ChordDef chord = new ChordDef(Utils.concatStrings(baseTone, chordSuffix));
		if (inversion > 0) {
			chord.setBassPosition(inversion);
		}

		applyTriadToSettings(chord);

		Preferences.get().setTimeSignature(chord);
	}

	@Override
	public final void setupPiano(String string) {
		// The passed key is ignored; this screen always uses "trdPiano". The piano shows output
		// only, over two octaves starting at tone 0.
		super.setupPiano("trdPiano");
		pianoView.setPianoMode(PianoMode.Output);
		pianoView.setShowNotes(NoteDisplayMode.Active);
		pianoView.setSize(PianoSize.octave2);
		pianoView.setRangeSize(PianoSize.octave2);
		pianoView.setRangeStartTone(0);
	}

	@Override
	public final boolean accepts(int itemId) {
		// Returns true for every id handled here; any other id goes to the superclass. Favourite
		// changes show a message only when the add or remove call reports success.
		switch (itemId) {
		case 2131296702:
		case 2131296703:
			App.dialogs.showToneCircle(this, new ChoiceSetting(11, this));
			break;

		case 2131297925:
			String chordName = getChord().variationName;
			if (Preferences.get().removeFavorite(chordName)) {
				DialogUtil.show(this, getString(2131822521) + ": " + chordName, false, MessageType.Info);
			}
			break;
		case 2131296370:
			chordName = getChord().variationName;
			if (Preferences.get().addFavorite(chordName)) {
				DialogUtil.show(this, getString(2131820679) + ": " + chordName, false, MessageType.Info);
			}
			break;
		case 2131296718:
			String title = getTitleText();
			List<ChordInstance> chords = new ArrayList<ChordInstance>();
			// Without data the overview opens with an empty list. Otherwise each grip is paired
			// with the current tuning.
			if (hasData()) {
				Tuning tuning = getTuning();
				for (Grip pattern : ((ChordCollection) getDataSource()).getItems()) {
					chords.add(new ChordInstance(pattern, tuning));
				}
			}
			App.dialogs.openChordOverview(this, title, false, new ArrayList<ChordInstance>(chords));
			break;
		default:
			return super.accepts(itemId);
		}

		return true;
	}

	@Override
	public final GripAdapter setupAdapter() {
		// The grid gets the same adapter as the base list view, so both show the same grips and
		// share the long-press menu.
		GripAdapter adapter = super.setupAdapter();
		fretboardGrid.setAdapter(adapter);
		fretboardGrid.setOnItemLongClickListener(getMenuListener(adapter));
		return adapter;
	}

	@Override
	public final void updatePianoView() {
		// The piano is shown only when soundPan is set; otherwise it is hidden, and the handlebar
		// is refreshed in both cases.
		if (pianoView != null) {
			if (AppModels.getTriad().soundPan) {
				pianoView.setVisibility(View.VISIBLE);

				ChordDef p = getChord();
				if (p != null) {
					// A selected grip supplies the played tones, with negative entries skipped.
					// Without a selected grip, the chord's inversion chosen by the checkboxes is
					// used.
					Grip cg = getDataSource() != null ? ((ChordCollection) getDataSource()).getSelected() : null;
					int[] inv;
					if (cg != null) {
						int[] tones = cg.getFingeringCache(Preferences.get().getTuning()).getTones();
						List<Integer> fb = new ArrayList<Integer>();
						for (int i : tones) {
							if (i >= 0) {
								fb.add(i);
							}
						}
						inv = ArrayUtil.toIntArray(fb);
						// raise each tone by whole octaves until it is not below the previous one
						if (ArrayUtil.isNotEmpty(inv)) {
							// The first comparison is against the octave floor of the first tone,
							// not the tone itself. Tones 40, 35, 38 give a floor of 36; 35 rises
							// to 47, then 38 rises to 50, giving 40, 47, 50. Tones 40, 37 keep 37,
							// because 37 is not below 36.
							int lowest = inv[0] / 12 * 12;
							for (int i = 1; i < inv.length; i++) {
								while (inv[i] < lowest) {
									inv[i] += 12;
								}
								lowest = inv[i];
							}
						}
					} else {
						inv = p.getInversion(getInversionIndex());
					}
					inv = NoteNames.normalize(inv);
					ChordVoicing chordType = new ChordVoicing(p);
					// Normalised tones are shifted to the piano's first octave; an octave start of
					// 3 adds 36. The keys are cleared first so tones from the previous chord do
					// not stay lit.
					int offset = pianoView.getOctaveStart() * 12;
					pianoView.clearTones();
					if (ArrayUtil.isNotEmpty(inv)) {
						pianoView.chord = chordType;
						for (int tone : inv) {
							pianoView.activeTones.put(tone + offset, Judgement.Right);
						}
					}
					pianoView.invalidate();
				} else {
					pianoView.clearTones();
				}

				pianoView.invalidate();
			} else {
				pianoView.setVisibility(View.GONE);
			}
			pianoHandlebar.updateVisibility();
		}
	}

	@Override
	public final void onResumeRefresh() {
		// Brings the fretboard and piano in line with data that may have changed while the screen
		// was away.
		updateFretboard();
		updatePianoView();
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 p_Bar) {
		// This screen's items are added before the default and settings items, and the superclass
		// adds its own last.
		p_Bar.addItem(2131298233, null, 2131231269,
				ActionPlacement.BOTTOM, false).checkable = new ClickListener(0, this);

		p_Bar.addItem(2131298221, null, 2131231201, ActionPlacement.BOTTOM, false).checkable = new TriadMenuAction(this, 1);

		p_Bar.addItem(2131296718, null, 2131231262, ActionPlacement.BOTTOM, null).setActivator(new MenuCondition(1,
				new TriadTuningAdapter(this)));

		MenuHelper.addDefaultItems(p_Bar, null);
		MenuHelper.addSettingsItems(p_Bar);

		p_Bar.addItem(2131298148, null, 2131231202, ActionPlacement.BOTTOM, null);

		p_Bar.addActionItem(2131298451, null, 2131231287, ActionPlacement.BOTTOM,
				new TriadMenuAction(this, 2));

		super.populateActionMenu(p_Bar);
	}

	@Override
	public final int getTitleResId() {
		return 2131823368;
	}

	@Override
	public final void onAfterResume() {
		// Without the triad feature, the stored chord is reduced to its base tone with an empty
		// suffix, which is the "Major" entry, and the type grid is moved to position 0 before the
		// notice is shown.
		ChordDef p = Preferences.get().getTimeSignature();
		if (!App.playerService.hasFeature(ProFeature.TRIAD)) {
			p = new ChordDef(p.baseTone, "");
			applyTriadToSettings(p);
			Preferences.get().setTimeSignature(p);

			typeAdapter.selectPosition(0);
			DialogUtil.show(this, getString(2131823090), true, MessageType.Info);
		}

		applyTriadToSettings(p);
		loadData();

		// detach the previous binder before a new one takes over the range control
		if (rangeController != null) {
			MinMaxRangeControl control = (MinMaxRangeControl) rangeController.control;
			if (control.getMinMaxRangeControlListener() == rangeController) {
				control.setMinMaxRangeControlListener(null);
			}
		}
		rangeControl.setValueTextSource(new TriadTuningAdapter(this));
		// Each resume rebuilds the binder so that both the range maximum and the selected maximum
		// equal the current string count. It is registered as listener only after apply has pushed
		// those values into the control.
		int stringCount = Preferences.get().getTuning().strings.length;
		RangeControlBinder binder = new RangeControlBinder();
		binder.control = rangeControl;
		binder.rangeMax = stringCount;
		binder.selectedMax = stringCount;
		binder.listener = new ViewDelegate2(22, this);
		binder.apply();
		rangeController = binder;
		rangeControl.setMinMaxRangeControlListener(binder);
		rangeControl.invalidate();
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, final View v, final int pos, long id) {
		// Only clicks on the chord-type grid are handled. The action runs through the purchase
		// check and receives the clicked view and position.
		if (parent == typeGrid) {
			App.dialogs.runIfPurchased(this, ProFeature.TRIAD, new DeferredAction2(this, v, pos, 5));
		}
	}

	@Override
	public final void onPause() {
		super.onPause();
		// The listener is removed only while it is still this screen's binder, so a listener set
		// by something else stays in place.
		MinMaxRangeControl control = (MinMaxRangeControl) rangeController.control;
		if (control.getMinMaxRangeControlListener() == rangeController) {
			control.setMinMaxRangeControlListener(null);
		}
		FontBase preferences = Preferences.get();
		// Drops the triad display state and its layout, so they do not remain stored after this
		// screen pauses.
		if (ObjectUtil.notEquals(preferences.displayState, null)) {
			preferences.displayState = null;
			preferences.layout = null;
		}
	}

	@Override
	public final void initContent() {
		setContentView(2131493247);
		// The hardware volume keys then adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		getResourceConfig().volumeControl = true;

		chordTypeNames = new String[] { "Major", "Minor", "Augmented", "Diminished" };
		chordTypeSuffixes = new String[] { "", "m", "aug", "dim" };

		getFretboardView();
		ChordDef p = Preferences.get().getTimeSignature();
		String variationName = p.variationName;
		// A stored chord whose suffix is not one of the four types, such as a "7" chord, gives
		// index -1. It is replaced by a chord built from its base name alone, and that chord is
		// applied and stored.
		int index = ArrayUtil.indexOf(this.chordTypeSuffixes, variationName);
		String suffix = ArrayUtil.isValidIndex(index, chordTypeSuffixes) ? chordTypeNames[index] : null;
		if (suffix == null) {
			p = new ChordDef(p.baseName);
			applyTriadToSettings(p);
			Preferences.get().setTimeSignature(p);
		}
		chordNameText = (TextView) findViewById(2131296702);
		setupButton(2131296702);
		setupButton(2131296703);

		// Position 0 is only a start value; updateUI later selects the type that matches the
		// stored chord.
		typeAdapter = new ChordListAdapter(this, 2131493017, chordTypeNames, -1, 1);
		typeAdapter.itemDimenRes = 2131165359;
		typeAdapter.selectPosition(0);
		typeGrid = (GridView) findViewById(2131298695);
		typeGrid.setOnItemClickListener(this);
		typeGrid.setAdapter(typeAdapter);
		// One handler serves all three inversion boxes.
		CheckedChangeHandler handler = new CheckedChangeHandler(this, 4);
		rootCheckBox = (CheckBoxSC) findViewById(2131297983);
		rootCheckBox.setOnCheckedChangeListener(handler);
		firstInversionCheckBox = (CheckBoxSC) findViewById(2131297414);
		firstInversionCheckBox.setOnCheckedChangeListener(handler);
		secondInversionCheckBox = (CheckBoxSC) findViewById(2131297415);
		secondInversionCheckBox.setOnCheckedChangeListener(handler);
		rangeContainer = (ViewGroup) findViewById(2131298454);
		rangeControl = (MinMaxRangeControl) findViewById(2131298455);

		fretboardView3 = (FretboardView) findViewById(2131297235);

		fretboardPlug = new FretboardChordPainter(fretboardView3, false, false, true);
		fretboardPlug.colorRange = AppModels.appModel.fretColors;
		fretboardPlug.firstFret = 1;
		fretboardPlug.startFret = 1;
		// The painter's last and maximum fret both come from the fretCount preference, starting at
		// fret 1.
		fretboardPlug.maxFret = (fretboardPlug.lastFret = Preferences.get().fretCount);
		fretboardView3.setFretboardViewPlug(fretboardPlug);

		int pixel = App.settingsStore.dimenToPx(2131165363);

		han3 = (Handlebar) findViewById(2131297245);
		han3.prepareDragAnimation(fretboardView3, "trdFb", true, pixel, pixel / 3, App.sensorHelper.getScreenHeightPx() / 2);

		gridContainer = (ViewGroup) findViewById(2131297256);
		expandButton = (ExpandButton) findViewById(2131297257);
		expandButton.setExpanded(AppModels.getTriad().soundGrid);
		expandButton.setOnClickListener(new TriadAction(this, 0));
		AdapterView<?> view = getFretboardView();
		fretboardGrid = (FretboardGrid) findViewById(2131297225);
		// A StateListDrawable with no states draws nothing, so grid items get no selector
		// highlight.
		fretboardGrid.setSelector(new StateListDrawable());
		// The grid reuses the base view's click listener, so picking a grip works the same in
		// either view.
		fretboardGrid.setOnItemClickListener(view.getOnItemClickListener());
		int colCount = AppModels.appStore.repeatCount;
		fretboardGrid.setNumColumns(colCount);
		// The pinched column count is the chord grids' column setting (repeatCount, read above).
		fretboardGrid.setGestureOnChangeListener(AppModels.appStore::setRepeatCount);

		setupPiano("trdPiano");
	}

	@Override
	public final void updateUI() {
		super.updateUI();

		// A suffix outside the four types gives a null type name to selectItem.
		ChordDef chord = getChord();
		String baseName = chord.baseName;
		chordNameText.setText(NoteNotation.toDisplayName(baseName));

		String variationName = chord.variationName;
		int index = ArrayUtil.indexOf(this.chordTypeSuffixes, variationName);
		String chordType = ArrayUtil.isValidIndex(index, chordTypeSuffixes) ? chordTypeNames[index] : null;
		typeAdapter.selectItem(chordType);
		rootCheckBox.setCheckedSilent(AppModels.getTriad().isRoundTrip());
		firstInversionCheckBox.setCheckedSilent(AppModels.getTriad().inverseVolume1);
		secondInversionCheckBox.setCheckedSilent(AppModels.getTriad().inverseVolume2);

		// Scrolls the type grid to the selected type and redraws its item views.
		typeGrid.setSelection(typeAdapter.selectedPosition);
		typeGrid.invalidateViews();
		typeGrid.invalidate();

		updateFretboard();
		updateGridView();
	}

	public final void updateFretboard() {
		// The fretboard is shown only when soundFeedback is set.
		if (AppModels.getTriad().soundFeedback) {
			Grip cg = getDataSource() != null ? ((ChordCollection) getDataSource()).getSelected() : null;
			if (cg != null) {
				FretboardView view = fretboardPlug.fretboard;
				// When the grip matches the fretboard's string count, it is assigned directly and
				// the view refreshed. Otherwise it goes through setGrip with true.
				if (cg.frets.length == view.tuning.strings.length) {
					fretboardPlug.grip = cg;
					view.refresh();
				} else {
					fretboardPlug.setGrip(cg, true);
				}
			} else {
				fretboardPlug.setGrip(null, true);
			}
			// The whole chord set is handed over after the grip, and the fretboard is redrawn
			// again.
			fretboardPlug.chordSet = getDataSource();
			fretboardPlug.fretboard.refresh();
			fretboardView3.setVisibility(View.VISIBLE);
		} else {
			fretboardView3.setVisibility(View.GONE);
		}
		han3.updateVisibility();
	}

	public final void updateGridView() {
		// Both views are hidden first, and then only one is shown: the grid when soundGrid is set,
		// otherwise the base view. Each is moved to the collection's selected index. Without data,
		// the container and expand button are hidden.
		if (hasData()) {
			AdapterView<?> view = getFretboardView();
			view.setVisibility(View.GONE);
			fretboardGrid.setVisibility(View.GONE);

			if (AppModels.getTriad().soundGrid) {
				fretboardGrid.setSelection(((ChordCollection) getDataSource()).selectedIndex);
				fretboardGrid.invalidate();
				fretboardGrid.setVisibility(View.VISIBLE);
			} else {
				getFretboardView().setSelection(((ChordCollection) getDataSource()).selectedIndex);
				view = getFretboardView();
				if (view instanceof Refreshable) {
					((Refreshable) view).refresh();
				}
				getFretboardView().setVisibility(View.VISIBLE);
			}

			gridContainer.setVisibility(View.VISIBLE);
			expandButton.setVisibility(View.VISIBLE);
		} else {
			gridContainer.setVisibility(View.GONE);
			expandButton.setVisibility(View.GONE);
		}
	}

	@Override
	public final void showConfirmDialog() {
		// Confirming runs TriadAction with code 1; the second button has no action.
		App.dialogs.showDialogWithTwoButtons(this, 2131822432, getString(2131822073),
				new TriadAction(this, 1), null);
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		// Uses the same title resource and help id that getTitleResId and getHelpId return.
		return new ResourceConfig("https://help.example/docs/triads/triads-overview/", 2131823368, 54200);
	}
}
