package unnamed;

import de.ralribex.model.Message;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Told by the set list's leader service (WifiP2pServiceController.listener) each time a start step
 * is done: the messages the sync manager buffered meanwhile go out over the link, and the set list
 * screen shows the new state.
 */
public final class SetListSyncCallback implements Runnable {

    public final SetListSyncManager manager;

    public final int kind;

    public SetListSyncCallback(final SetListSyncManager manager, final int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        final SetListSyncManager manager = this.manager;
        final ConcurrentLinkedQueue pending = manager.pendingMessages;
        if (pending != null) {
            final ArrayList messages;
            synchronized (pending) {
                messages = new ArrayList(pending);
                pending.clear();
            }
            // The queue goes away first, so sendMessage sends directly from now on.
            manager.pendingMessages = null;
            for (final Object message : messages) {
                manager.sendMessage((Message) message);
            }
        }
        if (manager.setListActivity != null) {
            manager.setListActivity.updateUI();
        }
    }
}
