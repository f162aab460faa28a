/*
 * Unescapes one escape sequence starting at the given index: translate writes the decoded
 * character to the writer and returns how many input characters it consumed, or 0 when no escape
 * starts there. kind chooses between octal and unicode escapes.
 */
package unnamed;

import java.io.IOException;
import java.io.StringWriter;

public final class UnescapeTranslator extends CharSequenceTranslator {
    // 0 unescapes octal escapes, any other value unescapes unicode escapes
    public final int kind;

    public UnescapeTranslator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int translate(CharSequence charSequence, int i, StringWriter stringWriter) throws IOException {
        int i2 = 0;
        int i3 = this.kind;
        switch (i3) {
            case 0:
                // The number of characters after index i; a trailing backslash gives 0, so nothing
                // is written and 0 is returned.
                int length = charSequence.length() - i - 1;
                StringBuilder sb = new StringBuilder();
                if (charSequence.charAt(i) == '\\' && length > 0) {
                    int i4 = i + 1;
                    char charAt = charSequence.charAt(i4);
                    // A backslash not followed by a digit from 0 to 7 returns 0 and writes
                    // nothing.
                    if (charAt >= '0' && charAt <= '7') {
                        sb.append(charSequence.charAt(i4));
                        if (length > 1) {
                            char charAt3 = charSequence.charAt(i + 2);
                            if (charAt3 >= '0' && charAt3 <= '7') {
                                sb.append(charSequence.charAt(i + 2));
                                if (length > 2) {
                                    // a three-digit escape must start with 0-3
                                    char charAt4 = charSequence.charAt(i4);
                                    // Example: "\101" reads three digits, writes 65 and returns 4,
                                    // while "\477" stops after "47" because 4 > 3, writes 39 and
                                    // returns 3, leaving the 7 as plain text.
                                    if (charAt4 >= '0' && charAt4 <= '3') {
                                        char charAt5 = charSequence.charAt(i + 3);
                                        if (charAt5 >= '0' && charAt5 <= '7') {
                                            sb.append(charSequence.charAt(i + 3));
                                        }
                                    }
                                }
                            }
                        }
                        stringWriter.write(Integer.parseInt(sb.toString(), 8));
                        // The count includes the backslash.
                        i2 = sb.length() + 1;
                    }
                }
                return i2;
            default:
                if (charSequence.charAt(i) != '\\') {
                    return 0;
                }
                int i5 = i + 1;
                if (i5 >= charSequence.length() || charSequence.charAt(i5) != 'u') {
                    return 0;
                }
                int i6 = 2;
                while (true) {
                    int i7 = i + i6;
                    if (charSequence.length() <= i7 || charSequence.charAt(i7) != 'u') {
                        break;
                    }
                    i6++;
                }
                int i8 = i + i6;
                if (charSequence.length() > i8 && charSequence.charAt(i8) == '+') {
                    i6++;
                }
                int i9 = i + i6;
                int i10 = i9 + 4;
                if (i10 <= charSequence.length()) {
                    CharSequence subSequence = charSequence.subSequence(i9, i10);
                    try {
                        stringWriter.write((char) Integer.parseInt(subSequence.toString(), 16));
                        return i6 + 4;
                    } catch (NumberFormatException e) {
                        // Non-hex characters raise IllegalArgumentException with the
                        // NumberFormatException as its cause.
                        throw new IllegalArgumentException("Unable to parse unicode value: " + ((Object) subSequence), e);
                    }
                } else {
                    // With fewer than 4 characters left, ThrowHelper reports the error with the
                    // rest of the input in the message.
                    ThrowHelper.throwIllegalArgument("Less than 4 hex digits in unicode value: '", charSequence.subSequence(i, charSequence.length()), "' due to end of CharSequence");
                    return 0;
                }
        }
    }

}
