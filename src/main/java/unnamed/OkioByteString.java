package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * An immutable sequence of bytes (a path, a tag, a line of a table), with its UTF-8 text kept
 * once it has been decoded.
 */
public class OkioByteString {
    public static final OkioByteString EMPTY = new OkioByteString(new byte[0]);

    public final byte[] data;
    /** the UTF-8 text, once known */
    public String utf8;

    public OkioByteString(final byte[] data) {
        this.data = data;
    }

    public int size() {
        return data.length;
    }

    public byte getByte(final int index) {
        return data[index];
    }

    /** the bytes themselves, not a copy */
    public byte[] internalArray() {
        return data;
    }

    /** the first index at or after from where other starts; -1 if none */
    public int indexOf(final int from, final byte[] other) {
        final int last = data.length - other.length;
        for (int i = Math.max(from, 0); i <= last; i++) {
            boolean match = true;
            for (int k = 0; k < other.length && match; k++) {
                match = data[i + k] == other[k];
            }
            if (match) {
                return i;
            }
        }
        return -1;
    }

    /** the index of needle in haystack; -1 if it is not in it */
    public static int find(final OkioByteString haystack, final OkioByteString needle) {
        return haystack.indexOf(0, needle.data);
    }

    public OkioByteString substring(final int begin, final int end) {
        if (begin == 0 && end == data.length) {
            return this;
        }
        return new OkioByteString(Arrays.copyOfRange(data, begin, end));
    }

    public String string(final Charset charset) {
        return new String(data, charset);
    }

    public String utf8() {
        if (utf8 == null) {
            utf8 = new String(data, StandardCharsets.UTF_8);
        }
        return utf8;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof OkioByteString && Arrays.equals(data, ((OkioByteString) other).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return utf8();
    }
}
