package unnamed;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;

/**
 * The state of one end of the set-list link, told what the platform reports: the peer whose
 * service was found, the peers, the network, this device, the connection and the group.
 */
public interface WifiP2pStateListener {

    void onPeerConnected(PlayerBase peer, WifiP2pDevice device);

    void onDeviceListChanged(WifiP2pDeviceList list);

    void onNetworkStateChanged(boolean connected);

    void onThisDeviceChanged(WifiP2pDevice device);

    void onConnectionInfo(WifiP2pInfo info);

    void onGroupInfo(WifiP2pGroup group);
}
