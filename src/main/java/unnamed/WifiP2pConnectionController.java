/*
 * Drives a Wi-Fi Direct link to a discovered peer service for one PlayerBase state. Each platform
 * event updates that state and refreshes the UI, and most also retry startConnectionIfReady. The
 * connectRequested flag records whether a connection is wanted: connectToService sets it and
 * disconnectFromService clears it, so events arriving after a disconnect do not restart a client
 * or server. Once a group forms, the role decides the transport: as group owner this side runs a
 * server, otherwise it runs a client.
 */
package unnamed;

import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WifiP2pConnectionController extends WifiP2pController {
    /**
     * Gate for startConnectionIfReady: true from connectToService until disconnectFromService.
     */
    public final AtomicBoolean connectRequested = new AtomicBoolean();

    public WifiP2pConnectionController(BaseActivity activity, PlayerBase state) {
        super(activity, state, null);
    }

    @Override
    public final void onServiceDiscovered(PlayerBase discovered, WifiP2pDevice device) {
        super.onServiceDiscovered(discovered, device);

        // Only the peer this state already expects is adopted; any other service is just logged.
        if (this.state.isSamePeer(discovered)) {
            this.state.onPeerConnected(discovered, device);
            this.refreshUi();
        } else {
            App.logger.info("Unknown service discovered: " + WifiP2pDeviceUtils.describeService(discovered));
        }
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
        this.refreshUi();

        // Disabling only refreshes the UI; nothing is torn down here.
        if (enabled) {
            this.startConnectionIfReady();
        }
    }

    @Override
    public final void onP2pStateChanged(boolean active) {
        this.refreshUi();

        if (active) {
            this.startConnectionIfReady();
        }
    }

    @Override
    public final void onWifiStateChanged(boolean enabled) {
        this.state.onNetworkStateChanged(enabled);
        this.refreshUi();

        // With Wi-Fi off and no group formed, the stale service reference is dropped without
        // stopping it or calling the manager.
        if (!enabled && this.state.group == null) {
            WifiP2pService p2p = this.p2p;

            if (p2p.connectedService != null) {
                App.logger.debug("WifiP2pC resetServiceConnection");
                p2p.connectedService = null;
            }
        }
    }

    @Override
    public final void onConnectionInfoChanged(WifiP2pInfo info) {
        this.state.onConnectionInfo(info);
        this.refreshUi();
        // Connection info and group changes can each complete the readiness that
        // startConnectionIfReady checks, so both handlers retry it.
        this.startConnectionIfReady();
    }

    @Override
    public final void onGroupChanged(WifiP2pGroup group) {
        this.state.onGroupInfo(group);
        this.refreshUi();
        this.startConnectionIfReady();
    }

    /**
     * If already connected, this starts the client or server as needed and succeeds at once.
     * Otherwise it issues a connect to the known peer device. With no peer device, the callback
     * still succeeds without any connect attempt.
     */
    public final void connectToService(WifiP2pAction callback) {
        this.connectRequested.set(true);
        PlayerBase state = this.state;

        if (state.isConnected()) {
            this.startConnectionIfReady();
            callback.onSuccess();
        } else {
            WifiP2pDevice device = state.peerDevice;

            if (device != null) {
                WifiP2pAction connectAction = new WifiP2pAction(callback, callback, "Connecting to service: ".concat(WifiP2pDeviceUtils.describeService(state)), new ServiceCallback(this, 2));
                WifiP2pService p2p = this.p2p;
                WifiP2pManager manager = p2p.manager;

                if (manager != null) {
                    App.logger.debug("WifiP2pC connectToService");
                    WifiP2pConfig config = new WifiP2pConfig();
                    config.deviceAddress = device.deviceAddress;
                    // WPS setup 0 is push-button configuration. Group-owner intent 0 is the lowest
                    // value on the platform's 0 to 15 scale, which leans the peer toward owning
                    // the group.
                    config.wps.setup = 0;
                    config.groupOwnerIntent = 0;
                    manager.connect(p2p.channel, config, new WifiP2pAction(connectAction, connectAction, "Connect to service", new WifiP2pServiceStep(p2p, state, 2)));
                } else {
                    // Without a manager, no connect is attempted and the wrapped callback fails
                    // directly with code 1.
                    connectAction.onFailure(1);
                }
            } else {
                callback.onSuccess();
            }
        }
    }

    public final void disconnectFromService(WifiP2pAction callback) {
        App.logger.debug("WifiCF disconnectFromService ");
        this.connectRequested.set(false);
        PlayerBase state = this.state;
        App.logger.debug("WifiS resetP2pConnectionState");
        // Both flags are read before the fields are cleared, so updateListener receives the values
        // from before the reset.
        boolean enabled = state.isServerReady();
        boolean connected = state.isConnected();
        state.group = null;
        state.connectionInfo = null;
        state.networkConnected = false;
        state.updateListener(enabled, connected);
        state.onConnectionInfo(null);
        state.peerDevice = null;
        state.peer = null;
        // Only the client stop carries the caller's callback; the server stop has just a
        // description.
        state.stopClient(new WifiP2pAction(null, callback, "Stop client: ".concat(WifiP2pDeviceUtils.describeService(state)),  null));
        state.stopServer(new WifiP2pAction("Stop server: ".concat(WifiP2pDeviceUtils.describeService(state))));
        WifiP2pAction disconnectAction = new WifiP2pAction(callback, callback, "Disconnect from service: ".concat(WifiP2pDeviceUtils.describeService(state)), new ServiceCallback(this, 0));
        WifiP2pService p2p = this.p2p;
        WifiP2pManager manager = p2p.manager;

        // Remove the group only when a service is connected; otherwise the disconnect succeeds at once so
        // the caller still gets its callback.
        if (manager != null && p2p.connectedService != null) {
            App.logger.debug("WifiP2pC DISCONNECT from service: " + WifiP2pDeviceUtils.describeService(p2p.connectedService));
            manager.removeGroup(p2p.channel, disconnectAction);
            // The service is stopped and forgotten right after removeGroup is issued, without
            // waiting for its result.
            p2p.connectedService.stop();
            p2p.connectedService = null;
        } else {
            disconnectAction.onSuccess();
        }
    }

    public final void discoverService() {
        App.logger.debug("WifiCF discoverService");
        WifiP2pService p2p = this.p2p;
        PlayerBase state = this.state;
        WifiP2pManager manager = p2p.manager;

        if (manager != null) {
            App.logger.debug("WifiP2pC discoverService");
            // The state is stored on the service before old service requests are cleared, and the
            // follow-up WifiP2pServiceStep gets that same state.
            p2p.state = state;
            manager.clearServiceRequests(p2p.channel, new WifiP2pAction("Clear service requests", new WifiP2pServiceStep(p2p, state, 0)));
        }
    }

    /**
     * Callable from every event. It does nothing unless a connection was requested and the group
     * is ready, and it never starts a server or client that is already running. For example, as
     * group owner with the server stopped it starts the server; as a non-owner with the client
     * running it does nothing.
     */
    public final void startConnectionIfReady() {
        if (this.connectRequested.get()) {
            PlayerBase state = this.state;

            if (state.isGroupReady()) {
                WifiP2pGroup group = state.group;

                // A null group counts as not being owner, so this side takes the client role.
                if (group != null && group.isGroupOwner()) {
                    if (!state.isServerRunning()) {
                        App.logger.debug("WifiCF follower is group owner - starting server, leader connects as client");
                        WifiP2pAction serverAction = new WifiP2pAction("Start server (follower is group owner): ".concat(WifiP2pDeviceUtils.describeService(state)), new ServiceCallback(this, 1));
                        state.startServer(serverAction);
                    }
                } else if (!state.isClientRunning()) {
                    App.logger.debug("WifiCF startClient");
                    WifiP2pAction clientAction = new WifiP2pAction("Start client : ".concat(WifiP2pDeviceUtils.describeService(state)), new ServiceCallback(this, 1));
                    state.startClient(clientAction);
                }
            }
        }
    }
}
