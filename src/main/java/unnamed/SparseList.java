/*
 * Growable parallel arrays of int keys and object values in which only the first size slots count.
 * append adds at the end without sorting or checking for duplicates. equals and hashCode look only
 * at those live slots, so spare capacity never affects them.
 */
package unnamed;

import java.util.Arrays;

public final class SparseList {
    /**
     * Shared instance built immutable and with no capacity.
     */
    public static final SparseList EMPTY = new SparseList(0, new int[0], new Object[0], false);

    public int size;
    public int[] keys;
    public Object[] values;
    public boolean mutable;

    public SparseList(final int size, final int[] keys, final Object[] values, final boolean mutable) {
        super();
        this.size = size;
        this.keys = keys;
        this.values = values;
        this.mutable = mutable;
    }

    /**
     * Starts mutable and empty, with room for eight pairs.
     */
    public static SparseList createMutable() {
        return new SparseList(0, new int[8], new Object[8], true);
    }

    public final void append(int key, final Object o) {
        if (this.mutable) {
            // Append.
            ensureCapacity(this.size + 1);
            // ensureCapacity has already run, so slot size is in range.
            this.keys[this.size] = key;
            this.values[this.size] = o;
            ++this.size;
        } else {
            ThrowHelper.throwUnsupported();
        }
    }

    public final void ensureCapacity(final int n) {
        if (n > this.keys.length) {
            final int size = this.size;
            // Growth goes to 1.5 times size, raised to n and to at least 8: with size 8 and eight
            // slots, n = 9 gives 12.
            int max = size + size / 2;
            if (max < n) {
                max = n;
            }
            if (max < 8) {
                max = 8;
            }
            this.keys = Arrays.copyOf(this.keys, max);
            this.values = Arrays.copyOf(this.values, max);
        }
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o != null && o instanceof SparseList) {
                final SparseList list = (SparseList) o;
                if (this.size == list.size) {
                    final int[] keys = this.keys;
                    final int[] keys2 = list.keys;
                    // Keys are compared first, then values with equals, in slot order, so the same
                    // pairs in another order are unequal.
                    for (int i = 0; i < this.size; ++i) {
                        if (keys[i] != keys2[i]) {
                            return false;
                        }
                    }

                    final Object[] values = this.values;
                    final Object[] values2 = list.values;
                    for (int j = 0; j < this.size; ++j) {
                        if (!values[j].equals(values2[j])) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Seeds with 17 * 31 + size, then mixes separate 31-based hashes of the keys and the
        // values, matching what equals compares.
        final int n = 527 + this.size;

        final int[] keys = this.keys;
        int n2 = 17;
        for (int i = 0; i < this.size; ++i) {
            n2 = n2 * 31 + keys[i];
        }

        int n3 = n * 31 + n2;

        final Object[] values = this.values;
        int n4 = 17;
        for (int j = 0; j < this.size; ++j) {
            n4 = n4 * 31 + values[j].hashCode();
        }

        return n3 * 31 + n4;
    }
}
