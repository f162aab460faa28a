package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.Objects;

/**
 * String building helpers.
 */
public abstract class Utils {

    /** appends the string resource and then the separator to the builder */
    public static StringBuilder appendResString(Context context, int resId, StringBuilder sb, String separator) {
        return sb.append(context.getString(resId)).append(separator);
    }

    /** the prefix followed by the uri, for log lines */
    public static String concatUri(Uri uri, String prefix) {
        return prefix + uri;
    }

    /** The HTML tag of an edit-menu tag id (1 to 24, as EditMenu lists them); "null" for any other id. */
    public static String toTagName(int tagId) {
        String[] tags = {"ul", "p", "ol", "code", "blockquote", "u", "tt", "sup", "sub", "strike", "small", "li",
                "i", "h6", "h5", "h4", "h3", "h2", "h1", "dfn", "cite", "center", "big", "b"};
        return tagId >= 1 && tagId <= tags.length ? tags[tagId - 1] : "null";
    }

    public static String concatStrings(String a, String b) {
        return a + b;
    }

    public static String concat(String a, long b) {
        return a + b;
    }

    public static String concatLong(String a, long b) {
        return a + b;
    }

    public static StringBuilder buildString(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder newBuilder(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder concat(String a, String b, String c, String d, String e) {
        return newBuilder(a, b, c, d, e);
    }

    public static String appendAll(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d).toString();
    }

    public static StringBuilder appendIntChar(StringBuilder sb, int value, char c) {
        return sb.append(value).append(c);
    }

    public static boolean isEqual(String a, String b) {
        return Objects.equals(a, b);
    }

    /** The text without its last fromEnd and first fromStart characters ("path(x)", 1, 5 gives "x"), clipped to the text */
    public static String trimRange(String s, int fromEnd, int fromStart) {
        if (s == null) {
            return null;
        }
        int e = Math.max(0, s.length() - fromEnd);
        int b = Math.max(0, Math.min(fromStart, e));
        return s.substring(b, e);
    }
}
