package unnamed;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.function.Supplier;

/**
 * A library's per-thread object pool of at most 12 soft-held objects, made by a supplier. Its
 * methods and constructor stood in ShowcaseAdapterHolder (kind 5), where the compiler had merged
 * them; nothing in the app calls them. They need the library's pool thread-local and factory, so
 * this file stays out of the build (README).
 */
public final class ThreadLocalObjectPool {
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * Returns obj to this thread's pool. At most 12 objects are kept, and further ones are
     * dropped.
     */
    public void recycle(Object obj) {
        ThreadLocal pool = (PoolThreadLocal) this.primary;
        // The pool is held by a soft reference, so the garbage collector may clear it. It is then
        // recreated empty.
        ArrayDeque arrayDeque = (ArrayDeque) ((SoftReference) pool.get()).get();
        if (arrayDeque == null) {
            arrayDeque = new ArrayDeque<>();
            pool.set(new SoftReference<>(arrayDeque));
        }

        if (arrayDeque.size() < 12) {
            arrayDeque.push(obj);
        }
    }

    /**
     * Pops a pooled object for this thread, or creates a new one from the supplier when the pool
     * is empty or has been cleared.
     */
    public Object obtain() {
        ThreadLocal pool = (PoolThreadLocal) this.primary;
        ArrayDeque arrayDeque = (ArrayDeque) ((SoftReference) pool.get()).get();

        if (arrayDeque == null) {
            arrayDeque = new ArrayDeque<>();
            pool.set(new SoftReference<>(arrayDeque));
        }

        return arrayDeque.isEmpty() ? ((Supplier) this.secondary).get() : arrayDeque.pop();
    }

    public ThreadLocalObjectPool(Supplier factory) {
        kind = 5;
        this.secondary = factory;
        PoolFactory poolFactory = new PoolFactory(9);
        primary = new PoolThreadLocal(poolFactory, 2);
    }
}
