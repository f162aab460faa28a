/*
 * Decodes hex text into bytes over a sixteen-digit upper-case alphabet, and precomputes a table
 * holding the two digits of every byte value.
 */
package unnamed;

public final class Base16Codec extends BaseDecoder {
    public final char[] hexDigitPairs = new char[512];

    public Base16Codec() {
        super(new CharAlphabet("base16()", new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'}), null);
        char[] chars = this.alphabet.chars;
        boolean valid;
        if (chars.length == 16) {
            valid = true;
        } else {
            valid = false;
        }

        Preconditions3.checkArgument(valid);

        // Index i holds the digit for the high four bits of byte i, and index i|256 the digit for
        // its low four bits; byte 0x3C puts '3' at 60 and 'C' at 316.
        for(int i = 0; i < 256; ++i) {
            char[] pairs = this.hexDigitPairs;
            pairs[i] = chars[i >>> 4];
            pairs[i | 256] = chars[i & 15];
        }

    }

    @Override
    public final int decodeTo(byte[] target, CharSequence chars) throws DataException {
        // Odd lengths are rejected because each byte needs two characters; empty input writes
        // nothing and returns 0.
        if (chars.length() % 2 == 1) {
            StringBuilder message = new StringBuilder();
            message.append("Invalid input length ");
            message.append(chars.length());
            throw new DataException(message.toString());
        } else {
            int charIndex = 0;
            int byteIndex;

            for(byteIndex = 0; charIndex < chars.length(); ++byteIndex) {
                CharAlphabet alphabet = this.alphabet;
                // The first character's decoded value fills the high four bits, so "1F" gives 1<<4
                // | 15 = 31; target needs room for length/2 bytes.
                byte value = (byte)(alphabet.decode(chars.charAt(charIndex)) << 4 | alphabet.decode(chars.charAt(charIndex + 1)));
                target[byteIndex] = value;
                charIndex += 2;
            }

            return byteIndex;
        }
    }
}
