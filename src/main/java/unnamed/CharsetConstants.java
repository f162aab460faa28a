/*
 * Resolves standard charsets once at class load and keeps UTF-8, UTF-16BE and UTF-16LE as
 * constants. The UTF-16, US-ASCII and ISO-8859-1 lookups keep no result, and the two volatile
 * fields start null.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class CharsetConstants {

    public static volatile Charset cachedCharset;

    public static volatile Charset cachedCharsetSecondary;

    public static final Charset utf8;

    public static final Charset utf16be;

    public static final Charset utf16le;

    static {
        utf8 = Charset.forName("UTF-8");
        Charset.forName("UTF-16");
        utf16be = Charset.forName("UTF-16BE");
        utf16le = Charset.forName("UTF-16LE");
        Charset.forName("US-ASCII");
        Charset.forName("ISO-8859-1");
    }
}
