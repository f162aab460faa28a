/*
 * Growable bit sequence packed into int words, bit i living in word i/32 at bit i%32 from the low
 * end. Bits are appended singly or up to 32 at a time from an int, most significant first, and
 * each append calls ensureCapacity before writing; size counts the valid bits, while words may
 * hold spare zero words beyond them.
 */
package unnamed;

import java.util.Arrays;

public final class BitArray implements Cloneable {
    public int[] words;
    public int size;
    public static final int[] EMPTY_WORDS;

    public final void appendBit(final boolean bit) {
        this.ensureCapacity(this.size + 1);
        if (bit) {
            final int[] words = this.words;
            final int size = this.size;
            // Only set bits need a store, since a grown array starts zero-filled.
            words[size / 32] |= 1 << (size & 0x1F);
        }
        ++this.size;
    }

    public final void appendBits(final int value, final int numBits) {
        // Counts outside 0..32 fall through to the exception below; a count of 0 appends nothing.
        if (numBits >= 0 && numBits <= 32) {
            int position = this.size;
            this.ensureCapacity(position + numBits);
            // Most significant bit first
            for (int i = numBits - 1; i >= 0; --i) {
                if ((1 << i & value) != 0x0) {
                    this.words[position / 32] |= 1 << (position & 0x1F);
                }
                ++position;
            }
            this.size = position;
            return;
        }
        Check.throwIllegalArgument("Num bits must be between 0 and 32");
    }

    public final void ensureCapacity(final int bits) {
        if (bits <= this.words.length << 5) {
            return;
        }
        // Grows a third beyond the request, rounded to whole words: 40 bits gives ceil(53.33) =
        // 54, then (54 + 31) / 32 = 2 words.
        final int[] a = new int[((int)Math.ceil(bits / 0.75f) + 31) / 32];
        System.arraycopy(this.words, 0, a, 0, this.words.length);
        this.words = a;
    }

    public final Object clone() {
        // The copy owns its own word array, so appends to one never touch the other.
        final int[] array = this.words.clone();
        final int size = this.size;
        final BitArray bitArray = new BitArray(0);
        bitArray.words = array;
        bitArray.size = size;
        return bitArray;
    }

    public final boolean getBit(final int index) {
        return (this.words[index / 32] & 1 << (index & 0x1F)) != 0x0;
    }

    public final int byteSize() {
        return (this.size + 7) / 8;
    }

    public final boolean equals(final Object o) {
        if (!(o instanceof BitArray)) {
            return false;
        }
        final BitArray bitArray = (BitArray)o;
        // Compares the whole backing arrays, spare words included.
        return this.size == bitArray.size && Arrays.equals(this.words, bitArray.words);
    }

    public final int hashCode() {
        return 31 * this.size + Arrays.hashCode(this.words);
    }

    public final String toString() {
        // Sized for one character per bit plus a space before each group of eight.
        final StringBuilder sb = new StringBuilder(this.size / 8 + this.size + 1);
        for (int i = 0; i < this.size; ++i) {
            if ((i & 0x7) == 0x0) {
                sb.append(' ');
            }
            sb.append(this.getBit(i) ? 'X' : '.');
        }
        return sb.toString();
    }

    static {
        EMPTY_WORDS = new int[0];
    }

    public BitArray() {
        this.size = 0;
        // Shared zero-length array; the first append replaces it with a new one.
        this.words = BitArray.EMPTY_WORDS;
    }

    // Leaves the fields for the caller to fill in
    public BitArray(final int ignored) {
    }
}
