package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.locks.ReentrantLock;

/**
 * A global (accessed via {@link #shared}) string pool.
 */
public final class StringPool extends ConcurrentHashMap {
    public final ReentrantLock lock = new ReentrantLock();
    private static final int MAX_SIZE = 280;
    private static final float LOAD_FACTOR = 0.8f;
    private static final int CONCURRENCY_LEVEL = 4;
    /** The global pool. */
    public static final StringPool shared = new StringPool();

    public StringPool() {
        // The initial capacity equals MAX_SIZE, with load factor 0.8 and concurrency level 4.
        super(MAX_SIZE, LOAD_FACTOR, CONCURRENCY_LEVEL);
    }

    /**
     * Returns a canonical representation for the string object from the pool or put it to the pool.
     * The pool is cleared once it reaches its maximum size.
     *
     * @param s the string
     * @return either the canonical representation for the backing string or the string itself.
     */
    public final String canonical(String s) {
        // lookup the string in the pool
        String _s = (String) this.get(s);
        if (_s != null) {
            return _s;
        }

        // when the pool is full, clear() the pool
        // the lock grants that only the first one
        // who asked is doing clear not every time
        // this method was called
        if (size() >= MAX_SIZE) {
            // Threads that lose tryLock skip the clear and still add their string. The size is
            // checked again because another thread may have cleared already.
            if (lock.tryLock()) {
                try {
                    if (size() >= MAX_SIZE) {
                        clear();
                    }
                } finally {
                    lock.unlock();
                }
            }
        }

        // Interning makes the value the JVM's canonical string, so callers get the same instance
        // even after the pool was cleared. The pool can briefly exceed MAX_SIZE because put runs
        // outside the lock.
        _s = s.intern();
        put(_s, _s);

        return _s;
    }

}
