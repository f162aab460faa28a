/*
 * Maps an int code to one of two Option values and computes a grown array capacity.
 */
package unnamed;

public abstract class CollectionUtils4 {

    public static Option fromCode(int code) {
        if (code == 0) {
            return Option.FIRST;
        }
        if (code == 1) {
            return Option.SECOND;
        }
        Check.throwIllegalArgument("Undefined value:" + code);
        return null;
    }

    public static int newCapacity(int oldCapacity, int minCapacity) {
        // A negative minCapacity is treated as a requested size that overflowed int.
        if (minCapacity < 0) {
            Check.throwIllegalArgument("cannot store more than Integer.MAX_VALUE elements");
            return 0;
        }
        if (minCapacity <= oldCapacity) {
            return oldCapacity;
        }
        // Grows by half plus one, so 10 needing 12 gives 16. If that is still short, the next
        // power of two at or above minCapacity is used, so 10 needing 40 gives 64. A negative
        // result from overflow becomes Integer.MAX_VALUE.
        int newLength = oldCapacity + (oldCapacity >> 1) + 1;
        if (newLength < minCapacity) {
            int highestOneBit = Integer.highestOneBit(minCapacity - 1);
            newLength = highestOneBit + highestOneBit;
        }
        if (newLength < 0) {
            return Integer.MAX_VALUE;
        }
        return newLength;
    }
}
