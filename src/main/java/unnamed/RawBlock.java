/*
 * Holds a version number, a byte array and a compressed flag; the array is stored as passed.
 */
package unnamed;

public final class RawBlock {

    public final int version;
    public final byte[] data;
    public final boolean compressed;

    public RawBlock(int version, byte[] data, boolean compressed) {
        this.version = version;
        this.data = data;
        this.compressed = compressed;
    }
}
