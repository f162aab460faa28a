package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts names of automatic backup files
 */
public final class BackupFileFilter implements FilenameFilter {

	@Override
	public final boolean accept(File dir, String name) {
		// Only the name prefix is checked; the directory and extension are ignored.
		return name.startsWith("AUTOMATIC_BACKUP_BRAVITRO_");
	}
}
