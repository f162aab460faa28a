/*
 * Hosts the practice screen, with a PracticeFragment doing most of the work while the activity
 * wires it up and forwards to it. onPrepareWindow builds the fragment and its "practice"
 * PreferenceStore and stores it in controller. initContent then binds the layout's views into that
 * fragment and subscribes the fragment, its host and the timing control to the store. The menu and
 * accepts hand actions to the same controller, so both rely on onPrepareWindow having run first.
 * As a PracticeListener, the activity starts its tracker when practice starts and stops it on
 * pause.
 */
package de.bravitro.droid.practice;

import android.media.AudioManager;

import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.tab.TabView;
import de.bravitro.droid.timing.TimingCC;

import unnamed.ActionCallback;
import unnamed.ActionHandler;
import unnamed.EditorItemActionHandler;
import unnamed.ActionPlacement;
import unnamed.ActivityHelper;
import unnamed.ActivityLauncher;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.PreferenceStore;
import unnamed.ControllerClickListener;
import unnamed.ItemActionHandler;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.PracticeEvent;
import unnamed.PracticeFragment;
import unnamed.PracticeListener;
import unnamed.ResourceConfig;
import unnamed.StoreGroup;
import unnamed.Tracker;

import de.bravitro.droid.R;
/**
 * Practice
 * 
 */
public class PracticeActivity extends BaseActivity implements PracticeListener {

	/**
	 * Set only in onPrepareWindow; accepts, populateActionMenu, updateUI and initContent
	 * dereference it without a null check.
	 */
	public PracticeFragment controller;

	/**
	 * Timed by practice events: started in onPracticeStart and stopped in onPracticePause.
	 */
	public final Tracker tracker = new Tracker(12, "braviTroPractice");

	@Override
	public final ItemActionHandler getContentDelegate() {
		// Created lazily on first request and cached in contentDelegate, so later calls return the
		// same handler with share enabled.
		if (contentDelegate == null) {
			EditorItemActionHandler result = new EditorItemActionHandler(this, this, 8);
			result.showShare = true;
			contentDelegate = result;
		}
		return contentDelegate;
	}

	/*
	 * PROPERTY
	 */

	@Override
	public final int getCurrentMenuItemId() {
		return 2131297870;
	}

	@Override
	public final int getHelpId() {
		return 52150;
	}

	@Override
	public final int getIconResId() {
		return 2131231281;
	}

	@Override
	public final int getTitleResId() {
		return 2131822290;
	}

	@Override
	public final int getForcedOrientation() {
		return 2131297870;
	}

	@Override
	public final StoreGroup getStoreGroup() {
		return StoreGroup.PRACTICE;
	}

	/*
	 * ACTION
	 */

	@Override
	public final boolean accepts(int id) {
		// The controller gets the first chance at every id; only ids it rejects fall through to
		// the base activity.
		if (controller.accepts(id)) {
			return true;
		}
		return super.accepts(id);
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 menu) {
		// Toolbar buttons go in first and the base items last, so the practice items sit between
		// them.
		ActivityHelper.addToolbarButtons(this, menu);

		// One long-click listener is shared by the mode and option items.
		ControllerClickListener actionHandler = new ControllerClickListener(
				controller, 1);
		ActionPlacement placement = ActionPlacement.BOTTOM;

		menu.addItem(2131297812, null, 2131231265, placement, Boolean.TRUE);

		// This item and the next get their own listener built with argument 2, unlike the shared
		// one above built with 1.
		menu.addItem(2131296984, null, null, placement, null)
				.setOnLongClick(new ControllerClickListener(controller, 2));

		menu.addItem(2131296353, null, 2131231115, placement, null)
				.setOnLongClick(new ControllerClickListener(controller, 2));

		MenuItemInfo modeItem = menu.addActionItem(2131298245, 2131820547,
				2131231341, placement, new ActionHandler(29, controller));
		// The mode and option items are both marked fixed and share the long-click listener built
		// above.
		modeItem.fixed = true;
		modeItem.setOnLongClick(actionHandler);

		MenuItemInfo optionItem = menu.addActionItem(2131298231, 2131822118,
				null, placement, new ActionCallback(1, controller));
		optionItem.fixed = true;
		optionItem.setOnLongClick(actionHandler);

		menu.addItem(2131297067, null, 2131231183, placement, null);

		menu.addItem(2131298371, null, null, placement, null);

		super.populateActionMenu(menu);
	}

