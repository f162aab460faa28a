/*
 * Bundles a byte array with a page number and a position; all three fields are final once the
 * constructor sets them.
 */
package unnamed;

public final class ByteRecord {
    public final byte[] data;
    public final int pageNr;
    public final long position;

    public ByteRecord(int pageNr, long position, byte[] data) {
        this.position = position;
        this.pageNr = pageNr;
        this.data = data;
    }
}
