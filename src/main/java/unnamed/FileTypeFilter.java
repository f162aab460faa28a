package unnamed;

import java.util.Locale;

/**
 * Tells by its name whether a file is of the kind a screen picks: kind 1 is a backup archive
 * (a ".zip" file, the form the backup writes).
 */
public final class FileTypeFilter {
    public final int kind;

    public FileTypeFilter(final int kind) {
        this.kind = kind;
    }

    /** whether the file at the path is of this filter's kind; false for no path */
    public boolean matches(final String path) {
        if (path == null) {
            return false;
        }
        final String name = path.toLowerCase(Locale.ROOT);
        switch (kind) {
            case 1:
                return name.endsWith(".zip");
            default:
                return true;
        }
    }
}
