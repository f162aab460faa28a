/*
 * Runs a three-tab screen for editing one chord progression: a chord grid, a fretboard gallery and
 * a playback view, each driven by a controller object that this activity creates and wires
 * together. onPrepareWindow builds the three controllers, and initContent then builds the tabs,
 * gives each controller its views and makes the chord tab active before it handles the launching
 * Intent, so the progression updates that follow reach updateUI. The ChordChart being edited is
 * shared: setChordProgression pushes it to all three controllers and clears the shared bitmap
 * cache. onPause saves the active tab index in AppModels and onAfterResume restores it. Menu
 * actions go to the controllers first and are then handled here or passed to the base class.
 */
package de.bravitro.droid.chord.cp;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;

import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.R;
import de.bravitro.droid.fret.FretboardGallery;
import de.bravitro.droid.fret.FretboardGrid;
import de.bravitro.droid.timing.TimingCC;
import de.bravitro.droid.tuning.TuningCC;

import java.io.Serializable;
import java.util.ArrayList;

import unnamed.ActionPlacement;
import unnamed.ActivityAction;
import unnamed.ActivityHelper;
import unnamed.ActivityLauncher;
import unnamed.ActivityListener;
import unnamed.AppContext;
import unnamed.App;
import unnamed.AppModels;
import unnamed.ArrayUtil;
import unnamed.BaseActivity;
import unnamed.BeatEditorFragment;
import unnamed.BeatTicker;
import unnamed.BitmapCache;
import unnamed.ProgressionBitmaps;
import unnamed.ChordChart;
import unnamed.ChordCollection;
import unnamed.ChordInstance;
import unnamed.ChordProgressionStoreItem;
import unnamed.NullSafeCollections;
import unnamed.ItemActionHandler;
import unnamed.ContentMode;
import unnamed.CreatePrintTask;
import unnamed.DialogUtil;
import unnamed.ScaleNameAction;
import unnamed.ProFeature;
import unnamed.FragmentBase;
import unnamed.FretboardMenuAction;
import unnamed.ItemSelectionListener;
import unnamed.ItemClickListener2;
import unnamed.Grip;
import unnamed.GripAdapter;
import unnamed.FretboardGripMenu;
import unnamed.MenuBuilder2;
import unnamed.MenuHelper;
import unnamed.MenuItemInfo;
import unnamed.MessageType;
import unnamed.TimingStopwatch;
import unnamed.PlayBeatController;
import unnamed.PlaybackHelper;
import unnamed.PreferenceStore;
import unnamed.PrintDocumentProvider;
import unnamed.ChordChooser;
import unnamed.ChordProgressionController;
import unnamed.ProgressionOrInstrumentAction;
import unnamed.ResourceConfig;
import unnamed.StoreGroup;
import unnamed.StoreItem;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.Preconditions2;
import unnamed.Tuning;
import unnamed.ActionClickListener4;

public class ChordProgressionActivity extends BaseActivity {

	public static final int defaultTabIndex = 0;

	/**
	 * Square chord bitmaps, 100 dp on a side, shared with the print tasks and the playback view;
	 * cleared on every progression change and in onPause, and reloaded in onAfterResume.
	 */
	public BitmapCache bitmapCache;

	/**
	 * Set lazily by getChordProgression and compared with equals in setChordProgression, so
	 * handing in an equal chart again does nothing.
	 */
	public ChordChart currentProgression;
	public PlayBeatController playbackController;
	public BeatEditorFragment fretboardController;
	public ChordProgressionController progressionController;
	/**
	 * One of the three controllers, or null until initContent ends; updateUI does nothing while it
	 * is null. It maps to the saved tab index as chord 0, fretboard 1, playback 2.
	 */
	public FragmentBase activeController;
	/**
	 * Started in onAfterResume only when statistics are enabled, and stopped in onPause.
	 */
	public Tracker progressionStore;

	public TabLayout tabLayout;

	/**
	 * Added in this order in initContent, so their positions 0, 1 and 2 match the saved tab index
	 * and the child views that updateTabVisibility reaches by position.
	 */
	public TabLayout.Tab chordTab;
	public TabLayout.Tab fretboardTab;
	public TabLayout.Tab playbackTab;

