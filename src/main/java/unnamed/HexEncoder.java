/*
 * Turns bytes into two hex characters each, using a 512-entry table built once from a 16-digit
 * alphabet, so each character takes one lookup.
 */
package unnamed;

import java.io.IOException;

public final class HexEncoder extends BaseEncoder {
    public final char[] hexChars;

    public HexEncoder(HexConfig hexConfig) {
        super(hexConfig, null);
        // upper half holds the high-nibble digit, lower half the low-nibble digit
        this.hexChars = new char[256 * 2];
        char[] digits = hexConfig.digits;
        if (digits.length != 16) {
            MultiCallback.throwIllegalArgument();
            throw null;
        }
        // Entries 0–255 hold the high-nibble digit of i and entries 256–511 the low-nibble digit;
        // for i = 171 (0xAB), table[171] = digits[10] and table[427] = digits[11].
        for (int i = 0; i < 256; i++) {
            char[] table = this.hexChars;
            table[i] = digits[i >>> 4];
            table[i | 256] = digits[i & 15];
        }
    }

    @Override // unnamed.BaseEncoder
    public final void encode(StringBuilder builder, byte[] bytes, int count) throws IOException {
        int length = bytes.length;
        RangeChecks.checkBounds(0, count, length);
        for (int index = 0; index < count; index++) {
            // Masking with 0xff maps negative bytes into 0–255, so byte -1 reads entries 255 and
            // 511.
            int value = bytes[index] & 0xff;
            char[] table = this.hexChars;
            builder.append(table[value]);
            builder.append(table[value | 256]);
        }
    }
}