	/*
	 * LOAD
	 */

	@Override
	public final void onAfterResume() {
		ActivityLauncher.finishOthers(this);
	}

	@Override
	public final void onPrepareWindow() {
		PracticeFragment practiceFragment = new PracticeFragment(this);
		// The store is made both the fragment's practiceController and a lifecycle listener of
		// this activity, so it follows the activity's lifecycle.
		addLifecycleListener(practiceFragment.practiceController = new PreferenceStore(this, "practice"));
		commandsEnabled = true;
		// The three direction icons are tinted with the theme's selected colour once, when the
		// window is prepared.
		practiceFragment.backwardIcon = App.settingsStore.getTintedDrawableFromAttr(2131231121, R.attr.themeSelected);
		practiceFragment.forwardBackwardIcon = App.settingsStore.getTintedDrawableFromAttr(2131231122, R.attr.themeSelected);
		practiceFragment.forwardIcon = App.settingsStore.getTintedDrawableFromAttr(2131231126, R.attr.themeSelected);
		// Assigned before the fragment is registered as a lifecycle listener, so controller is
		// non-null by the time any listener callback reaches it.
		controller = practiceFragment;
		addLifecycleListener(practiceFragment);
	}

	@Override
	public final void updateUI() {
		// The controller is set up before the base UI update runs.
		controller.onSetup();
		super.updateUI();
	}

	@Override
	public final void initContent() {
		setContentView(2131493143);
		// Routes the hardware volume keys to the music stream while this screen is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Local copy of the field; every view below is bound into the fragment, not the activity.
		PracticeFragment controller = this.controller;
		controller.fretboardView = (FretboardView) controller.findView(2131297235);
		controller.tabContainer = controller.findView(2131298504);
		controller.tabView = (TabView) controller.findView(2131298503);
		// Large tab size only above 600 dp of screen width: 601 gives true, exactly 600 gives
		// false.
		controller.tabView.setLargeSize(App.sensorHelper.getScreenWidthDp() > 600);
		controller.timingControl = (TimingCC) controller.findView(2131298582);
		controller.playButton = (ButtonCC) controller.findView(2131296984);
		controller.directionButton = (ButtonCC) controller.findView(2131297067);
		controller.modeButton = (ButtonCC) controller.findView(2131298371);
		// The store was created in onPrepareWindow; here the fragment, its host cast to a
		// PracticeListener, and the timing control subscribe to it.
		PreferenceStore activator = controller.practiceController;
		activator.addListener(controller);
		activator.addListener((PracticeListener) controller.host);
		activator.addListener(controller.timingControl);
		// Intent extras are handled last, after every view and listener above is in place.
		handleIntentExtras(getIntent());
	}

	@Override
	public final void onPracticeStart(PracticeEvent practiceEvent) {
		tracker.start(this);
	}

	@Override
	public final void onPracticePause(PracticeEvent practiceEvent) {
		tracker.stop();
	}

	@Override
	public final void onPracticeResume(PracticeEvent practiceEvent) {
		// Unused
	}

	@Override
	public final void onPracticeStop(PracticeEvent practiceEvent) {
		// Unused
	}

	@Override
	public final void onPracticeFinish(PracticeEvent practiceEvent) {
		// Unused
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig(
				"https://help.example/docs/practice/practice-overview",
				2131822290, 52150);
	}
}
