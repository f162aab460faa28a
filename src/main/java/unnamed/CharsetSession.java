/*
 * Holds the platform default charset captured at construction, plus a reader source, settings and
 * a timestamp that other code sets.
 */
package unnamed;

import java.nio.charset.Charset;

public final class CharsetSession extends SwipeDismissDelegate {

    public final Charset charset = Charset.defaultCharset();

    public ReaderSource session;

    public Settings settings;

    public long timestamp;

    static {
        int version = ScrollState.VERSION;
    }

    public CharsetSession() {
        Charset.defaultCharset();
    }

}
