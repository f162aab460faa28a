/*
 * Keeps this device's Wi-Fi Direct role in line with its group. On each wifi, connection or group
 * event it updates the shared PlayerBase state, refreshes the UI and runs checkGroupRole. With no
 * connected group it falls back to an idle server, rediscovers peers and schedules another check.
 * As group owner it runs the server, and as a non-owner in a ready group it runs a TCP client with
 * a delayed follow-up task. startService and stopService set the serviceRunning flag that gates
 * the role check, and stopService also tears down client, server and the advertised service.
 */
package unnamed;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.os.Handler;
import android.os.Looper;

public final class WifiP2pServiceController extends WifiP2pController {
    /**
     * Gate for checkGroupRole; while false, events only update state and UI.
     */
    public volatile boolean serviceRunning;
    public SetListSyncCallback listener;
    /**
     * Both handlers post to the main looper. The client handler holds the delayed client task and
     * the server handler the repeated group check, so each can be cleared on its own.
     */
    public final Handler clientHandler = new Handler(Looper.getMainLooper());
    public final Handler serverHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted by checkGroupRole 25 s after the group is lost; removed when a group is present or
     * the service stops.
     */
    public final TaskRunnable2 groupCheckRunnable = new TaskRunnable2(5, this);

    public WifiP2pServiceController(BaseActivity baseActivity, PlayerBase playerBase, PeersListener serviceManager) {
        super(baseActivity, playerBase, serviceManager);
    }

    @Override
    public final void onWifiStateChanged(boolean enabled) {
        this.state.onNetworkStateChanged(enabled);
        refreshUi();
        // Only losing wifi triggers a role check here; when wifi comes back, later connection or
        // group events trigger it.
        if (enabled) {
            return;
        }
        checkGroupRole();
    }

    @Override
    public final void onThisDeviceChanged(WifiP2pDevice wifiP2pDevice) {
        super.onThisDeviceChanged(wifiP2pDevice);
        if (wifiP2pDevice == null) {
            return;
        }
        PlayerBase playerBase = this.state;
        // With the server up and no peer yet, this device's own update is passed to
        // onServiceDiscovered.
        if (playerBase.isServerRunning() && playerBase.peerDevice == null) {
            onServiceDiscovered(playerBase, wifiP2pDevice);
        }
    }

    @Override
    public final void onConnectionInfoChanged(WifiP2pInfo wifiP2pInfo) {
        this.state.onConnectionInfo(wifiP2pInfo);
        refreshUi();
        checkGroupRole();
    }

    @Override
    public final void onGroupChanged(WifiP2pGroup wifiP2pGroup) {
        this.state.onGroupInfo(wifiP2pGroup);
        refreshUi();
        checkGroupRole();
    }

    public final void checkGroupRole() {
        if (this.serviceRunning) {
            PlayerBase playerBase = this.state;
            WifiP2pGroup wifiP2pGroup = playerBase.group;
            // A missing group or a disconnected network both count as group lost.
            if (wifiP2pGroup == null || !playerBase.networkConnected) {
                if (playerBase.isClientRunning()) {
                    App.logger.info("WifiCL group lost - back to idle server");
                    this.state.stopClient(new WifiP2pAction("Stop client after group loss"));
                }
                if (!this.state.isServerRunning()) {
                    this.state.startServer(new WifiP2pAction("Restart server after group loss", new WifiServiceTask(this, 0)));
                }
                discoverPeers();
                Handler handler = this.serverHandler;
                TaskRunnable2 taskRunnable2 = this.groupCheckRunnable;
                // Removing before posting keeps at most one pending check on this handler.
                handler.removeCallbacks(taskRunnable2);
                handler.postDelayed(taskRunnable2, 25000L);
                return;
            }
            // A group is present, so the pending fallback check is cancelled.
            this.serverHandler.removeCallbacks(this.groupCheckRunnable);
            WifiP2pGroup wifiP2pGroup2 = this.state.group;
            boolean groupOwner = wifiP2pGroup2 != null && wifiP2pGroup2.isGroupOwner();
            PlayerBase playerBase2 = this.state;
            if (groupOwner) {
                // An owner whose server already runs needs no action.
                if (!playerBase2.isServerRunning()) {
                    this.state.startServer(new WifiP2pAction("Start server as group owner", new WifiServiceTask(this, 1)));
                    return;
                }
                return;
            } else if (playerBase2.isGroupReady() && !this.state.isClientRunning()) {
                App.logger.info("WifiCL leader is not group owner - connecting as TCP client to the group owner");
                this.state.startClient(new WifiP2pAction("Start client as non-GO leader", new WifiServiceTask(this, 2)));
                Handler handler2 = this.clientHandler;
                // All earlier client-handler tasks are dropped, so only the newest 6000 ms
                // follow-up remains.
                handler2.removeCallbacksAndMessages(null);
                handler2.postDelayed(new WifiServiceTask(this, 3), 6000L);
                return;
            } else {
                return;
            }
        }
    }

    public final void startService(final WifiP2pAction wifiP2pAction) {
        App.logger.info("WifiCL startService");
        this.serviceRunning = true;
        // The caller's action travels inside a WifiP2pStartTask attached to the stop action, so a
        // start always goes through a full stopService first.
        stopService(new WifiP2pAction(null, wifiP2pAction, "Stop service", new WifiP2pStartTask(this, wifiP2pAction, 0)));
    }

    public final void stopService(final WifiP2pAction wifiP2pAction) {
        App.logger.info("WifiCL stopService ");
        this.serviceRunning = false;
        this.clientHandler.removeCallbacksAndMessages(null);
        this.serverHandler.removeCallbacks(this.groupCheckRunnable);
        PlayerBase playerBase = this.state;
        playerBase.peerDevice = null;
        playerBase.peer = null;
        App.logger.info("WifiS resetP2pConnectionState");
        // Connected and server-ready are read before the fields are cleared, so updateListener
        // receives the state from before the reset.
        boolean connected = playerBase.isConnected();
        boolean groupActive = playerBase.isServerReady();
        playerBase.group = null;
        playerBase.connectionInfo = null;
        playerBase.networkConnected = false;
        playerBase.updateListener(groupActive, connected);
        PlayerBase playerBase2 = this.state;
        // Stopping the client carries no continuation; the caller's action goes with stopping the
        // server and removing the service.
        playerBase2.stopClient(new WifiP2pAction("Stop client: ".concat(playerBase2.getVisibleName())));
        PlayerBase playerBase3 = this.state;
        playerBase3.stopServer(new WifiP2pAction(null, wifiP2pAction, "Stop server: ".concat(playerBase3.getVisibleName()), null));
        this.p2p.removeService(new WifiP2pAction(wifiP2pAction, wifiP2pAction, "Remove service: ".concat(this.state.getVisibleName()), null));
    }
}
