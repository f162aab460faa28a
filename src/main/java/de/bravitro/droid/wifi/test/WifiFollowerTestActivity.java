/*
 * Hosts a test screen for joining a Wi-Fi P2P session as a follower. onPrepareWindow builds the
 * WifiP2pEntryView controller with 0, a WifiServiceTestItem and a WifiP2pConnectionController, and
 * registers the controller for lifecycle events. initContent then binds the controller's labels,
 * name input and connect button from the layout. Each action is offered to the controller before
 * the base activity, and each UI refresh lets the controller set itself up first. A Tracker is
 * started on resume and stopped on pause.
 */
package de.bravitro.droid.wifi.test;

import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import de.ralribex.droid.widget.ManagedToggleButton;
import de.bravitro.droid.R;

import unnamed.ActionHandler;
import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.MenuBuilder2;
import unnamed.FolderNameInputFilter;
import unnamed.ResourceConfig;
import unnamed.SettingsItem;
import unnamed.StoreGroup;
import unnamed.TextChangeListener;
import unnamed.Tracker;
import unnamed.WifiP2pConnectionController;
import unnamed.WifiP2pEntryView;
import unnamed.WifiServiceTestItem;

public class WifiFollowerTestActivity extends BaseActivity {

	public Tracker tracker;

	public WifiP2pEntryView testController;

	@Override
	public final int getHelpId() {
		return 59999;
	}

	@Override
	public final int getTitleResId() {
		return R.string.title_wifiFollowerTest;
	}

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.wifi_action;
	}

	@Override
	public final StoreGroup getStoreGroup() {
		return StoreGroup.NO_STORE_GROUP;
	}

	@Override
	public final void updateUI() {
		testController.onSetup();
		super.updateUI();
	}

	@Override
	public final int getIconResId() {
		return R.drawable.ic_arrow_back_black_24dp;
	}

	@Override
	public final boolean accepts(int actionId) {
		// Actions that the controller handles never reach the base activity.
		if (testController.accepts(actionId)) {
			return true;
		}
		return super.accepts(actionId);
	}

	@Override
	public final void initContent() {
		setContentView(R.layout.activity_wifi_follower);

		// onAfterResume and onPause use this tracker, so they need initContent to have run first.
		tracker = new Tracker(12, "braviTroWifiFollowerTest");
		testController.deviceLabel = (TextView) testController
		    .findView(2131298853);
		testController.nameLabel = (TextView) testController
		    .findView(R.id.followerNameLabel);

		testController.nameInput = (EditText) testController
		    .findView(R.id.followerNameInput);
		// Every edit of the name is reported to the controller through a TextChangeListener.
		testController.nameInput
		    .addTextChangedListener(new TextChangeListener(15, testController));

		testController.peerAdapter = (ManagedToggleButton) testController
		    .findView(R.id.followerConnectButton);

		// The name is capped at 12 characters and also passes through FolderNameInputFilter. Both
		// go in one array because setFilters replaces the field's earlier filters.
		InputFilter[] filters = new InputFilter[2];
		filters[0] = new InputFilter.LengthFilter(12);
		filters[1] = new FolderNameInputFilter();
		testController.nameInput.setFilters(filters);
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 menuBuilder) {
		WifiP2pEntryView controller = testController;
		Boolean visible = Boolean.TRUE;
		ActionPlacement placement = ActionPlacement.BOTTOM;
		menuBuilder.addItem(2131296786, null, 2131231167, placement, visible);
		menuBuilder.addItem(2131297921, null, R.drawable.ic_wifi_white_24dp, placement, visible);
		// Only these two entries carry handlers bound to the controller: one through
		// ActionHandler, and the connect entry through SettingsItem.
		menuBuilder.addActionItem(2131296990, 2131822632, 2131231353, placement,
		    new ActionHandler(21, controller));
		menuBuilder.addActionItem(R.id.followerConnectButton, 2131821407, 2131231353, placement,
		    new SettingsItem(24, controller));
		super.populateActionMenu(menuBuilder);
	}

	@Override
	public final void onPrepareWindow() {
		// This must run before initContent and updateUI, which both use testController.
		tipCounter = 4;
		testController = new WifiP2pEntryView(this, 0);
		App.logger.setLevel(4);
		testController.settingsHelper = new WifiServiceTestItem();
		testController.presenter = new WifiP2pConnectionController(this,
		    testController.settingsHelper);
		addLifecycleListener(testController);
	}

	@Override
	public final void onAfterResume() {
		tracker.start(this);
	}

	@Override
	public final void onPause() {
		tracker.stop();

		super.onPause();
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig();
	}

}
