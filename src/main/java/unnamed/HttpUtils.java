/*
 * Small static helpers that format seconds as "m:ss", hash text to hex MD5, collect Vary header
 * names, and read a non-negative int that must fill a source completely.
 */
package unnamed;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class HttpUtils {
    /**
     * Whole minutes come from dividing by 60 and seconds from the truncated remainder. For
     * example, 125.7 gives 2 and 5.7, so the result is "2:05".
     */
    public static final String formatDuration(float value) {
        int h = (int)(value / (float)60);
        float m = value % 60;
        int sec = (int) m;
        return String.format("%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(h), Integer.valueOf(sec)}, 2));
    }

    public static String md5(DigestInput input) throws NoSuchAlgorithmException {
        return Utf8Bytes.encode(input.value).digest("MD5").hex();
    }

    /**
     * Names from every Vary header, split on commas and trimmed, go into one case-insensitive set,
     * so "Accept-Encoding" and "accept-encoding" count once. With no Vary header, the shared
     * EmptySets.EMPTY is returned.
     */
    public static Set parseVary(Headers headers) {
        int size = headers.size();

        Set result = null;


        for(int i = 0; i < size; ++i) {
            if ("Vary".equalsIgnoreCase(headers.name(i))) {
                String value = headers.value(i);
                if (result == null) {

                    result = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
                }

                List parts = StringSearch.split((CharSequence)value, new char[]{','});

                Iterator iterator = parts.iterator();

                while(iterator.hasNext()) {
                    String element = (String) iterator.next();

                    result.add(StringSearch.trim(element).toString());
                }
            }
        }

        return (Set)(result != null ? result : EmptySets.EMPTY);
    }

    public static int readInt(BufferedSource source) {
        int result;
        try {
            Buffer buffer = source.buffer;
            source.require(1L);

            int pos = 0;
            // Buffers bytes while they are digits, allowing '-' only as the first byte. A bad
            // first byte throws with its hex value; any later one just ends the scan.
            while(source.request((long)(pos + 1))) {
                byte b = buffer.getByte((long)pos);
                if ((b < '0' || b > '9') && (pos != 0 || b != '-')) {
                    if (pos == 0) {
                        ChordFormatter.checkRadix(16);
                        String hex = Integer.toString(b, 16);

                        throw new NumberFormatException("Expected a digit or '-' but was 0x" + hex);
                    }
                    break;
                }
                ++pos;
            }

            long value = buffer.readDecimalLong();
            String rest = source.readUtf8(Long.MAX_VALUE);
            // The remainder must be empty and the value within 0..Integer.MAX_VALUE. "42" gives
            // 42, while "42x" and "-1" both throw an IOException.
            if (value < (long)0 || value > (long) Integer.MAX_VALUE || rest.length() > 0) {
                throw HttpUtils.<RuntimeException>rethrowUnchecked(
                        new IOException("expected an int but was \"" + value + rest + '\"'));
            }

            result = (int)value;
        } catch (NumberFormatException e) {
            String message = e.getMessage();
            SwitchDelegate.throwIoException(message);
            return 0;
        }

        return result;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
