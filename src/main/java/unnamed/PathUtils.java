package unnamed;

import android.text.TextUtils;

public abstract class PathUtils {
    /**
     * Returns the path with empty segments removed and no leading or trailing slash, so "/a//b/"
     * becomes "a/b". Null or empty input gives "".
     */
    public static String normalizePath(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // Input with no leading, trailing or doubled slash is already normal and comes back
        // unchanged.
        if (!str.startsWith("/") && !str.endsWith("/") && !str.contains("//")) {
            return str;
        }
        StringBuilder buf = new StringBuilder();
        for (String part : str.split("/", -1)) {
            if (!TextUtils.isEmpty(part)) {
                if (buf.length() > 0) {
                    buf.append("/");
                }
                buf.append(part);
            }
        }
        return buf.toString();
    }
}
