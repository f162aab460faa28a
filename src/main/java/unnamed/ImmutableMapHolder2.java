/*
 * Holds a key list and a value list with an ordered flag. It also provides two shared empty
 * instances, built once in the static block. The constructor casts both collections to
 * ImmutableList2, so any other ImmutableCollection2 type fails with ClassCastException.
 */
package unnamed;

import java.util.Arrays;

/**
 * Holder of a key list and a value list with an ordered flag.
 */
public final class ImmutableMapHolder2 {
    public final ImmutableList2 keys;

    public final boolean ordered;

    public final ImmutableList2 values;

    public static final ImmutableMapHolder2 EMPTY;

    public static final ImmutableMapHolder2 EMPTY_ORDERED;

    static {
        ImmutableListIterator iterator = ImmutableList2.emptyIterator;
        Object[] objs = new Object[4];
        Object[] oargs = new Object[4];
        // EMPTY and EMPTY_ORDERED differ only in the ordered flag; each wraps zero-length lists
        // over four-slot arrays.
        EMPTY = new ImmutableMapHolder2(false,
                ImmutableList2.fromArray(0, objs),
                ImmutableList2.fromArray(0, oargs));
        Object[] objs1 = new Object[4];
        Object[] objs2 = new Object[4];
        DefaultEntry entry = new DefaultEntry();
        int length = objs1.length;
        int size = 0 + 1;
        if (size < 0) {
            AppLog.failArgument("cannot store more than Integer.MAX_VALUE elements");
        }
        // Grows the backing array when it is too small.
        int capacity;
        // With size 1 and length 4, size is within length, so capacity stays 4 and no copy is
        // made; a larger size would grow the array by half plus one, for example from 4 to 7.
        if (size <= length) {
            capacity = length;
        } else {
            capacity = (length >> 1) + length + 1;
            if (capacity < size) {
                int highestOneBit = Integer.highestOneBit(0);
                capacity = highestOneBit + highestOneBit;
            }
            if (capacity < 0) {
                capacity = Integer.MAX_VALUE;
            }
        }
        if (capacity > length) {
            objs1 = Arrays.copyOf(objs1, capacity);
        }
        objs1[0] = entry;
        ImmutableList2.fromArray(0 + 1, objs1);
        ImmutableList2.fromArray(0, objs2);
        Object[] objs3 = new Object[4];
        Object[] objs4 = new Object[4];
        EMPTY_ORDERED = new ImmutableMapHolder2(true,
                ImmutableList2.fromArray(0, objs3),
                ImmutableList2.fromArray(0, objs4));
    }

    /**
     * The casts mean keys and values must really be ImmutableList2 instances.
     */
    public ImmutableMapHolder2(boolean ordered, ImmutableCollection2 keys,
                        ImmutableCollection2 values) {
        this.ordered = ordered;
        this.keys = (ImmutableList2) keys;
        this.values = (ImmutableList2) values;
    }

}