	/**
	 * Attached only at the end of onAfterResume, after the saved tab has been selected in code,
	 * and detached again in saveActiveControllerIndex.
	 */
	public ActivityListener tabSelectionListener;

	@Override
	public final int getHelpId() {
		return 51600;
	}

	@Override
	public final boolean accepts(int actionId) {
		// Each controller gets the action first, and the first one to return true wins, so an id a
		// controller accepts never reaches the cases below.
		if (progressionController.accepts(actionId) || fretboardController.accepts(actionId)
				|| playbackController.accepts(actionId)) {
			return true;
		}

		switch (actionId) {
			case R.id.menu_print:
				// The fretboard and playback tabs both print the progression's bitmaps through
				// CreatePrintTask and differ only in the final flag (false and true). The chord
				// tab prints the grid's chord model instead.
				if (activeController == fretboardController) {
					new CreatePrintTask(this, getContentDelegate().getCurrentItemName(), bitmapCache,
							currentProgression, false).start();
				} else if (activeController == playbackController) {
					new CreatePrintTask(this, getContentDelegate().getCurrentItemName(), bitmapCache,
							currentProgression, true).start();
				} else {
					new PrintDocumentProvider(this, getContentDelegate().getCurrentItemName(),
							progressionController.chordModel).start();
				}
				return true;

			// Text export and MIDI export share showExportDialog, and the flag picks which one
			// runs.
			case R.id.menu_export_as_text:
				showExportDialog(false);
				return true;

			case R.id.menu_export_as_midi:
				showExportDialog(true);
				return true;

			default:
				return super.accepts(actionId);

		}
	}

	@Override
	public final ItemActionHandler getContentDelegate() {
		// Built once on first use with sharing turned on, then reused.
		if (contentDelegate == null) {
			contentDelegate = new ProgressionOrInstrumentAction(this, this, 0);
			contentDelegate.showShare = true;
		}
		return contentDelegate;
	}

	public final void saveActiveControllerIndex() {
		// The listener is removed first so that tab changes made in code while paused, and the
		// select call in onAfterResume, are not reported to it.
		tabLayout.setOnTabSelectedListener(null);
		// For example, an active playback controller gives 2; any controller other than fretboard
		// or playback gives 0.
		int activeIndex = activeController == fretboardController ? 1
				: activeController == playbackController ? 2 : 0;
		// Kept in AppModels rather than in the activity, so onAfterResume can read it back after
		// the activity resumes.
		AppModels.getChordProgression().activeTab = activeIndex;
		activeController.deactivate();
	}

	public final void setChordProgression(ChordChart chordProgression) {
		// A null chart is ignored. An equal chart is skipped so the cache is not cleared and the
		// UI is not rebuilt for nothing.
		if (chordProgression == null || chordProgression.equals(currentProgression)) {
			return;
		}

		currentProgression = chordProgression;
		// The cache is cleared before the controllers receive the new chart, so no bitmap from the
		// old chart is drawn for the new one.
		bitmapCache.clear();
		progressionController.setChordProgression(chordProgression);
		fretboardController.setChordProgression(chordProgression);
		// Playback takes the chart as a plain field, unlike the other two controllers, which get
		// it through a setter.
		playbackController.chordProgression = chordProgression;

		updateUI();
	}

	public final void updateTabVisibility() {
		// The active tab is never hidden. Otherwise the fretboard tab needs chord instances or
		// bars, and the playback tab needs bars. A chart with chord instances but no bars
		// therefore shows the fretboard tab and hides the playback tab. The first child of the
		// TabLayout holds the tab views in the order they were added.
		boolean fretboardVisible = activeController == fretboardController
				|| NullSafeCollections.isNotEmpty(currentProgression.chordInstances)
				|| NullSafeCollections.isNotEmpty(currentProgression.bars);
		((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1).setVisibility(
				fretboardVisible ? View.VISIBLE : View.GONE);

		boolean playbackVisible = activeController == playbackController
				|| NullSafeCollections.isNotEmpty(currentProgression.bars);
		((ViewGroup) tabLayout.getChildAt(0)).getChildAt(2).setVisibility(
				playbackVisible ? View.VISIBLE : View.GONE);
	}

	// -----------------------------------------------------------------------------------------------------------
	// Attributes

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.menu_chord_progression;
	}

