/*
 * Wraps a StringReader as a TextSource; toString shows the reader's own string inside
 * "ReaderSource[...]".
 */
package unnamed;

import java.io.StringReader;

public final class ReaderSource extends TextSource {
    public final StringReader reader;

    public ReaderSource(StringReader reader) {
        this.reader = reader;
    }

    @Override
    public final String toString() {
        return ReaderSource.class.getSimpleName() + "[" + reader.toString() + "]";
    }
}
