package unnamed;

import java.util.Base64;

/**
 * Binary data as ASCII text, for the store's string properties (a MIDI recording's standard MIDI
 * file under "smf"): standard Base64 without line breaks.
 */
public final class AsciiCodec {

    private AsciiCodec() {
    }

    /** The bytes as Base64 text; null for null */
    public static String encode(byte[] bytes) {
        return bytes == null ? null : Base64.getEncoder().encodeToString(bytes);
    }

    /** The bytes that encode wrote; null for null or blank text */
    public static byte[] decode(String text) {
        return text == null || text.trim().isEmpty() ? null : Base64.getDecoder().decode(text.trim());
    }
}
