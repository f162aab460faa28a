/*
 * Recyclable link node holding a payload and an IdentityKey target, handed out from a shared
 * static pool.
 */
package unnamed;

import java.util.ArrayList;

public final class PooledItem {
    public static final ArrayList POOL = new ArrayList();
    public Object payload;
    public PooledItem next;
    public IdentityKey target;

    // Reuses an instance from the pool when one is available.
    public static PooledItem obtain(IdentityKey target, Object payload) {
        // The pool is locked only while taking from its end; when it is empty, a new node is built
        // outside the lock.
        synchronized (POOL) {
            int i = POOL.size();
            if (i > 0) {
                PooledItem ret = (PooledItem) POOL.remove(i - 1);
                ret.payload = payload;
                ret.target = target;
                ret.next = null;
                return ret;
            }
        }
        PooledItem ret2 = new PooledItem();
        ret2.payload = payload;
        ret2.target = target;
        return ret2;
    }
}
