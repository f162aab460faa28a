/*
 * Hosts a test screen for running a Wi-Fi P2P session as the leader. It builds the
 * WifiP2pEntryView with 1 and a WifiP2pServiceController that calls back into it through a
 * CallbackAdapter. It binds a peer list where the follower screen binds a connect button.
 * onPrepareWindow must set up the controller before initContent binds its views. The Tracker
 * created in initContent is started on resume and stopped on pause.
 */
package de.bravitro.droid.wifi.test;

import android.text.InputFilter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import de.bravitro.droid.R;

import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.BaseActivity;
import unnamed.CallbackAdapter;
import unnamed.MenuBuilder2;
import unnamed.FolderNameInputFilter;
import unnamed.ResourceConfig;
import unnamed.StoreGroup;
import unnamed.Tracker;
import unnamed.ViewActionHandler;
import unnamed.WifiP2pServiceController;
import unnamed.WifiP2pEntryView;
import unnamed.WifiServiceTestItem;

public class WifiLeaderTestActivity extends BaseActivity {

	public Tracker tracker;

	public WifiP2pEntryView testController;

	@Override
	public final int getHelpId() {
		return 59999;
	}

	@Override
	public final int getTitleResId() {
		return R.string.title_wifiLeaderTest;
	}

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.wifiLeaderTestEntry;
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
		// The controller gets the first claim on each action; only ids it does not handle go to
		// the base activity.
		if (testController.accepts(actionId)) {
			return true;
		}

		return super.accepts(actionId);
	}

	@Override
	public final void initContent() {
		setContentView(R.layout.activity_wifi_leader);

		tracker = new Tracker(12, "braviTroWifiLeaderTest");
		testController.deviceLabel = (TextView) testController
		    .findView(2131298853);
		testController.nameLabel = (TextView) testController
		    .findView(R.id.followerNameLabel);

		testController.nameInput = (EditText) testController
		    .findView(R.id.followerNameInput);

		// The name is limited to 12 characters and also passes the folder-name filter; setFilters
		// replaces any filters the field had before.
		InputFilter[] filters = new InputFilter[2];
		filters[0] = new InputFilter.LengthFilter(12);
		filters[1] = new FolderNameInputFilter();
		testController.nameInput.setFilters(filters);

		// The list is backed by the controller's own peer adapter.
		ListView listView = (ListView) testController
		    .findView(2131296977);
		listView.setAdapter(testController.getPeerAdapter());
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 menuBuilder) {
		WifiP2pEntryView controller = testController;
		Boolean visible = Boolean.TRUE;
		ActionPlacement placement = ActionPlacement.BOTTOM;
		menuBuilder.addItem(2131296786, null, 2131231167, placement, visible);
		menuBuilder.addItem(2131297921, null, R.drawable.ic_wifi_white_24dp, placement, visible);
		// This is the only entry with a handler, bound to the controller through
		// ViewActionHandler; the other two entries have none.
		menuBuilder.addActionItem(2131296342, 2131821690, 2131231353, placement,
		    new ViewActionHandler(23, controller));
		super.populateActionMenu(menuBuilder);
	}

	@Override
	public final void onPrepareWindow() {
		tipCounter = 4;
		testController = new WifiP2pEntryView(this, 1);
		App.logger.setLevel(4);
		testController.settingsHelper = new WifiServiceTestItem();

		// The service controller shares the test item with the entry view and reports back to the
		// entry view through the CallbackAdapter.
		testController.presenter = new WifiP2pServiceController(this,
		    testController.settingsHelper,
		    new CallbackAdapter(15, testController));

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