	@Override
	public final int getTitleResId() {
		return R.string.chord;
	}

	public final int getSelectedMenuItemId() {
		return R.id.menu_chord_prog_mediator;
	}

	@Override
	public final StoreGroup getStoreGroup() {
		return StoreGroup.CHORD_PROGRESSION;
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_edit_black_24dp;
	}

	// -----------------------------------------------------------------------------------------------------------
	// updateUI

	@Override
	public final void updateUI() {
		// Marks named segments of updateUI for timing.
		TimingStopwatch trace = new TimingStopwatch(" CAPUpdateUI");

		trace.mark("super");

		// Before initContent sets a controller, even the base class update is skipped.
		if (activeController == null) {
			return;
		}

		super.updateUI();

		trace.mark("setVisibility");
		// Each pass first hides this fixed set of views, then updates tab visibility, then lets
		// the active controller's onSetup run.
		setViewVisibility(2131297572, View.GONE);
		setViewVisibility(2131298435, View.GONE);
		setViewVisibility(2131298660, View.GONE);
		setViewVisibility(2131297225, View.GONE);
		setViewVisibility(R.id.menu_import_fretboard, View.GONE);
		setViewVisibility(2131296957, View.GONE);
		setViewVisibility(2131297454, View.GONE);
		setViewVisibility(2131297957, View.GONE);
		setViewVisibility(2131297977, View.GONE);
		setViewVisibility(R.id.menu_change_tuning, View.GONE);
		setViewVisibility(2131297222, View.GONE);
		setViewVisibility(2131296577, View.GONE);
		setViewVisibility(2131296355, View.GONE);
		setViewVisibility(2131296955, View.GONE);
		setViewVisibility(2131297424, View.GONE);
		setViewVisibility(2131298582, View.GONE);
		setViewVisibility(2131297087, View.GONE);
		setViewVisibility(2131298371, View.GONE);

		trace.mark("updateUITabs");
		updateTabVisibility();

		trace.mark("activeController.updateUI");
		activeController.onSetup();

		trace.stop();
	}

	// -----------------------------------------------------------------------------------------------------------

	@Override
	public final void handleIntentExtras(Intent intent) {
		// Both the lazy getChordProgression and the stored progression are checked before extras,
		// so a change stored in AppModels is applied first.
		super.handleIntentExtras(intent);

		currentProgression = getChordProgression();

		ChordChart storedProgression = AppModels.getChordProgression().getProgression();
		if (!storedProgression.equals(currentProgression)) {
			setChordProgression(storedProgression);
		}

		// Intent extras
		try {
			// Only one extra is handled, in this order of priority: a whole chart in
			// "chordProgression" with its "name", else one chord in "addChordInstance", else a
			// list in "addChordInstances".
			if (intent.getExtras() != null) {
				if (intent.hasExtra("chordProgression")) {
					String name = intent.getExtras().getString("name");
					ChordChart extraProgression = (ChordChart) intent.getExtras().getSerializable(
							"chordProgression");
					// The received chart is stored in AppModels under its name before it is shown,
					// so a later getProgression returns it.
					StoreItem storeItem = new ChordProgressionStoreItem(extraProgression);
					storeItem.title = name;
					AppModels.applyStoreItem(StoreGroup.CHORD_PROGRESSION, storeItem);
					setChordProgression(extraProgression);
				} else {
					Serializable chordinstance = intent.getExtras()
							.getSerializable("addChordInstance");
					if (chordinstance != null) {
						App.logger.debug("CP extra chordInstance: " + chordinstance);
						// The extra is removed before it is used, so handling the same Intent
						// again does not add the chord a second time.
						intent.removeExtra("addChordInstance");
						progressionController.onChordChosen(-1, (ChordInstance) chordinstance);
					} else {
						Serializable chordInstances = intent.getExtras().getSerializable(
								"addChordInstances");
						if (chordInstances != null) {
							@SuppressWarnings("unchecked")
							ArrayList<ChordInstance> list = (ArrayList<ChordInstance>) chordInstances;
							App.logger.debug("CP extra chordInstances: " + list);
							String name = intent.getExtras().getString("name");
							intent.removeExtra("addChordInstances");
							progressionController.showChordList(name, list, -1);
						}
					}
				}
			}
		} catch (Exception e) {
			App.logger.error(e, "Could not parse intent");
		}
	}

