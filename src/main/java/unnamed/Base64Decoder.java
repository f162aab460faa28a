/*
 * Decodes text in a 64-character alphabet back into bytes, treating '=' as padding; each full
 * group of four characters yields three bytes, and a short final group yields fewer.
 */
package unnamed;

public final class Base64Decoder extends BaseDecoder {
    public Base64Decoder(String encoding, String charSequence) {
        super(createAlphabet(encoding, charSequence), '=');
    }

    private static EncodingAlphabet createAlphabet(final String encoding, final String charSequence) {
        final EncodingAlphabet alphabet = new EncodingAlphabet(encoding, charSequence.toCharArray());
        // The alphabet must have exactly 64 characters, one for each 6-bit value.
        Preconditions3.checkArgument(alphabet.chars.length == 64);

        return alphabet;
    }

    @Override
    public int decode(final byte[] out, CharSequence chars)
            throws Base64DecodeException {
        chars = trimTrailingPadding(chars);

        // After padding is stripped, rejects lengths whose remainder per chunk the alphabet marks
        // invalid.
        if (!alphabet.validLengths[chars.length() % alphabet.charsPerChunk]) {
            throw new Base64DecodeException("Invalid input length " + chars.length());
        }

        int bytesWritten = 0;
        for (int i = 0; i < chars.length(); ) {
            // Each character adds 6 bits to a 24-bit group; a final group of two characters writes
            // one byte and three write two. The caller's array must be large enough.
            int bits = alphabet.decodeChar(chars.charAt(i++)) << 18;

            bits |= alphabet.decodeChar(chars.charAt(i++)) << 12;
            out[bytesWritten++] = (byte) (bits >>> 16);
            if (i < chars.length()) {

                bits |= alphabet.decodeChar(chars.charAt(i++)) << 6;

                out[bytesWritten++] = (byte) ((bits >>> 8) & 0xFF);
                if (i < chars.length()) {

                    bits |= alphabet.decodeChar(chars.charAt(i++));

                    out[bytesWritten++] = (byte) (bits & 0xFF);
                }
            }
        }
        return bytesWritten;
    }
}
