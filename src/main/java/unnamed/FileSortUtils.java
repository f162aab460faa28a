package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists of the file explorer: files as entries, and the order they are shown in (folders first,
 * then by name regardless of case).
 */
public abstract class FileSortUtils {

    /** the files as explorer entries, in the same order */
    public static ArrayList<FileItem> toList(final List<File> files) {
        final ArrayList<FileItem> items = new ArrayList<>();
        if (files != null) {
            for (final File file : files) {
                items.add(new FileEntry(file));
            }
        }
        return items;
    }

    /** sorts the entries: folders before files, each by name regardless of case */
    public static void sort(final List<FileItem> items) {
        Collections.sort(items, (a, b) -> {
            if (a.isDirectory() != b.isDirectory()) {
                return a.isDirectory() ? -1 : 1;
            }
            return String.CASE_INSENSITIVE_ORDER.compare(a.getName(), b.getName());
        });
    }
}
