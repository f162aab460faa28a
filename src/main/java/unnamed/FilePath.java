/*
 * Holds a path string and a flag for whether it is relative, and checks the string against a
 * pattern when it is built. Equality and hashing use both fields, and the text form comes from the
 * default PathFormatter.
 */
package unnamed;

import java.util.Arrays;
import java.util.regex.Pattern;

public final class FilePath {
    public final boolean relative;
    public final String path;

    public FilePath(String str, boolean z) {
        // A null str makes Pattern.matches throw, so path is never null in a built instance, and
        // equals can call path.equals without a null check.
        if (Pattern.matches("", str)) {
            this.path = str;
            this.relative = z;
            return;
        }
        Check.throwIllegalArgument("String 'path' does not match pattern");
        // Reached only if the helper returns. It then throws NullPointerException, so no object is
        // handed out with its final fields unset.
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires the exact class, so only another FilePath compares equal; the cast below is
        // then always valid.
        if (obj.getClass().equals(FilePath.class)) {
            FilePath filePath = (FilePath) obj;
            if ((this.path == filePath.path || this.path.equals(filePath.path)) && this.relative == filePath.relative) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal paths always give equal hash
        // codes.
        return Arrays.hashCode(new Object[]{this.path, Boolean.valueOf(this.relative)});
    }

    @Override
    public final String toString() {
        return PathFormatter.DEFAULT.format(this, false);
    }
}
