package unnamed;

import java.io.File;

/**
 * Writes the store items of one store group to files: each group's helper knows its folder and its
 * file format.
 */
public interface StoreItemExporter {

    /** The folder this group's files go to by default. */
    File getDirectory();

    /** Writes the item to a new file named after it in the folder and returns that file. */
    File exportToFile(File folder, StoreItem item);

    /** Writes the item to a new file in the default folder and returns that file. */
    File exportFile(StoreItem item);

    /** Writes the item into the given file. */
    void exportItem(File file, StoreItem item);
}
