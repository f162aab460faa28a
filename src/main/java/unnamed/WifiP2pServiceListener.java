package unnamed;

import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pManager;

/**
 * Receives Wi-Fi Direct DNS-SD service responses and logs each one. It reports a discovery to the
 * owner's callback only when four conditions hold: the owner's state is still this listener's
 * service, nothing is connected yet, the instance name matches exactly, and the registration type
 * contains the app's service type.
 */
public final class WifiP2pServiceListener implements WifiP2pManager.DnsSdServiceResponseListener {
    public final WifiP2pService owner;
    public final PlayerBase service;

    public WifiP2pServiceListener(WifiP2pService owner, PlayerBase service) {
        this.owner = owner;
        this.service = service;
    }

    @Override
    public final void onDnsSdServiceAvailable(String instanceName, String registrationType, WifiP2pDevice srcDevice) {
        App.logger.debug("WifiP2pC onDnsSdServiceAvailable: " + instanceName + " " + WifiP2pDeviceUtils.describeDevice(srcDevice));

        // The state is compared by reference, so responses that arrive after the owner has moved
        // to another state or has connected are ignored.
        if (owner.state == service && owner.connectedService == null) {
            if (service.getInstanceName().equals(instanceName)
                    && registrationType.contains("_braviTro_wifi._tcp")) {
                App.logger.debug("Service discovered: " + service);

                this.owner.callback.onServiceDiscovered(this.service, srcDevice);
            }
        }
    }
}
