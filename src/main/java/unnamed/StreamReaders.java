/*
 * Wraps an InputStream in a StreamSource with a fresh ReadTimeout; the getClass call makes a null
 * stream fail at once.
 */
package unnamed;

import java.io.InputStream;

public abstract class StreamReaders {
    public static final ArrayPool POOL = new ArrayPool(9);

    public static final StreamSource createReader(InputStream reader) {
        reader.getClass();
        return new StreamSource(reader, new ReadTimeout());
    }
}
