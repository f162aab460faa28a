package unnamed;

import android.net.wifi.p2p.WifiP2pManager;

/**
 * Hands the platform's answer to a Wi-Fi P2P request on: success to one callback, failure (after
 * logging its code) to the other.
 */
public final class WifiP2pListener implements WifiP2pManager.ActionListener {

    public final Runnable onSuccess;
    public final Runnable onFailure;

    public WifiP2pListener(Runnable onSuccess, Runnable onFailure) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public void onSuccess() {
        onSuccess.run();
    }

    @Override
    public void onFailure(int reason) {
        App.logger.info("WifiP2p request failed: " + reason);
        onFailure.run();
    }
}
