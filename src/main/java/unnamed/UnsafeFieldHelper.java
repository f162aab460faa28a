/*
 * Sets an object field atomically with Unsafe compare-and-swap. It retries while the field still
 * reads the expected value, and returns false once it holds another.
 */
package unnamed;

import sun.misc.Unsafe;

/**
 * Compare-and-set helper for object fields.
 */
public abstract class UnsafeFieldHelper {
    
    public static boolean compareAndSetObjectField(final Unsafe unsafe, final FieldOwner cache, final long fieldOffset,
            Object expectedVal, Object newVal) {
        do {
            if (unsafe.compareAndSwapObject(cache, fieldOffset, expectedVal, newVal)) {
                return true;
            }
        } while (expectedVal == unsafe.getObject(cache, fieldOffset));

        return false;
    }
    
}
