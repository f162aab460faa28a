/*
 * Hosts the screen for following a set list over Wi-Fi, delegating most work to one
 * WifiFollowerController. onPrepareWindow creates that controller with a main-looper handler and
 * registers it for lifecycle callbacks. It must therefore run before initContent, updateUI,
 * accepts and populateActionMenu, which all dereference it. initContent connects the follower view
 * to the controller's source and creates the followerSession tracker. That tracker runs from
 * onAfterResume until onPause, and each resume switches the set-list link out of server mode. A
 * setting change tagged 51823 restarts the follower when the configured server session differs
 * from the running one.
 */
package de.bravitro.droid.setlist.link;

import android.os.Handler;
import android.os.Looper;

import de.bravitro.droid.R;
import de.bravitro.droid.wifi.control.WifiFollowerCC;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionDispatcher3;
import unnamed.ActionHandler;
import unnamed.AppModels;
import unnamed.App;
import unnamed.AppNavigator;
import unnamed.BaseActivity;
import unnamed.DelayedRunnable2;
import unnamed.MenuBuilder2;
import unnamed.ActionPlacement;
import unnamed.ResourceConfig;
import unnamed.SetListFollower;
import unnamed.WifiFollowerController;
import unnamed.StoreGroup;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TaggedValue;
import unnamed.Tracker;
import unnamed.WifiP2pAction;
import unnamed.WifiP2pConnectionController;
import unnamed.ViewDelegate2;

/**
 * Shows the options for following a set list.
 */
public class SetListFollowerActivity extends BaseActivity {
    public WifiFollowerController followerController;
    public Tracker followerSession;

    @Override
    public final int getCurrentMenuItemId() {
        return 2131298119;
    }

    @Override
    public final int getIconResId() {
        return 2131231230;
    }

    @Override
    public final int getTitleResId() {
        return 2131822682;
    }

    @Override
    public final void updateUI() {
        // The controller sets itself up before the base class refreshes the screen.
        followerController.onSetup();
        super.updateUI();
    }

    @Override
    public final boolean accepts(int actionId) {
        // The controller gets the first chance to handle an action; only unhandled ids reach the
        // base class.
        if (followerController.accepts(actionId)) {
            return true;
        }
        return super.accepts(actionId);
    }

    @Override
    public final void initContent() {
        setContentView(2131493177);
        // Created here and used in onAfterResume and onPause, so initContent has to run before the
        // first resume.
        followerSession = new Tracker(12, "braviTroSetListFollower");

        WifiFollowerController bluetoothFollowerController = this.followerController;

        // The follower view is found through the controller and stored on it before it gets the
        // controller's Wi-Fi follower source.
        WifiFollowerCC followerView = (WifiFollowerCC) bluetoothFollowerController.findView(2131298791);
        bluetoothFollowerController.followerControl = followerView;
        followerView.setWifiFollowerSource(bluetoothFollowerController.getWifiFollowerSource());

        bluetoothFollowerController.setTitleResource(2131298799);
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menu) {
        WifiFollowerController bluetoothFollowerController = this.followerController;
        // Only the first menu item gets a handler and an activator bound to the controller; the
        // refresh and connect items are added without handlers.
        ActionHandler dispatcher = new ActionHandler(8, bluetoothFollowerController);
        menu.addItemWithHandler(2131296880, 2131821069, 2131231353, ActionPlacement.BOTTOM, dispatcher)
                .setActivator(new ViewDelegate2(1, new ActionDispatcher3(13, bluetoothFollowerController)));
        menu.addItem(R.id.menu_refresh, R.string.common_refresh, null, ActionPlacement.BOTTOM, null);
        menu.addItem(R.id.menu_connect_wifi, R.string.setListFollowerActivity_populateActionMenu2, R.drawable.ic_action_settings, ActionPlacement.BOTTOM, null);
        super.populateActionMenu(menu);
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://help.example/docs/set-list/set-list-link/", 2131822682, 51820);
    }

    @Override
    public final void onPrepareWindow() {
        this.usesControllers = true;
        this.followerController = new WifiFollowerController(this);
        this.followerController.handler = new Handler(Looper.getMainLooper());
        this.followerController.connectionHelper = new Tracker(12, "braviTroSetListFollower");
        addLifecycleListener(this.followerController);
    }

    @Override
    public final void onAfterResume() {
        // Server mode is switched off on every resume, so this device acts as a follower while the
        // screen is shown.
        AppModels.getSetListLink().setServerMode(false);

        followerSession.start(this);
    }

    @SuppressWarnings("unused")
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSettingChanged(TaggedValue event) {
        if (event.tag == 51823) {
            String setListServerSessionNo = AppModels.getSetListLink().serverSessionNo;
            SetListFollower follower = SetListFollower.getInstance();
            // Without a session handler, an empty string is compared against the configured
            // session number.
            String oldSession = follower.getSessionHandler() != null ? follower.getSessionHandler().sessionNo : "";
            // On a differing session number, a ready session is first disconnected and
            // deactivated, then this screen is started through the follower's handle, and the
            // follower is started again.
            if (StringUtils.notEquals(setListServerSessionNo, oldSession)) {
                if (SetListFollower.getInstance().isSessionReady()) {
                    SetListFollower runningFollower = SetListFollower.getInstance();
                    App.logger.debug("Stop setList follower");
                    WifiP2pConnectionController connection = runningFollower.sessionHandler;
                    if (connection != null) {
                        connection.disconnectFromService(new WifiP2pAction("disconnect", new DelayedRunnable2(runningFollower, 0)));
                        runningFollower.sessionHandler.deactivate();
                    }
                    AppNavigator.startActivitySafely(runningFollower.handle, SetListFollowerActivity.class, null);
                }
                SetListFollower.getInstance().startFollower();
            }
            updateUI();
        }
        // The base class still receives every setting change, including tag 51823.
        super.onEventSettingChanged(event);
    }

    @Override
    public final void onPause() {
        // Pairs with followerSession.start in onAfterResume.
        followerSession.stop();

        super.onPause();
    }

    @Override
    public final int getHelpId() {
        return 51820;
    }

    @Override
    public final StoreGroup getStoreGroup() {
        return StoreGroup.NO_STORE_GROUP;
    }
}
