/*
 * Builds a store item from a file, a string and a date.
 */
package unnamed;

import java.io.File;
import java.util.Date;

public interface FileItemFactory {
    StoreItem createFromFile(File f, String s, Date d);
}
