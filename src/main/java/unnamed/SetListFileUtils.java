package unnamed;

import android.content.Context;
import android.net.Uri;

import de.ralribex.chords.setlist.model.SetListEntry;

/**
 * Helpers of the set list around its entries' files: the icon of an entry's type, the folder the
 * set list keeps its files in, and the parts of a file reference ("uri§name", see
 * AudioSourceModel.buildReference, or a plain path).
 */
public final class SetListFileUtils {

    /** separates the uri from the display name in a reference */
    public static final char SEPARATOR = '\u00a7';

    private SetListFileUtils() {
    }

    /** The icon of the entry's type (the same as in the set list's add menu). */
    public static int getDrawableResId(SetListEntry entry) {
        if (entry == null || entry.getSetListEntryType() == null) {
            return 2131231324;
        }
        switch (entry.getSetListEntryType()) {
        case Image:
            return 2131231218;
        case PDF:
            return 2131231267;
        case Note:
            return 2131231259;
        case Break:
            return 2131231266;
        case Summary:
            return 2131231310;
        default:
            return 2131231324;
        }
    }

    /** The folder set by the user for the set list's files (a path or a content uri). */
    public static String getLocalFolder() {
        return AppModels.getSetList().lastFolder;
    }

    public static String getRootPath() {
        return getLocalFolder();
    }

    /** The uri or path of a reference, without its display name. */
    public static String resolvePath(Context context, String reference) {
        if (reference == null) {
            return null;
        }
        int separator = reference.indexOf(SEPARATOR);
        return separator >= 0 ? reference.substring(0, separator) : reference;
    }

    /**
     * The source of a reference as its callers open it (AudioSourceModel, the set-list export): the
     * reference itself, a path or a "uri§name" content reference; "" for none.
     */
    public static String getDisplayName(Context context, String reference) {
        return reference == null ? "" : reference;
    }

    /** A folder as the user knows it: for a document tree uri its path within the storage. */
    public static String getDisplayPath(Context context, String folder) {
        if (folder == null) {
            return "";
        }
        if (folder.startsWith("content://")) {
            String segment = Uri.parse(folder).getLastPathSegment();
            if (segment != null) {
                int colon = segment.indexOf(':');
                return colon >= 0 ? segment.substring(colon + 1) : segment;
            }
        }
        return folder;
    }

    /** Throws when fromIndex..toIndex is not a valid range of a list of that size. */
    public static void checkIndices(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size || fromIndex > toIndex) {
            throw new IndexOutOfBoundsException("fromIndex " + fromIndex + ", toIndex " + toIndex + ", size " + size);
        }
    }
}
