/*
 * Strips leading, trailing and repeated slashes from a path, returning "" for null or empty input
 * and the same string when nothing needs changing.
 */
package unnamed;

import android.text.TextUtils;

public abstract class PathUtils {
    public static String normalizePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        if (!path.startsWith("/") && !path.endsWith("/") && !path.contains("//")) {
            return path;
        }
        StringBuilder buf = new StringBuilder();
        // Empty parts left by extra slashes are dropped, so "/a//b/" becomes "a/b".
        for (String part : path.split("/", -1)) {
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
