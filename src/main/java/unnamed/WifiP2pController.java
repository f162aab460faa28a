/*
 * Ties Wi-Fi Direct (P2P) system events to a player's peer state and keeps the screen in step with
 * it. The constructor makes itself the listener of the PlayerBase and sets up a WifiP2pService
 * holding the manager, channel, intent filter and broadcast receiver. When the system service is
 * absent, only the manager-independent parts are set. activate and deactivate register and
 * unregister the receiver around an activity's lifetime. Callbacks from the receiver first update
 * the PlayerBase and then post the dispatcher task to the UI thread through refreshUi.
 */
package unnamed;

import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;

public abstract class WifiP2pController implements WifiP2pCallback {

    public BaseActivity context;

    public final PlayerBase state;

    public final PeersListener listener;

    public final ContextTask dispatcher;

    public final WifiP2pService p2p;

    /** the set-list link's session number (settings) this controller was created for */
    public final String sessionNo;

    public WifiP2pController(BaseActivity activity, PlayerBase playerBase, PeersListener listener) {
        this.context = activity;
        // The session number is read once here and stays fixed for this controller's lifetime.
        this.sessionNo = AppModels.getSetListLink().serverSessionNo;
        this.state = playerBase;
        playerBase.listener = this;
        this.listener = listener;
        // dispatcher is the task that refreshUi posts to the UI thread of the current activity.
        this.dispatcher = new ContextTask(activity, 11);

        WifiP2pService connection = new WifiP2pService();
        connection.activity = activity;
        connection.callback = this;
        // The filter covers the five Wi-Fi P2P broadcasts for connection, discovery, peers, P2P
        // state and this device's changes.
        IntentFilter intentFilter = new IntentFilter();
        connection.intentFilter = intentFilter;
        intentFilter.addAction("android.net.wifi.p2p.CONNECTION_STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.p2p.DISCOVERY_STATE_CHANGE");
        intentFilter.addAction("android.net.wifi.p2p.PEERS_CHANGED");
        intentFilter.addAction("android.net.wifi.p2p.STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.p2p.THIS_DEVICE_CHANGED");
        WifiP2pManager wifiP2pManager = (WifiP2pManager) activity.getSystemService("wifip2p");
        connection.manager = wifiP2pManager;
        if (wifiP2pManager != null) {
            App.logger.info("WifiP2pController: Got WIFI_P2P_SERVICE");
            // The channel is bound to the main looper, so manager callbacks arrive on the UI
            // thread.
            connection.channel = wifiP2pManager.initialize(activity, activity.getMainLooper(), null);
            WifiP2pManager.Channel channel = connection.channel;
            WifiDirectReceiver receiver = new WifiDirectReceiver();
            receiver.manager = wifiP2pManager;
            receiver.channel = channel;
            receiver.listener = this;
            // The receiver asks for the current state once at creation, so the state is known
            // before any broadcast arrives.
            receiver.requestAllInfo();
            connection.receiver = receiver;
        } else {
            App.logger.warn("WifiP2pController: WIFI_P2P_SERVICE NOT available!");
        }
        // p2p is set even without a manager, so every later use checks connection.manager for
        // null.
        this.p2p = connection;
    }

    /**
     * Safe to call again on each activity start: the receiver moves to a new activity only when it
     * differs from the one held, and the registered flag keeps it from being registered twice.
     */
    public final void activate(BaseActivity activity) {
        App.logger.info("WifiC activate");
        this.context = activity;
        WifiP2pService connection = this.p2p;
        if (connection.manager != null) {
            App.logger.info("WifiP2pC activate");
            BaseActivity baseActivity = connection.activity;
            if (baseActivity != null && baseActivity != activity) {
                connection.unregister();
                connection.activity = activity;
            }
            if (!connection.registered) {
                ViewUtils.registerReceiverCompat(activity, connection.receiver, connection.intentFilter, true);
                connection.registered = true;
            }
        }
        // Asks for the state again because broadcasts sent while the receiver was unregistered
        // were missed.
        if (connection.manager != null) {
            connection.receiver.requestAllInfo();
        }
        // Searches for peers only while no peer is connected.
        if (!this.state.isConnected()) {
            discoverPeers();
        }
    }

    public final void deactivate() {
        App.logger.info("WifiC deactivate");
        this.p2p.unregister();
    }

    /**
     * Does nothing when the P2P service is unavailable; the result of the request goes to a
     * WifiP2pAction named for logging.
     */
    public final void discoverPeers() {
        WifiP2pService connection = this.p2p;
        WifiP2pManager wifiP2pManager = connection.manager;
        if (wifiP2pManager != null) {
            wifiP2pManager.discoverPeers(connection.channel, new WifiP2pAction("Discover peers"));
        }
    }

    @Override
    public void onServiceDiscovered(PlayerBase deviceInfo, WifiP2pDevice device) {
        PlayerBase playerBase = this.state;
        if (playerBase.isSamePeer(deviceInfo)) {
            playerBase.onPeerConnected(deviceInfo, device);
            refreshUi();
        } else {
            App.logger.debug("Unknown service discovered: " + WifiP2pDeviceUtils.describeService(deviceInfo));
        }
    }

    public final boolean isActive() {
        // Active means Wi-Fi is ready and the player's transport is running.
        return isWifiReady() && this.state.isTransportRunning();
    }

    @Override
    public final void onPeersListed(WifiP2pDeviceList peers) {
        // Player state is updated before the optional listener is told, so the listener sees the
        // new device list.
        this.state.onDeviceListChanged(peers);
        PeersListener peersListener = this.listener;
        if (peersListener != null) {
            peersListener.onPeersListed(peers);
        }
        refreshUi();
    }

    /**
     * Ready needs Wi-Fi enabled, this device known and the service info set.
     */
    public final boolean isWifiReady() {
        PlayerBase playerBase = this.state;
        return playerBase.wifiEnabled && playerBase.thisDevice != null && playerBase.serviceInfo != null;
    }

    public void onEnabledChanged(boolean enabled) {
        refreshUi();
    }

    public void onP2pStateChanged(boolean enabled) {
        refreshUi();
    }

    public final void setWifiEnabled(boolean enabled) {
        PlayerBase playerBase = this.state;
        playerBase.getClass();
        App.logger.info("WifiS onStateChanged wifi ".concat(enabled ? "enabled" : "disabled"));
        // Both flags are read before wifiEnabled changes, so updateListener can compare the old
        // state with the new one.
        boolean wasAvailable = playerBase.isServerReady();
        boolean wasDiscoverable = playerBase.isConnected();
        playerBase.wifiEnabled = enabled;
        playerBase.updateListener(wasAvailable, wasDiscoverable);
        refreshUi();
    }

    /**
     * Every state change ends here; it posts the dispatcher to the UI thread of the activity held
     * at that moment.
     */
    public final void refreshUi() {
        ActivityHelper.runOnUiThreadSafely(this.context, this.dispatcher);
    }

    @Override
    public void onThisDeviceChanged(WifiP2pDevice device) {
        this.state.onThisDeviceChanged(device);
        refreshUi();
    }
}
