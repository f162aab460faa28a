package unnamed;

import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.nsd.WifiP2pDnsSdServiceInfo;

/**
 * Runs once the local service was taken off the Wi-Fi P2P manager (whether that worked or not): the
 * same service is offered again, so that peers that missed it find it; the action hears how that
 * went.
 */
public final class ServiceRequestCallback implements Runnable {

    public final WifiP2pService service;
    public final WifiP2pDnsSdServiceInfo serviceInfo;
    public final WifiP2pAction action;
    public final int kind;

    public ServiceRequestCallback(WifiP2pService service, WifiP2pDnsSdServiceInfo serviceInfo, WifiP2pAction action, int kind) {
        this.service = service;
        this.serviceInfo = serviceInfo;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        WifiP2pManager manager = service.manager;
        if (manager == null) {
            // Without a manager there is nothing to offer the service to.
            action.onFailure(1);
            return;
        }
        App.logger.info("WifiP2pC addLocalService");
        manager.addLocalService(service.channel, serviceInfo, action);
    }
}
