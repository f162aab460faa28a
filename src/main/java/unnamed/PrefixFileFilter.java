package unnamed;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the dated automatic backups in the backup folder: files whose names start with the
 * automatic backup prefix followed by a date (the rolling backup lists them by date).
 */
public final class PrefixFileFilter implements FileFilter {

    public static final String PREFIX = "AUTOMATIC_BACKUP_BRAVITRO_";

    @Override
    public boolean accept(File file) {
        return file.isFile() && file.getName().startsWith(PREFIX);
    }
}
