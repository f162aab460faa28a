/*
 * ObjectPool whose acquire and addUnique overrides run under one dedicated lock object, so
 * concurrent callers of these two operations are serialized. Because the lock is its own field,
 * outside code that synchronizes on the pool itself does not contend with it.
 */
package unnamed;

public final class SynchronizedPool extends ObjectPool {
    public final Object lock = new Object();

    @Override
    public final Object acquire() {
        Object acquire;
        synchronized (this.lock) {
            acquire = super.acquire();
        }
        return acquire;
    }

    public SynchronizedPool(int i) {
        super(i);
    }

    @Override
    public final boolean addUnique(Object obj) {
        boolean addUnique;
        synchronized (this.lock) {
            addUnique = super.addUnique(obj);
        }
        return addUnique;
    }
}
