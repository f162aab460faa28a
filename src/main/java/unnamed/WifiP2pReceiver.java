package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;

/**
 * Receives the Wi-Fi P2P broadcasts and hands the state they announce to the callback: P2P on or
 * off, this device, and (asked from the manager) the peers, the connection and the group.
 */
public final class WifiP2pReceiver extends BroadcastReceiver {

    public WifiP2pManager manager;
    public WifiP2pManager.Channel channel;
    public WifiP2pCallback callback;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION: {
                int state = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1);
                callback.onWifiStateChanged(state == WifiP2pManager.WIFI_P2P_STATE_ENABLED);
                break;
            }
            case WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION:
                requestPeers();
                break;
            case WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION:
                requestConnection();
                break;
            case WifiP2pManager.WIFI_P2P_THIS_DEVICE_CHANGED_ACTION: {
                WifiP2pDevice device = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_DEVICE);
                callback.onThisDeviceChanged(device);
                break;
            }
            default:
                App.logger.debug("WifiP2pR " + action);
                break;
        }
    }

    /** Asks the manager for the peers, the connection and the group at once. */
    public void requestAllInfo() {
        requestPeers();
        requestConnection();
    }

    private void requestPeers() {
        if (manager != null) {
            manager.requestPeers(channel, peers -> callback.onPeersListed(peers));
        }
    }

    private void requestConnection() {
        if (manager != null) {
            manager.requestConnectionInfo(channel, info -> callback.onConnectionInfoChanged(info));
            manager.requestGroupInfo(channel, group -> callback.onGroupChanged(group));
        }
    }
}
