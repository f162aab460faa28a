/*
 * Lets the user view and trim a fretboard fingering pattern for a chord or scale and start a
 * practice session from it. readIntent takes the tuning, a scale or chord and an optional pattern
 * from the intent extras. onAfterResume settles which of chordDef or scaleDef is active, picking
 * up a choice made in a chord or scale explorer, and passes it to the FretboardPlug. It also
 * registers this activity as a view listener, so each view change calls execute, which rebuilds
 * fretboardPattern to match the visible fret range. startPractice needs at least two marked cells
 * and launches one of two feature-gated practice tasks, depending on whether a chord or a scale is
 * active.
 */
package de.bravitro.droid.practice.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.MinMaxRangeControl;
import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.scale.ScaleFavoriteActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.AppContext;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.CacheEntry;
import unnamed.ChangeListener;
import unnamed.ChoiceSetting;
import unnamed.ChordDef;
import unnamed.ChordNameUtils;
import unnamed.DialogUtil;
import unnamed.FingeringTable;
import unnamed.FretboardPlug;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.MessageType;
import unnamed.MinMaxRangeBinding;
import unnamed.NoteNotation;
import unnamed.PatternEditorEnabledCheck;
import unnamed.PopupMenuBuilder;
import unnamed.ProFeature;
import unnamed.ResourceConfig;
import unnamed.Scale;
import unnamed.TaskRunner2;
import unnamed.TextFormatter;
import unnamed.Tuning;

/**
 * Pattern Editor
 * 
 */
