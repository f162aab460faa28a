/*
 * Holds a type and two CircleMarker references, with instances drawn from a shared ObjectPool
 * built with 20.
 */
package unnamed;

public final class PooledHolder {
    public static final ObjectPool POOL = new ObjectPool(20);
    public int type;
    public CircleMarker first;
    public CircleMarker second;

    public PooledHolder() {
    }

    public static PooledHolder obtain() {
        PooledHolder pooled = (PooledHolder) POOL.acquire();
        // Falls back to a fresh allocation when the pool returns null.
        return pooled == null ? new PooledHolder() : pooled;
    }
}
