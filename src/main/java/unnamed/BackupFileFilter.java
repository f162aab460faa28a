package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts names of backup files: kind 0 the version marker part (.sc1) of a backup whose parts
 * are not zipped yet, kind 1 the zipped backups (.zip); without a kind, the automatic backups.
 */
public final class BackupFileFilter implements FilenameFilter {

	public final int kind;

	public BackupFileFilter() {
		this.kind = -1;
	}

	public BackupFileFilter(int kind) {
		this.kind = kind;
	}

	@Override
	public final boolean accept(File dir, String name) {
		switch (kind) {
			case 0:
				return name.endsWith(".sc1");
			case 1:
				return name.endsWith(".zip");
			default:
				// Only the name prefix is checked; the directory and extension are ignored.
				return name.startsWith("AUTOMATIC_BACKUP_BRAVITRO_");
		}
	}
}
