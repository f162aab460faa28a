package unnamed;


/**
 * LiveData's post-value runnable: it takes the pending value under the lock and sets it on the
 * main thread. Its body stood in TaskRunner4 as kind 16, where the compiler had merged it; nothing in the app calls it.
 * The live-data holder is the library's own internal, so this file stays out of the build
 * (README).
 */
public final class PostValueRunnable implements Runnable {

    public final Object target;

    public PostValueRunnable(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
                LazyHolder holder = (LazyHolder) this.target;
                Object pending;
                // The pending value is swapped with NOT_SET under the lock, and setValue runs
                // outside it, so no foreign code runs while the lock is held.
                synchronized (holder.lock) {
                    pending = holder.pendingValue;
                    holder.pendingValue = LazyHolder.NOT_SET;
                }
                holder.setValue(pending);
                return;
    }
}
