/*
 * Runs a notification over every listener held by a NetworkMonitor. Kind 0 calls notifyChanged on
 * each listener. Any other kind only calls getClass on each one. The listener list is read when
 * run executes, not when the runnable is built.
 */
package unnamed;

import java.util.ArrayList;

public final class ListenerRunnable implements Runnable {
    public final int kind;

    public final NetworkMonitor monitor;

    public ListenerRunnable(NetworkMonitor networkMonitor, int i) {
        this.kind = i;
        this.monitor = networkMonitor;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        NetworkMonitor monitor = this.monitor;
        switch (kind) {
            case 0:
                for (NetworkListener networkListener : (ArrayList<NetworkListener>) monitor.listeners) {
                    networkListener.notifyChanged();
                }
                return;
            default:
                for (NetworkListener networkListener : (ArrayList<NetworkListener>) monitor.listeners) {
                    networkListener.getClass();
                }
                return;
        }
    }
}
