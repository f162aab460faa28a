package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Library code the compiler had merged into FretboardText, moved back to its own file and left out of the
 * build: protobuf's Utf8.encodedLength (the UTF-8 byte count of a text, with a fallback for unpaired
 * surrogates); it stood in FretboardText, called by nothing in the app. It needs protobuf's Utf8 processor
 * choice (Utf8Support).
 */
public final class Utf8EncodedLength {

    public static int getUtf8Length(String text) {
        int length = text.length();
        int extra = 0;

        int index;
        for(index = 0; index < length && text.charAt(index) < 128; ++index) {
        }

        int utf8Length = length;

        while(index < length) {
            char current = text.charAt(index);
            if (current < 2048) {
                utf8Length += 127 - current >>> 31;
                ++index;
                continue;
            }

            // Characters from U+0800 on take three bytes, surrogate pairs four
            try {
                int mode = Utf8Support.mode;
                int fullLength = text.length();

                for(; index < fullLength; ++index) {
                    char next = text.charAt(index);
                    if (next < 2048) {
                        extra += 127 - next >>> 31;
                    } else {
                        extra += 2;
                        if (next >= '\ud800' && next <= '\udfff') {
                            if (Character.codePointAt(text, index) < 65536) {
                                throw new UnpairedSurrogateException(index, fullLength);
                            }

                            ++index;
                        }
                    }
                }
            } catch (UnpairedSurrogateException e) {
                return text.getBytes(StandardCharsets.UTF_8).length;
            }

            utf8Length += extra;
            break;
        }

        if (utf8Length < length) {
            throw new IllegalArgumentException("UTF-8 length does not fit in int: " + ((long)utf8Length + 4294967296L));
        }

        return utf8Length;
    }
}