	@Override
	public final void initContent() {
		setContentView(R.layout.activity_chordprogression);

		// While this screen is shown, the volume keys control the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		getResourceConfig().enabled = true;

		tabLayout = findViewById(R.id.tablayout_for_appbar);
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		TabLayout.Tab tab = tabLayout.newTab();
		tab.setIcon(R.drawable.ic_edit_black_24dp);
		chordTab = tab;

		tab = tabLayout.newTab();
		tab.setIcon(R.drawable.fretboard2_24dp);
		fretboardTab = tab;

		tab = tabLayout.newTab();
		tab.setIcon(R.drawable.ic_play_circle_outline_black_24dp);
		playbackTab = tab;

		// Only the first tab added is passed true for selected, so the chord tab starts out
		// selected.
		tabLayout.addTab(chordTab, tabLayout.getTabCount() == 0);
		tabLayout.addTab(fretboardTab, tabLayout.getTabCount() == 0);
		tabLayout.addTab(playbackTab, tabLayout.getTabCount() == 0);

		tabSelectionListener = new ActivityListener(0, this);

		int chordSize = App.settingsStore.dpToPx(100.0F);
		bitmapCache = new ProgressionBitmaps(this, chordSize, chordSize, 1);

		// progression grid
		ChordProgressionController progression = progressionController;
		// Wires the chord grid. This relies on onPrepareWindow having already created the
		// controllers. The model is built from the current tuning and the frets-per-chord setting,
		// and the column count comes from appStore.repeatCount.
		Tuning gridSettings = AppContext.getInstance().getTuning();
		int gridSize = AppContext.getInstance().fretsPerChord;
		progression.chordModel = new ChordCollection(gridSettings, gridSize);
		progression.actionHandler = new ChordChooser(progression.activity, progression);
		progression.chordAdapter = new GripAdapter(progression.activity, progression.chordModel, false, true,
				2131820577);
		progression.fretboardGrid = (FretboardGrid) progression.findView(2131297225);
		progression.fretboardGrid.setAdapter(progression.chordAdapter);
		progression.fretboardGrid.setNumColumns(AppModels.appStore.repeatCount);
		// A StateListDrawable with no states draws nothing, so grid items get no selection
		// highlight.
		progression.fretboardGrid.setSelector(new StateListDrawable());
		progression.fretboardGrid.setSelection(progression.chordModel.selectedIndex);
		FretboardGripMenu longClickListener = new FretboardGripMenu(progression.activity,
				progression.chordAdapter);
		// Long-press on a grid chord offers no adding of the chord elsewhere here.
		longClickListener.chordActionsEnabled = false;
		progression.fretboardGrid.setOnItemLongClickListener(longClickListener);
		progression.fretboardGrid.setOnItemClickListener(new ItemClickListener2(4, progression));
		progression.tuningControl = (TuningCC) progression.findView(2131298660);
		// The tuning can't be changed from this control on this screen.
		progression.tuningControl.setSupportChangeTuning(false);
		progression.view = progression.findView(R.id.menu_import_fretboard);

		// fretboard gallery
		BeatEditorFragment fretboard = fretboardController;
		// The gallery's adapter wraps the same ChordCollection as the grid, so both tabs show the
		// same grips, and the gallery starts at the grid's selected index.
		ChordProgressionActivity fretboardActivity = fretboard.activity;
		ChordCollection fretboardChords = fretboardActivity.progressionController.chordModel;
		fretboard.fretboardAdapter = new GripAdapter(fretboardActivity, fretboardChords, true, true, 2131820577);
		fretboard.gallery = (FretboardGallery) fretboard.findView(2131297222);
		fretboard.gallery.setAdapter(fretboard.fretboardAdapter);
		fretboard.gallery.setSelection(fretboardActivity.progressionController.chordModel.selectedIndex);
		fretboard.gallery.setOnItemSelectedListener(new ItemSelectionListener(0, fretboard));
		fretboard.listView = (ListView) fretboardActivity.findViewById(2131296577);
		fretboard.listView.setOnItemClickListener(new ItemClickListener2(2, fretboard));

		// playback
		PlayBeatController playback = playbackController;
		// Wires the playback views. The PreferenceStore was created and registered as a lifecycle
		// listener in onPrepareWindow. The controller, the timing control, the beat view and the
		// 1000-interval ticker are each added to it as a listener.
		playback.buttonPlay = (ButtonCC) playback.findView(2131297087);
		playback.buttonCount = (ButtonCC) playback.findView(2131298371);
		playback.timingControl = (TimingCC) playback.findView(2131298582);
		playback.beatModelView = (PlayBeatModelView) playback.findView(2131296576);
		playback.beatModelView.setClickable(true);
		playback.beatModelView.setOnClickListener(new ActionClickListener4(11, playback));
		BeatTicker ticker = new BeatTicker();
		ticker.activity = playback.activity;
		ticker.interval = 1000;
		playback.ticker = ticker;
		PreferenceStore player = playback.player;
		player.addListener(playback);
		player.addListener(playback.timingControl);
		player.addListener(playback.beatModelView);
		player.addListener(playback.ticker);

		// default view
		activeController = progressionController;

		// first update Intent
		handleIntentExtras(getIntent());
	}

