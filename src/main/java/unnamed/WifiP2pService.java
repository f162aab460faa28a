package unnamed;

import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pManager;

/**
 * The platform side of the set-list link over Wi-Fi P2P: the manager and its channel, the receiver
 * of the P2P broadcasts (registered with one activity at a time), and the services this device
 * advertises, connects to and works with.
 */
public final class WifiP2pService {

    public BaseActivity activity;
    public WifiP2pCallback callback;
    public IntentFilter intentFilter;
    /** null where the device has no Wi-Fi P2P */
    public WifiP2pManager manager;
    public WifiP2pManager.Channel channel;
    public WifiDirectReceiver receiver;
    public boolean registered;

    /** the service advertised by this device (leader) */
    public PlayerBase localService;
    /** the service registered with the manager, removed before the next one starts */
    public PlayerBase service;
    /** the remote service connected to (follower) */
    public PlayerBase connectedService;
    /** the state that service discovery goes on with */
    public PlayerBase state;

    /**
     * Takes the registered service off the manager; the action hears how that went. With no
     * service the action succeeds at once.
     */
    public void removeService(WifiP2pAction action) {
        if (service != null && manager != null) {
            manager.removeLocalService(channel, service.getServiceInfo(), action);
            service = null;
        } else {
            action.onSuccess();
        }
    }

    /** Stops the broadcasts to the activity it was registered with. */
    public void unregister() {
        if (registered && activity != null && receiver != null) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                App.logger.warn("WifiP2pC receiver was not registered");
            }
        }
        registered = false;
    }
}
