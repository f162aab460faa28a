/*
 * CBOR integer item holding a signed long; items are ordered first by the sign that getSign
 * reports, then by magnitude.
 */
package unnamed;

import java.util.Arrays;

public final class SignedLong extends CborItem {
    public final long value;

    public SignedLong(long value) {
        this.value = value;
    }

    // 0 for non-negative values, 32 for negative ones
    @Override // unnamed.CborItem
    public final int getSign() {
        return CborItem.signOf(this.value < 0 ? (byte) 32 : (byte) 0);
    }

    /**
     * A different sign orders by the getSign difference, so non-negative values come before
     * negative ones. Within a sign the absolute values decide, e.g. -2 sorts before -5. An item
     * with the same sign must be a SignedLong.
     */
    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        CborItem cborItem = (CborItem) obj;
        if (getSign() != cborItem.getSign()) {
            return getSign() - cborItem.getSign();
        }
        return Long.compare(Math.abs(this.value), Math.abs(((SignedLong) cborItem).value));
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || (obj != null && getClass() == obj.getClass() && this.value == ((SignedLong) obj).value);
    }

    /**
     * The sign follows from the value, so equal items always hash alike.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Integer.valueOf(getSign()), Long.valueOf(this.value)});
    }

    @Override
    public final String toString() {
        return Long.toString(this.value);
    }
}