	@Override
	public final void onAfterResume() {
		// Restores the saved tab: 1 selects the fretboard, 2 selects playback, and any other value
		// selects the chord grid. The controller is activated and only then is the listener
		// attached.
		ActivityLauncher.finishOthers(this);

		// statistics
		if (AppModels.getChordProgression().statisticsEnabled) {
			progressionStore.start(this);
		}

		// Rebuilds the bitmaps that onPause cleared.
		bitmapCache.reload();

		progressionController.onPause();

		int activeIndex = AppModels.getChordProgression().activeTab;
		switch (activeIndex) {
			case 1:
				activeController = fretboardController;
				fretboardTab.select();
				break;
			case 2:
				activeController = playbackController;
				playbackTab.select();
				break;
			default:
				activeController = progressionController;
				chordTab.select();
				break;
		}

		activeController.activate();
		tabLayout.setOnTabSelectedListener(tabSelectionListener);
	}

	@Override
	public final void onBeforeResume() {
		// Makes the same check against AppModels as handleIntentExtras, but reads no extras.
		currentProgression = getChordProgression();

		ChordChart storedProgression = AppModels.getChordProgression().getProgression();
		if (!storedProgression.equals(currentProgression)) {
			setChordProgression(storedProgression);
		}
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		handleIntentExtras(intent);
	}

	@Override
	public final void onPause() {
		// The order is: stop statistics, save the tab and deactivate the controller, free the
		// bitmaps, then pause the base class. Any exception is reported, and the remaining steps
		// are not run.
		try {
			progressionStore.stop();
			saveActiveControllerIndex();
			bitmapCache.clear();
			super.onPause();
		} catch (Exception e) {
			App.logger.report(e);
		}
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig("https://help.example/docs/chord-progression/chord-progression-overview/",
				R.string.chord, 51600);
	}

