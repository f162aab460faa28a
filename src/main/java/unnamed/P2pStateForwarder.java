package unnamed;

import android.net.wifi.p2p.WifiP2pManager;

/**
 * Hands the Wi-Fi P2P state that the manager reports (API 29 and above) to the receiver.
 */
public final class P2pStateForwarder implements WifiP2pManager.P2pStateListener {
    public final int mode;
    public final WifiDirectReceiver target;

    /**
     * The mode only selects a switch branch; every value reaches the same call on the target.
     */
    public P2pStateForwarder(WifiDirectReceiver target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onP2pStateAvailable(int state) {
        switch (this.mode) {
            case 0:
                this.target.handleP2pState(state);
                return;
            default:
                this.target.handleP2pState(state);
        }
    }
}
