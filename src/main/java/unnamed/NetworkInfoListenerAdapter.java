/*
 * Passes Wi-Fi Direct network info callbacks on to a WifiDirectReceiver.
 */
package unnamed;

import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pManager;

public final class NetworkInfoListenerAdapter implements WifiP2pManager.NetworkInfoListener {
    public final WifiDirectReceiver target;
    public final int kind;

    public NetworkInfoListenerAdapter(WifiDirectReceiver target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onNetworkInfoAvailable(NetworkInfo network) {
        // Every kind value, 0 or any other, reaches the same handleNetworkInfo call.
        switch (kind) {
            case 0 -> target.handleNetworkInfo(network);
            default -> target.handleNetworkInfo(network);
        }
    }
}
