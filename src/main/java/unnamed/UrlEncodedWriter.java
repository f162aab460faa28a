/*
 * Writes the content object as a form-encoded body: each non-null entry becomes key=value pairs
 * joined by &, and iterable or array values are expanded into one pair per element. writeTo picks
 * the charset from the media type and runs the loop. writeParam writes a single pair and tracks
 * whether a separator is needed.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class UrlEncodedWriter extends HttpContentBase {
    public ParsedUrl content;

    public UrlEncodedWriter(String str) {
        super(str);
    }

    @Override
    public final void writeTo(OutputStream outputStream) throws IOException {
        Charset charset;
        MediaTypeInfo type = this.mediaType;
        // The media type's charset parameter is used when present; without it, or with no media
        // type, ISO-8859-1 is used. An unknown name makes Charset.forName throw.
        if (type != null) {
            TreeMap parameters = type.parameters;
            Locale locale = Locale.US;
            String charsetName = (String) parameters.get("charset".toLowerCase(locale));
            charset = null;
            if ((charsetName == null ? null : Charset.forName(charsetName)) != null) {
                String charsetName2 = (String) parameters.get("charset".toLowerCase(locale));
                if (charsetName2 != null) {
                    charset = Charset.forName(charsetName2);
                }
            } else {
                charset = StandardCharsets.ISO_8859_1;
            }
        } else {
            charset = StandardCharsets.ISO_8859_1;
        }
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, charset);
        BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
        // z stays true until the first pair is written, so & appears only between pairs.
        boolean z = true;
        for (Map.Entry entry : (Set<Map.Entry>) Registry2.mapOf(this.content).entrySet()) {
            Object value = entry.getValue();
            if (value != null) {
                String key = UrlEscaper.FORM.escape((String) entry.getKey());
                Class<?> cls = value.getClass();
                // Iterables and arrays repeat the key, so tags=[a, b] is written as tags=a&tags=b.
                if ((value instanceof Iterable) || cls.isArray()) {
                    for (Object item : ValueIterables.iterableOf(value)) {
                        z = writeParam(z, bufferedWriter, key, item);
                    }
                } else {
                    z = writeParam(z, bufferedWriter, key, value);
                }
            }
        }
        bufferedWriter.flush();
    }

    /**
     * Writes one escaped pair and returns the updated first-pair flag. Null values, and values
     * Registry2 treats as null, are skipped and leave the flag unchanged.
     */
    public static boolean writeParam(boolean z, BufferedWriter bufferedWriter, String str, Object obj) throws IOException {
        if (obj == null || Registry2.isNull(obj)) {
            return z;
        }
        if (z) {
            z = false;
        } else {
            bufferedWriter.write("&");
        }
        bufferedWriter.write(str);
        // Enums are written using the name from EnumFieldInfo rather than toString.
        if (obj instanceof Enum) {
            obj = EnumFieldInfo.forEnum((Enum) obj).name;
        }
        String e = UrlEscaper.FORM.escape(obj.toString());
        // A value that escapes to nothing writes the bare key with no "=".
        if (e.length() != 0) {
            bufferedWriter.write("=");
            bufferedWriter.write(e);
        }
        return z;
    }
}
