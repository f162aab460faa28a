/*
 * Holds two byte arrays exactly as passed in, without copying them.
 */
package unnamed;

public final class BytePair {

    public final byte[] first;

    public final byte[] second;

    public BytePair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }
}