	@Override
	public final void onPrepareWindow() {
		// Creates the three controllers before initContent, which fills in their views. Playback
		// gets its own tracker, a playback helper, and a player store keyed "chordProgression".
		progressionStore = new Tracker(12, "braviTroChordProg");

		ChordProgressionController progression = new ChordProgressionController(this);
		progression.activity = this;
		progressionController = progression;

		BeatEditorFragment fretboard = new BeatEditorFragment(this);
		fretboard.selectedPosition = -1;
		fretboard.cursorIndex = -1;
		fretboard.activity = this;
		fretboardController = fretboard;

		PlayBeatController playback = new PlayBeatController(this);
		playback.tracker = new Tracker(12, "braviTroProgression");
		playback.playbackHelper = new PlaybackHelper();
		playback.activity = this;
		addLifecycleListener(playback.player = new PreferenceStore(this, "chordProgression"));
		playbackController = playback;
	}

	public final ChordChart getChordProgression() {
		// On first use, builds a ChordChart from the stored progression and sends it through
		// setChordProgression. Since the current chart is null, the equals check fails and all
		// controllers are updated.
		if (currentProgression == null) {
			setChordProgression(new ChordChart(AppModels.getChordProgression().getProgression()));
		}
		return currentProgression;
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 menuBuilder) {
		// Most of the bottom items below share ids with views that updateUI hides on each pass.
		ActivityHelper.addToolbarButtons(this, menuBuilder);

		// Menu
		menuBuilder.addItem(R.id.menu_chord_prog_new, R.string.new_ChordProgression, R.drawable.ic_book_add,
				ActionPlacement.NAVIGATION, null);
		menuBuilder.navigationEnabled = true;
		menuBuilder.storeEnabled = true;

		// Common
		MenuHelper.addDefaultItems(menuBuilder, null);
		MenuHelper.addSettingsItems(menuBuilder);

		menuBuilder.addItem(R.id.menu_show_comment, R.string.show_comment, R.drawable.ic_comment,
				ActionPlacement.HIDDEN, null).setToolbar();

		MenuItemInfo clearCommentItem = menuBuilder.addItem(R.id.menu_clear_comment, R.string.clear_comment,
				R.drawable.ic_record_voice_over_black_24dp, ActionPlacement.HIDDEN, null);
		clearCommentItem.setOnClick(new ActivityAction(10, this));
		clearCommentItem.setToolbar();

		menuBuilder.addItem(R.id.menu_export_as_midi, R.string.export_as_midi, R.drawable.ic_midi,
				ActionPlacement.HIDDEN, null).setToolbar();

		menuBuilder.addItem(R.id.menu_export_as_text, R.string.export_as_scale_name, R.drawable.ic_music,
				ActionPlacement.HIDDEN, null).setToolbar();

		menuBuilder.addItem(R.id.menu_print, R.string.print, R.drawable.ic_printer,
				ActionPlacement.HIDDEN, null).setToolbar();

		// the chord tab's commands on the whole progression (ChordProgressionController.accepts)
		menuBuilder.addItem(R.id.menu_trans_down, R.string.transpose, R.drawable.ic_navigation_expand_all,
				ActionPlacement.HIDDEN, null).setToolbar();
		menuBuilder.addItem(R.id.menu_chord_pad, R.string.chordPad, R.drawable.ic_menu_chord_pad,
				ActionPlacement.HIDDEN, null).setToolbar();

		// fraChordProgression mediator
		Integer gridIcon = 2131231167;
		menuBuilder.addItem(2131296957, null, gridIcon, ActionPlacement.BOTTOM, Boolean.TRUE);
		menuBuilder.addItem(2131297454, null, 2131231224, ActionPlacement.BOTTOM, Boolean.TRUE);
		menuBuilder.addItem(2131297957, null, 2131231295, ActionPlacement.BOTTOM, Boolean.TRUE);
		menuBuilder.addItem(2131297977, null, 2131231299, ActionPlacement.BOTTOM, Boolean.TRUE);
		menuBuilder.addItem(2131298148, null, 2131231202, ActionPlacement.BOTTOM, Boolean.TRUE);

		// Its entries are the chord tab's tuning actions (ChordProgressionController.accepts).
		MenuItemInfo tuningItem = menuBuilder.addItemWithListener(R.id.menu_change_tuning, R.string.change_tuning,
				R.drawable.ic_guitar_g_tuning, ActionPlacement.BOTTOM, new Preconditions2(5));
		tuningItem.addChild(R.id.menu_select_tuning, R.string.choose_tuning, R.drawable.ic_menu_tuning);
		tuningItem.addChild(R.id.menu_open_favorites, R.string.capo, R.drawable.ic_menu_tuning);
		tuningItem.addChild(R.id.menu_download_cloud, 2131823381, R.drawable.menu_favorite);

		Integer addIcon = R.drawable.ic_add_black_24dp;
		menuBuilder.addItem(R.id.menu_import_fretboard, null, addIcon, ActionPlacement.BOTTOM, null);

		// fretboard mediator
		BeatEditorFragment fretboard = fretboardController;
		// The fretboard tab's grid menu. Its two children run FretboardMenuAction modes 0 and 1,
		// and the add menu below runs modes 2, 3 and 4. Both menus reuse the same two labels.
		MenuItemInfo gridItem = new MenuItemInfo(2131296955, null, gridIcon, ActionPlacement.BOTTOM);
		Integer firstLabel = 2131820797;
		gridItem.addChild(2131296955, firstLabel, gridIcon).setOnClick(new FretboardMenuAction(fretboard, 0));
		Integer secondLabel = 2131820815;
		gridItem.addChild(2131296956, secondLabel, gridIcon).setOnClick(new FretboardMenuAction(fretboard, 1));
		menuBuilder.addMenuItem(gridItem);

		MenuItemInfo addItem = new MenuItemInfo(2131296355, null, addIcon, ActionPlacement.BOTTOM);
		addItem.addChild(2131296556, 2131820763, addIcon).setOnClick(new FretboardMenuAction(fretboard, 2));
		addItem.addChild(2131296355, firstLabel, addIcon);
		addItem.addChild(2131296356, secondLabel, addIcon).setOnClick(new FretboardMenuAction(fretboard, 3));
		addItem.addChild(2131296451, 2131822150, addIcon).setOnClick(new FretboardMenuAction(fretboard, 4));
		menuBuilder.addMenuItem(addItem);

		menuBuilder.addItem(2131297424, null, 2131231294, ActionPlacement.BOTTOM, Boolean.TRUE);

		// playback mediator
		menuBuilder.addItem(2131297087, 2131821257, 2131231183, ActionPlacement.BOTTOM, null);
		menuBuilder.addItem(2131298371, 2131822987, 2131231274, ActionPlacement.BOTTOM, null);

		// The base class adds its items after this screen's items.
		super.populateActionMenu(menuBuilder);
	}

