/*
 * On a successful load, stores the result in the holder and builds its processor, then marks the
 * owning manager loaded and hands its queued callbacks to the manager's handler. On failure it
 * passes the error to onLoadFailed.
 */
package unnamed;

import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;

public final class SessionCallback extends CasHelper {

    public final CompatHolder holder;

    public SessionCallback(CompatHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onError(final Throwable error) {
        ((CompatManager) holder.owner).onLoadFailed(error);
    }

    @Override
    public final void onResult(final ObjectContainer result) {
        final CompatHolder current = holder;
        current.repository = result;
        // API 34 and above get a new set from SetFactory.newIntArraySet; older versions load the
        // emoji consistency set.
        current.processor = new AppContext2(
                (ObjectContainer) current.repository,
                ((CompatManager) current.owner).factory,
                ((CompatManager) current.owner).checker,
                (Build.VERSION.SDK_INT >= 34)
                        ? SetFactory.newIntArraySet()
                        : EmojiConsistencySets.loadEmojiConsistencySet()
        );

        final CompatHolder current2 = holder;
        CompatManager manager = (CompatManager) current2.owner;
        ArrayList list = new ArrayList();
        ((ReadWriteLock) manager.lock).writeLock().lock();
        // Setting the state and copying then clearing the queue happen together under the write
        // lock, so the posted list holds exactly what was queued at that moment.
        try {
            manager.loadState = 1;
            list.addAll(manager.pendingCallbacks);
            manager.pendingCallbacks.clear();
        } finally {
            ((ReadWriteLock) manager.lock).writeLock().unlock();
        }
        // Posting after the unlock runs the callbacks on the handler without the lock held.
        manager.handler.post(new CallbackDispatcher(list, manager.loadState, null));
    }
}
