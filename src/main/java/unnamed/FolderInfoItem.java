package unnamed;

import de.bravitro.droid.R;
import de.bravitro.droid.backup.BackupActivity;

/**
 * A row about the backup folder: it shows the folder's path and opens the backup screen (the
 * backups kept in that folder).
 */
public final class FolderInfoItem extends CollapsibleHtmlItem {

    /** The row of the backup settings (a touch on it opens the backup screen). */
    public FolderInfoItem(BaseActivity activity) {
        this(activity, 50104, R.string.backups, R.string.backup_restore_file);
    }

    public FolderInfoItem(BaseActivity activity, int settingId, int titleRes, int summaryRes) {
        super(activity, settingId, titleRes, summaryRes);
    }

    /** The path of the backup folder. */
    @Override
    public String getTitleText() {
        return App.getCache().getBackupFolder().getAbsolutePath();
    }

    @Override
    public void onActionClick() {
        AppNavigator.startActivitySafely(context, BackupActivity.class, null);
    }
}