	public final void showExportDialog(boolean midi) {
		// An empty grid only shows a warning. Otherwise the distinct chord names are collected
		// from each grip's tuning.chord in grid order, so grips C, G, C, Am give [C, G, Am]. A
		// blank progression name is replaced by the untitled string.
		ChordCollection chordGridModel = progressionController.chordModel;

		if (chordGridModel.grips.isEmpty()) {
			DialogUtil.show(this, getString(R.string.no_chords_in_grid), false,
					MessageType.Warning);
		} else {
			ArrayList<String> tuningNames = new ArrayList<>();
			for (Grip grip : chordGridModel.getGrips()) {
				String tuningName = grip.tuning.chord.getName();
				if (!tuningNames.contains(tuningName)) {
					tuningNames.add(tuningName);
				}
			}

			String currentProgressionName = getContentDelegate().getCurrentItemName();
			if (StringUtils.isBlank(currentProgressionName)) {
				currentProgressionName = getString(R.string.untitled);
			}
			// MIDI export opens directly, while text export runs only through runIfPurchased for
			// the SCALE_NAME pro feature.
			if (midi) {
				App.dialogs.exportMidi(this, ContentMode.ChordProgression, currentProgressionName,
						ArrayUtil.toStringArray(tuningNames));
			} else {
				App.dialogs.runIfPurchased(this, ProFeature.SCALE_NAME,
						new ScaleNameAction(this, ArrayUtil.toStringArray(tuningNames),
								ContentMode.ChordProgression, currentProgressionName, 0));
			}
		}
	}

}
