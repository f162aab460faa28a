package unnamed;

import de.bravitro.droid.R;

/**
 * The sync settings: the two choices the sync screens offer as check boxes (back up before a
 * sync, overwrite), kept in {@link AppModels#getSync()}.
 */
public final class SyncSettingsPage extends ExpandableSettingsGroup {

    public SyncSettingsPage(BaseActivity activity) {
        super(activity, 59630, 2131823052, R.string.sync_intro_text, 2131231340);
        addChild(new SyncToggle(activity, 59631, R.string.sync_backup_first, R.string.sync_backup_first_summary, 0), false);
        addChild(new SyncToggle(activity, 59632, R.string.sync_overwrite, R.string.sync_overwrite_summary, 1), false);
    }
}