public class PatternEditorActivity extends BaseActivity implements
		ChangeListener {

	public final static int DEFAULT_VALUE = 0;

	/*
	 * View
	 */
	public ButtonCC nameButton;
	public MinMaxRangeControl rangeControl;
	public MinMaxRangeBinding rangeUpdater;
	public FretboardView fretboardView;
	public FretboardPlug fretboardPlug;

	/*
	 * Intent
	 */
	public Tuning tuning;
	/**
	 * Replaced by execute whenever the view changes, so it covers only the frets currently shown.
	 */
	public FingeringTable fretboardPattern;
	public ChordDef chordDef;
	public Scale scaleDef;

	/**
	 * Set just before launching an explorer and consumed in the next onAfterResume, which reads
	 * the choice from the shared settings or scale model.
	 */
	public boolean scaleExplorerPending;
	public boolean chordExplorerPending;

	public String patternName;
	/**
	 * True only when the most recent readIntent found a fretboardPattern extra; reset on every
	 * call.
	 */
	public boolean hasPatternExtra;

	public CacheEntry pageHelper;

	@Override
	public final int getTitleResId() {
		return 2131822222;
	}

	@Override
	public final int getCurrentMenuItemId() {
		return 2131297812;
	}

	@Override
	public final int getIconResId() {
		return 2131231265;
	}

	@Override
	public final int getHelpId() {
		return 59999;
	}

	@Override
	public final void updateUI() {
		super.updateUI();

		String title = getString(2131822222);
		if (chordDef != null) {
			// With a chord active, the pattern name becomes the root name taken from the chord
			// name.
			this.patternName = ChordNameUtils.getRootName(chordDef.getName());
			fretboardPlug.setChordDef(chordDef);
			title += ": " + ChordNameUtils.toDisplayName(chordDef);
		} else if (scaleDef != null) {
			String scaleName = scaleDef.getName();
			// A positive root length keeps only that many leading characters of the scale name:
			// for a root length of 2, only the first two characters remain. Otherwise the whole
			// name is used.
			int rootLength = NoteNotation.getRootLength(scaleName);
			if (rootLength > 0) {
				this.patternName = scaleName.substring(0, rootLength);
			} else {
				this.patternName = scaleName;
			}
			fretboardPlug.setScale(scaleDef);
			title += ": " + scaleDef.getDisplayName();
		} else {

			// With neither chord nor scale, the root tone is derived from the current pattern
			// name.
			fretboardPlug.setRootTone(
					NoteNotation.getNoteNumberOf(this.patternName),
					this.patternName);
		}

		nameButton.setText(this.patternName);
		fretboardView.refresh();
		setTitle(title);
	}

	/*
	 * INIT
	 */

	@Override
	public final void initContent() {
		setContentView(2131493133);

		setGestureFlags(false, false, true, false);
		pageHelper = new CacheEntry(6);

		nameButton = (ButtonCC) findViewById(2131296583);
		fretboardView = (FretboardView) findViewById(2131297235);
		// The plug starts with touch disabled and an empty fingering table, sized to the settings
		// tuning's string count and fretsPerChord and starting at fret 0.
		fretboardPlug = new FretboardPlug(fretboardView);
		fretboardPlug.setTouchEnabled(false);
		fretboardPlug.setShowNoteNames(true);
		fretboardPlug.setShowFingers(true);
		fretboardPlug.setShowOctaves(false);

		// Makes this activity the plug's ChangeListener, so plug changes also reach execute.
		fretboardPlug.changeListener = this;

		fretboardPlug.setShowStringNames(true);
		fretboardPlug.setShowFrets(true);
		fretboardPlug.setShowDots(true);
		fretboardPlug.setShowMarkers(true);
		fretboardPlug.setRange(1, 1);
		fretboardPlug.rootTone = 0;
		fretboardPlug.rootName = null;
		fretboardPlug.chordDef = null;
		fretboardPlug.scale = null;
		fretboardPlug.fingeringTable = new FingeringTable(
				AppContext.getSettings().getTuning().strings.length, 0,
				AppContext.getSettings().fretsPerChord);
		fretboardView.setFretboardViewPlug(fretboardPlug);
		fretboardView.setOnTouchListener(fretboardPlug);

		rangeControl = (MinMaxRangeControl) findViewById(2131297232);

		// Reads the intent only after fretboardPlug exists.
		readIntent(getIntent());
	}

	/*
	 * ACTION
	 */

	@Override
	public final boolean accepts(int id) {
		switch (id) {
		case 2131296707:
			if (App.playerService
					.hasFeature(ProFeature.CHORD_FRETBOARD_EXPLORER)) {
				// The flag is set before the chooser opens, so the next onAfterResume loads the
				// chord from the settings and clears any scale.
				chordExplorerPending = true;

				App.dialogs.openChordChooserWith(this, true,
						false, false);
			} else {
				App.dialogs.showShopDialog(this,
						ProFeature.CHORD_FRETBOARD_EXPLORER);
			}
			return true;
		case 2131298004:
			if (App.playerService
					.hasFeature(ProFeature.SCALE_FRETBOARD_EXPLORER)) {
				scaleExplorerPending = true;
				App.dialogs.startActivitySafely(this,
						ScaleFavoriteActivity.class, null);
			} else {
				App.dialogs
						.showShopDialog(this, ProFeature.SCALE_FRETBOARD_EXPLORER);
			}
			return true;
		case 2131296583:
			App.dialogs.showToneCircle(this, new ChoiceSetting(
					6, this));
			return true;
		case 2131297134:
			View view = findViewById(2131297134);
			List<MenuItemInfo> list = new ArrayList<MenuItemInfo>();
			list.add(new MenuItemInfo(2131296914, 
					2131821115, 2131231281, ActionPlacement.BOTTOM));
			list.add(new MenuItemInfo(2131296386, 
					2131820668, 2131231281, ActionPlacement.BOTTOM));
			
			// The popup offers the two practice ids handled in the cases below: one calls
			// startPractice with true, the other with false.
			new PopupMenuBuilder(this, view, list, false).show();
			return true;
		case 2131296386:
			startPractice(true);
			return true;
		case 2131296914:
			startPractice(false);
			return true;
		}
		return super.accepts(id);
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 menu) {
		// In landscape the items go to the top, otherwise to the bottom.
		ActionPlacement placement = App.sensorHelper
				.isLandscape() ? ActionPlacement.TOP
				: ActionPlacement.BOTTOM;
		menu.addItem(2131296583, 2131821659, null, placement, Boolean.TRUE);
		menu.addItem(2131296707, null, 2131231147, placement, Boolean.TRUE)
				.setOnLongClick(new PatternEditorEnabledCheck(this, 0));

		menu.addItem(2131298004, null, 2131231302, placement, Boolean.TRUE)
				.setOnLongClick(new PatternEditorEnabledCheck(this, 1));

		menu.addItem(2131298148, null, 2131231202, placement, Boolean.TRUE);
		menu.addItem(2131297134, 2131821319, 2131231281, placement, null);

		super.populateActionMenu(menu);
	}

	@Override
	public final void onAfterResume() {

		// The chord and scale branches each clear the other, so at most one of the two stays set.
		if (chordExplorerPending) {
			chordDef = AppContext.getSettings().getChordDef();
			scaleDef = null;
			chordExplorerPending = false;
		}
		if (scaleExplorerPending) {

			scaleDef = AppModels.getScale().getSelectedScale();
			chordDef = null;
			scaleExplorerPending = false;
		}

		// If neither is set, the selected scale is used, so one of the two is non-null below and
		// patternName can be read from it safely.
		if (chordDef == null && scaleDef == null) {
			// By default we select the scale
			scaleDef = AppModels.getScale().getSelectedScale();
		}

		if (chordDef != null) {
			this.patternName = NoteNotation.getNoteName(chordDef.baseTone);
		} else {
			this.patternName = NoteNotation.getNoteName(scaleDef.rootTone);
		}

		fretboardPlug.setChordDef(chordDef);
		fretboardPlug.setScale(scaleDef);

		fretboardPlug.setFingeringTable(fretboardPattern);

		// Any binding from an earlier resume is removed from the view before a new one is built
		// over frets 1 to the settings fret count.
		if (rangeUpdater != null) {
			fretboardView.removeChangeListener(rangeUpdater);
		}
		rangeUpdater = new MinMaxRangeBinding(fretboardPlug, rangeControl,
				1,
				AppContext.getSettings().fretCount,
				1);
		// Paired with the removal in onPause, so execute only runs between resume and pause.
		fretboardView.addChangeListener(this);
	}

	/**
	 * Fretboard view changed
	 */
	@Override
	public final void execute() {
		int height = fretboardView.height;
		// Skips the rebuild until the view has a non-zero size and a plug attached.
		if (height > 0 && fretboardView.width > 0
				&& fretboardView.plug != null) {

			// A first fret of 1 widens the range to include fret 0. For example, frets 1 to 5 give
			// start 0 and length 6, while frets 3 to 7 give start 3 and length 5.
			int i = fretboardView.getFirstFret() == 1 ? 0 : fretboardView
					.getFirstFret();
			int length = (fretboardView.getLastFret() - i) + 1;
			fretboardPattern = new FingeringTable(tuning.strings.length,
					i, length);

			// The plug's current marks are copied into the new table, which then replaces the
			// plug's table.
			fretboardPattern.mergeValues(fretboardPlug.fingeringTable);
			fretboardPlug.setFingeringTable(fretboardPattern);
		}
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		readIntent(intent);
	}

	@Override
	public final void onPause() {
		// Unsubscribes from the view so no rebuilds happen while paused.
		fretboardView.removeChangeListener(this);
		super.onPause();
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig(
				"https://help.example/docs/pattern-editor/pattern-editor-overview/",
				2131822222, 59999);
	}

	public final void startPractice(boolean isChord) {
		// Counts the cells in layer 0 holding a value above -1. One marked cell gives a count of
		// 1, which shows the info message instead of starting.
		int count = 0;

		if (fretboardPattern != null) {
			if (fretboardPattern.cells != null) {
				for (int i = 0; i < fretboardPattern.cells[0].length; i++) {
					for (int j = 0; j < fretboardPattern.cells[0][0].length; j++) {
						if (fretboardPattern.cells[0][i][j] > -1) {
							count++;
						}
					}
				}
			}
			if (count >= 2) {
				// A chord takes precedence over a scale. If neither is set nothing happens, and a
				// null fretboardPattern also does nothing.
				if (chordDef != null) {
					App.dialogs.runIfPurchased(this, ProFeature.PRACTICE_ARPEGGIO, new TaskRunner2( this, isChord, 0));
				} else if (scaleDef != null) {
					App.dialogs.runIfPurchased(this, ProFeature.PRACTICE_SCALE, new TaskRunner2( this, isChord, 1));
				}

			} else {
				DialogUtil.show(this,
						getString(2131822225), false,
						MessageType.Info);
			}
		}
	}

	public final void readIntent(Intent intent) {
		hasPatternExtra = false;
		if (intent != null) {
			// Missing extras are treated as an empty Bundle, so every lookup below simply returns
			// null.
			Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();

			Serializable tuningSer = extras
					.getSerializable("tuning");
			if (tuningSer != null) {
				tuning = (Tuning) tuningSer;
			}
			// A tuning from an earlier intent is kept when none is supplied; the settings tuning
			// is used only when none exists yet.
			if (tuning == null) {
				tuning = AppContext.getSettings().getTuning();
			}
			String scaleString = extras
					.getString("scaleRepresentation");
			// A scale string takes precedence: it clears chordDef, and then any chordDef extra is
			// ignored.
			if (scaleString != null) {
				scaleDef = TextFormatter.parseScale(scaleString);
				chordDef = null;
			} else {
				Serializable chordDefSer = extras
						.getSerializable("chordDef");
				if (chordDefSer != null) {
					chordDef = (ChordDef) chordDefSer;
				}
			}
			Serializable fingeringTableSer = extras
					.getSerializable("fretboardPattern");
			if (fingeringTableSer != null) {
				fretboardPattern = (FingeringTable) fingeringTableSer;
				hasPatternExtra = true;
			}
			// A pattern left over from an earlier intent is kept; a fresh table is built only when
			// none exists yet.
			if (fretboardPattern == null) {
				fretboardPattern = new FingeringTable(
						AppContext.getSettings().getTuning().strings.length, 0,
						AppContext.getSettings().fretsPerChord);
			}
		}
	}

}
