package unnamed;

import android.net.wifi.p2p.WifiP2pDeviceList;

/**
 * Told the Wi-Fi P2P peers whenever the platform lists them (the link screen's peer list).
 */
public interface PeersListener {

    void onPeersListed(WifiP2pDeviceList peers);
}
