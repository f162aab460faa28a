package unnamed;

/**
 * What a follower's Wi-Fi step goes on with once it succeeded: 0 after disconnecting, 1 after its
 * client or server started, 2 after the connection to the leader's device was made, which starts
 * the client or server as soon as the group is ready. Each step shows the new state.
 */
public final class ServiceCallback implements Runnable {

    public final WifiP2pConnectionController controller;
    public final int kind;

    public ServiceCallback(WifiP2pConnectionController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            controller.startConnectionIfReady();
        }
        controller.refreshUi();
    }
}
