/*
 * A lock-free task queue that keeps its current QueueCore in one volatile field, read and swapped
 * through Unsafe at an offset computed at class load. addTask, removeFirst and close each follow
 * the same loop. They read the current core and delegate to it. When the core cannot serve the
 * call, they compare-and-swap the field to core.next() and retry on whatever core is then current.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import sun.misc.Unsafe;

@SuppressWarnings("unchecked")
public class LockFreeQueue {

    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(LockFreeQueue.class,Object.class,"_cur$volatile");
    public static final long stateOffset;

    private volatile Object _cur$volatile = new QueueCore(8, false);

    public LockFreeQueue() {
        super();
    }

    public final boolean addTask(Runnable element) {
        while(true) {
            stateUpdater.getClass();
            Unsafe unsafe = UnsafeAccess.UNSAFE;
            long offset = stateOffset;
            QueueCore core = (QueueCore)unsafe.getObjectVolatile(this, offset);
            // Result 0 returns true and result 2 returns false. Any other value falls through to
            // another pass of the outer loop.
            switch(core.addLast(element)) {
                case 0:
                    return true;
                case 1:
                    // the current core is frozen: move on to its successor and retry
                    QueueCore next = core.next();

                    // This loop ends when the swap succeeds or when another thread has already
                    // replaced this core. Either way, the outer loop then rereads the field.
                    while(!(unsafe = UnsafeAccess.UNSAFE).compareAndSwapObject(this, stateOffset, core, next)) {
                        if(unsafe.getObjectVolatile(this, offset) != core) {
                            break;
                        }
                    }
                    break;
                case 2:
                    return false;
            }
        }
    }

    public final void close() {
        do {
            stateUpdater.getClass();
            Unsafe unsafe = UnsafeAccess.UNSAFE;
            long offset = stateOffset;
            QueueCore core = (QueueCore)unsafe.getObjectVolatile(this, offset);
            // If the current core refuses the close, the field is advanced exactly as in addTask
            // and the close is retried on the next core.
            if(core.close()) {
                return;
            }

            QueueCore next = core.next();

            while(!(unsafe = UnsafeAccess.UNSAFE).compareAndSwapObject(this, stateOffset, core, next)) {
                if(unsafe.getObjectVolatile(this, offset) != core) {
                    break;
                }
            }
        } while(true);
    }

    public final int size() {
        stateUpdater.getClass();
        QueueCore core = (QueueCore)UnsafeAccess.UNSAFE.getObjectVolatile(this, stateOffset);
        core.getClass();
        long state = QueueCore.STATE.get(core);
        // The core's state packs one 30-bit counter in bits 0-29 and another in bits 30-59. The
        // size is their difference masked to 30 bits, so wraparound still gives the right count.
        // For example, low 0x3FFFFFFE and high 1 give 3.
        return 0x3fffffff & (int) ((state & 0xfffffffc0000000L) >> 30) - (int) (0x3fffffffL & state);
    }

    public final Object removeFirst() {
        Unsafe unsafe;
        QueueCore core;
        do {
            stateUpdater.getClass();
            unsafe = UnsafeAccess.UNSAFE;
            long offset = stateOffset;
            core = (QueueCore)unsafe.getObjectVolatile(this, offset);
            Object first = core.removeFirstOrNull();
            // FROZEN is a marker, not an element: it makes the loop advance and retry. Any other
            // result, including null, is returned as is.
            if(first != QueueCore.FROZEN) {
                return first;
            }

            QueueCore next = core.next();

            do {
                unsafe = UnsafeAccess.UNSAFE;
            } while(!unsafe.compareAndSwapObject(this, stateOffset, core, next) && unsafe.getObjectVolatile(this, offset) == core);
        } while(true);
    }

    static {
        try {
            stateOffset = UnsafeAccess.UNSAFE.objectFieldOffset(LockFreeQueue.class.getDeclaredField("_cur$volatile"));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Throws the given Throwable unchanged through an unchecked generic cast. The RuntimeException
     * return type only lets the caller write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
