/*
 * Turns Wi-Fi P2P system broadcasts into calls on a WifiP2pController, logging each value along
 * the way. On API 29 and newer, onReceive ignores the broadcast's extras and asks WifiP2pManager
 * for current state through callback objects built with this receiver. On older versions it reads
 * the extras from the Intent and calls the handle methods at once. requestAllInfo starts the same
 * queries without waiting for a broadcast. manager, channel and listener are used without null
 * checks, so all three must be set before the receiver gets broadcasts or requestAllInfo is
 * called.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Build;

public final class WifiDirectReceiver extends BroadcastReceiver {
    public WifiP2pManager manager;
    public WifiP2pManager.Channel channel;
    public WifiP2pController listener;

    /**
     * Queries current P2P state on demand. Below API 29 only connection, group and peer info are
     * requested, since requestDeviceInfo, requestNetworkInfo and requestP2pState exist only from
     * API 29 on.
     */
    public final void requestAllInfo() {
        int sdk = Build.VERSION.SDK_INT;
        WifiP2pManager manager = this.manager;
        if (sdk >= Build.VERSION_CODES.Q) {
            manager.requestConnectionInfo(channel, new ConnectionInfoForwarder(this, 1));
            manager.requestGroupInfo(channel, new P2pGroupInfoListener(this, 1));
            manager.requestPeers(channel, new PeersAvailableListener(this, 1));
            manager.requestDeviceInfo(channel, new DeviceInfoForwarder(this, 1));
            manager.requestNetworkInfo(channel, new NetworkInfoListenerAdapter(this, 1));
            manager.requestP2pState(channel, new P2pStateForwarder(this, 0));
            return;
        }
        manager.requestConnectionInfo(channel, new ConnectionInfoForwarder(this, 1));
        manager.requestGroupInfo(channel, new P2pGroupInfoListener(this, 1));
        manager.requestPeers(channel, new PeersAvailableListener(this, 1));
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        WifiP2pManager manager = this.manager;
        App.logger.log("onReceive: intent: " + intent);
        String action = intent.getAction();
        // The action string is the value of WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION; the
        // other three are the peers-changed, state-changed and this-device-changed action
        // constants.
        if ("android.net.wifi.p2p.CONNECTION_STATE_CHANGE".equals(action)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                manager.requestNetworkInfo(channel, new NetworkInfoListenerAdapter(this, 0));
                manager.requestConnectionInfo(channel, new ConnectionInfoForwarder(this, 0));
                manager.requestGroupInfo(channel, new P2pGroupInfoListener(this, 0));
                return;
            }
            // In this branch the controller gets network, connection and group info synchronously
            // and in this order; the API 29 branch relies on separate async callbacks, so it has
            // no such ordering.
            handleNetworkInfo((NetworkInfo) intent.getParcelableExtra("networkInfo"));
            handleConnectionInfo((WifiP2pInfo) intent.getParcelableExtra("wifiP2pInfo"));
            handleGroupInfo((WifiP2pGroup) intent.getParcelableExtra("p2pGroupInfo"));
            return;
        }
        if ("android.net.wifi.p2p.PEERS_CHANGED".equals(action)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                manager.requestPeers(channel, new PeersAvailableListener(this, 0));
                return;
            }
            handlePeers((WifiP2pDeviceList) intent.getParcelableExtra("wifiP2pDeviceList"));
            return;
        }
        if ("android.net.wifi.p2p.STATE_CHANGED".equals(action)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                manager.requestP2pState(channel, new P2pStateForwarder(this, 1));
                return;
            }
            handleP2pState(intent.getIntExtra("wifi_p2p_state", -1));
            return;
        }
        if ("android.net.wifi.p2p.THIS_DEVICE_CHANGED".equals(action)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                manager.requestDeviceInfo(channel, new DeviceInfoForwarder(this, 0));
                return;
            }
            handleDeviceInfo((WifiP2pDevice) intent.getParcelableExtra("wifiP2pDevice"));
        }
    }

    /**
     * getParcelableExtra returns null for a missing extra, so on older versions info can be null
     * and is forwarded to the controller as is.
     */
    public final void handleConnectionInfo(WifiP2pInfo info) {
        App.logger.log("onConnectionInfoAvailable: wifiP2pInfo: " + WifiP2pDeviceUtils.describeInfo(info));
        listener.onConnectionInfoChanged(info);
    }

    public final void handleDeviceInfo(WifiP2pDevice device) {
        App.logger.log("onDeviceInfoAvailable: wifiP2pDevice: " + WifiP2pDeviceUtils.describeDevice(device));
        listener.onThisDeviceChanged(device);
    }

    public final void handleGroupInfo(WifiP2pGroup group) {
        App.logger.log("onGroupInfoAvailable: wifiP2pGroup: " + WifiP2pDeviceUtils.describeGroup(group));
        listener.onGroupChanged(group);
    }

    public final void handleNetworkInfo(NetworkInfo info) {
        LogSink logger = App.logger;
        StringBuilder builder = new StringBuilder("onNetworkInfoAvailable: ");
        StringBuffer buffer = new StringBuffer("info: ");
        // With null info the logged line is just the prefix followed by "info: ".
        if (info != null) {
            buffer.append(info.getState());
            buffer.append(" ");
            buffer.append(info.getReason());
            buffer.append(" DETAILED ");
            buffer.append(info.getDetailedState());
        }
        logger.log(builder.append(buffer.toString()).toString());
        // Reports true only for a non-null info whose coarse state is CONNECTED; connecting,
        // disconnected or a missing extra all report false.
        listener.onWifiStateChanged(info != null && info.getState() == NetworkInfo.State.CONNECTED);
    }

    public final void handleP2pState(int state) {
        WifiP2pController listener = this.listener;
        // Every other value, including the -1 fallback, reports Wi-Fi P2P as disabled.
        if (state == WifiP2pManager.WIFI_P2P_STATE_ENABLED) {
            App.logger.log("onP2pStateAvailable: Wifi P2P is enabled");
            listener.setWifiEnabled(true);
            return;
        }
        App.logger.log("onP2pStateAvailable: Wifi P2P is disabled");
        listener.setWifiEnabled(false);
    }

    /**
     * Like the other handlers, this logs and then forwards the list unchanged, null included when
     * the older-version extra is absent.
     */
    public final void handlePeers(WifiP2pDeviceList list) {
        App.logger.log("onPeersAvailable: wifiP2pDeviceList: " + WifiP2pDeviceUtils.describeDeviceList(list));
        listener.onPeersListed(list);
    }
}
