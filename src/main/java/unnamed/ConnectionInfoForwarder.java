/*
 * Passes Wi-Fi Direct connection info from the WifiP2pManager callback on to a WifiDirectReceiver.
 */
package unnamed;

import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;

public final class ConnectionInfoForwarder implements WifiP2pManager.ConnectionInfoListener {
    /**
     * Selects a branch in onConnectionInfoAvailable, but both branches call handleConnectionInfo,
     * so every value gives the same result.
     */
    public final int mode;

    public final WifiDirectReceiver target;

    public ConnectionInfoForwarder(WifiDirectReceiver wifiDirectReceiver, int i) {
        this.mode = i;
        this.target = wifiDirectReceiver;
    }

    @Override
    public final void onConnectionInfoAvailable(WifiP2pInfo wifiP2pInfo) {
        int i = this.mode;
        WifiDirectReceiver wifiDirectReceiver = this.target;
        switch (i) {
            case 0:
                wifiDirectReceiver.handleConnectionInfo(wifiP2pInfo);
                return;
            default:
                wifiDirectReceiver.handleConnectionInfo(wifiP2pInfo);
                return;
        }
    }
}
