package unnamed;

public abstract class WireConstants {

    public static final StringBuilder builder = new StringBuilder();
    public static final ByteString2 EMPTY_TAG;
    public static final ByteString2 RIFF_TAG;

    static {
        final ByteString2 empty = ByteString2.EMPTY;
        RIFF_TAG = OkioByteStrings.fromText("RIFF");
        EMPTY_TAG = OkioByteStrings.fromText("");
    }

}
