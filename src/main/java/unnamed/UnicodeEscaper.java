package unnamed;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Locale;

public final class UnicodeEscaper extends CodePointWriter
{
    public final int maxUnescaped;
    
    public UnicodeEscaper(final int maxUnescaped) {
        this.maxUnescaped = maxUnescaped;
    }
    
    @Override
    public final boolean acceptCodePoint(final int ch, final StringWriter sw) throws IOException {
        // Returning false leaves the code point for the caller to write as is; code points below
        // 32 are always escaped.
        if (ch >= 32 && ch <= this.maxUnescaped) {
            return false;
        }
        if (ch > 65535) {
            final char[] surrogates = Character.toChars(ch);
            sw.write("\\u" + Integer.toHexString((int)surrogates[0]).toUpperCase(Locale.ENGLISH) + "\\u" + Integer.toHexString((int)surrogates[1]).toUpperCase(Locale.ENGLISH));
            return true;
        }
        sw.write("\\u");
        // Indexes HexChars.DIGITS with the four nibbles from high to low, so 0xE9 writes the
        // digits for 0, 0, E and 9.
        sw.write(HexChars.DIGITS[ch >> 12 & 0xF]);
        sw.write(HexChars.DIGITS[ch >> 8 & 0xF]);
        sw.write(HexChars.DIGITS[ch >> 4 & 0xF]);
        sw.write(HexChars.DIGITS[ch & 0xF]);
        return true;
    }
}
