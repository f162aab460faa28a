package unnamed;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;

/**
 * What the Wi-Fi P2P broadcasts and service discovery report to the set-list link.
 */
public interface WifiP2pCallback {

    /** A link service was found on a device. */
    void onServiceDiscovered(PlayerBase service, WifiP2pDevice device);

    void onPeersListed(WifiP2pDeviceList peers);

    void onThisDeviceChanged(WifiP2pDevice device);

    /** Wi-Fi P2P was switched on or off. */
    void onWifiStateChanged(boolean enabled);

    void onConnectionInfoChanged(WifiP2pInfo info);

    /** The group of this device, null when there is none. */
    void onGroupChanged(WifiP2pGroup group);
}
