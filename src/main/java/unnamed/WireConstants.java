/*
 * Static holder for a shared StringBuilder and two byte strings built from the text RIFF and from
 * empty text.
 */
package unnamed;

public abstract class WireConstants {

    public static final StringBuilder builder = new StringBuilder();
    public static final OkioByteString EMPTY_TAG;
    public static final OkioByteString RIFF_TAG;

    static {
        final OkioByteString empty = OkioByteString.EMPTY;
        RIFF_TAG = OkioByteStrings.fromText("RIFF");
        EMPTY_TAG = OkioByteStrings.fromText("");
    }

}
