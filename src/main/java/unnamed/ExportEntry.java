package unnamed;

import java.io.File;

/**
 * One item written out for export: the name it goes into the zip under, and the file that holds
 * it.
 */
public class ExportEntry {
    public String name;
    public File file;
}
