/*
 * Passes each discovered Wi-Fi Direct peer list to the receiver's handlePeers.
 */
package unnamed;

import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pManager;

/** Listener for discovery of peers. */
public final class PeersAvailableListener implements WifiP2pManager.PeerListListener {

  public final int mode;
  public final WifiDirectReceiver handler;

  public PeersAvailableListener(WifiDirectReceiver handler, int mode) {
    super();
    this.mode=mode;
    this.handler=handler;
  }

  @Override
  public final void onPeersAvailable(WifiP2pDeviceList peerList) {
    // Mode 0 and every other mode make the same call, so the mode value does not change what
    // happens.
    switch(mode) {
    case 0:
      handler.handlePeers(peerList);
      return;
    default:
      handler.handlePeers(peerList);
      return;
    }
  }
}
