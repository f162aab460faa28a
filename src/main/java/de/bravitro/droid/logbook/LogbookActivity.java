/*
 * Shows the logbook screen of the app on top of BaseActivity, whose hooks this class answers with
 * fixed resource ids and flags. onPrepareWindow creates a SongListController and registers it as a
 * lifecycle listener; updateUI, accepts and every action added in populateActionMenu then work
 * through that controller, so they rely on onPrepareWindow having run first. After each resume a
 * list screen opens when the logbook has entries.
 */
package de.bravitro.droid.logbook;

import de.bravitro.droid.R;

import unnamed.ThrowHelper;
import unnamed.NavigationController;
import unnamed.NullSafeCollections;
import unnamed.ResourceConfig;
import unnamed.ListScreen;
import unnamed.LogbookActivator;
import unnamed.SpinnerModelFactory;
import unnamed.AppModels;
import unnamed.MenuItemInfo;
import unnamed.BaseActivity;
import unnamed.ActionPlacement;
import unnamed.SongListAction;
import unnamed.SongListController;
import unnamed.ListSelectionListener;
import unnamed.StoreGroup;
import unnamed.MenuBuilder2;
import unnamed.MenuCondition;

public class LogbookActivity extends BaseActivity {

	/**
	 * Null until onPrepareWindow runs; updateUI, accepts and populateActionMenu dereference it.
	 */
	public SongListController helper;

	@Override
	public final int getHelpId() {
		return 54300;
	}

	@Override
	public final int getForcedOrientation() {
		return R.id.mi_logbook;
	}

	@Override
	public final int getTitleResId() {
		return R.string.logbook;
	}

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.menu_logbook;
	}

	@Override
	public final StoreGroup getStoreGroup() {
		return StoreGroup.NO_STORE_GROUP;
	}

	@Override
	public final void updateUI() {
		// The controller is set up before the base class refreshes the rest of the UI.
		helper.onSetup();
		super.updateUI();
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_home;
	}

	@Override
	public final boolean accepts(int id) {

		// The controller decides first, and the base class is asked only when the controller
		// returns false.
		if (helper.accepts(id)) {
			return true;
		}

		return super.accepts(id);
	}

	@Override
	public final void initContent() {
		setContentView(R.layout.activity_logbook);
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 menu) {
		SongListController songListHelper = helper;
		Integer playIcon = R.drawable.ic_play;
		Boolean visible = Boolean.TRUE;
		// All items go to the bottom placement; items passed TRUE are visible at once, the others
		// are passed null.
		ActionPlacement placement = ActionPlacement.BOTTOM;

		MenuItemInfo playAction = menu.addItem(R.id.mi_play, null, playIcon, placement, visible);
		playAction.setToolbar();
		playAction.setOnClick(new SongListAction(songListHelper, 0));

		Integer textId = R.string.remove;
		MenuItemInfo removeAction = menu.addItem(R.id.mi_remove, textId,
                R.drawable.ic_remove_from_logbook, placement, visible);
		removeAction.setToolbar();
		removeAction.setOnClick(new SongListAction(songListHelper, 1));

		MenuItemInfo displayAction = menu.addItem(R.id.mi_display, textId, null, placement, null);
		// The display item opens a spinner-based sub menu built from the controller instead of
		// running a click action.
		displayAction.subMenu = new SpinnerModelFactory(5, songListHelper);
		displayAction.setActivator(new MenuCondition(1, new ThrowHelper(songListHelper, 10)));

		// One activator is shared by the tag, delete and change-tab items, so one condition
		// enables all three.
		LogbookActivator actionActivator = new LogbookActivator(songListHelper, 1);
		MenuItemInfo tagsAction = menu.addItem(R.id.mi_tag_mng, null, R.drawable.ic_tag_multiple, placement, visible);
		tagsAction.setActivator(actionActivator);
		tagsAction.setToolbar();

		MenuItemInfo localFileManagerAction = menu.addItem(R.id.mi_local_file_mng, null, R.drawable.ic_border_outside, placement,
				null);
		localFileManagerAction.setActivator(new MenuCondition(1, new ThrowHelper(songListHelper, 11)));
		localFileManagerAction.setToolbar();

		MenuItemInfo deleteAction = menu.addItem(R.id.mi_delete, null, R.drawable.ic_delete, placement, null);
		deleteAction.setActivator(actionActivator);
		deleteAction.setToolbar();

		MenuItemInfo changeTabAction = menu.addItem(R.id.mi_change_tab, null, R.drawable.ic_swap_horiz, placement, visible);
		changeTabAction.setActivator(actionActivator);
		changeTabAction.setToolbar();

		// a new entry, written by hand ("New" on the logbook's icon: the dialog it opens is the new logbook entry)
		menu.addItem(R.id.songListStyleEditButton, R.string.menu_new_title, R.drawable.ic_menu_logbook, placement, null).setToolbar();

		// The base class adds its own items after these, so the logbook items come first.
		super.populateActionMenu(menu);
	}

	@Override
	public final void onPrepareWindow() {
		helper = new SongListController(this, 0);
		// Registering lets the controller follow this activity's lifecycle.
		addLifecycleListener(helper);
	}

	@Override
	public final void onAfterResume() {
		// The list screen opens only when the logbook has at least one entry, and a new one is
		// built on every resume.
		if (!NullSafeCollections.isEmpty(AppModels.getLogbook().entries)) {
			ListSelectionListener listener = new ListSelectionListener(this);
			new ListScreen(this, listener).show();
		}
	}

	@Override
	public final void onActionBarReady() {
		NavigationController navigation = this.navigationController;
		// Sets a 14 item margin and hides the bottom navigation bar for this screen.
		navigation.itemMargin = 14;
		navigation.setBottomHidden(true);
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		// Returns a new, default-built config on each call.
		return new ResourceConfig();
	}
}
