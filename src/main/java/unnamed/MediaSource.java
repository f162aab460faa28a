/*
 * A named StreamWriter that reports whether it is local and its length.
 */
package unnamed;

import java.io.IOException;

public interface MediaSource extends StreamWriter {

    String getName();

    boolean isLocal();

    long getLength() throws IOException;
}
