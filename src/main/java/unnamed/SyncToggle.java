package unnamed;

/**
 * A switch of the sync settings ({@link AppModels#getSync()}): kind 0 the backup before a sync
 * (turning it on also turns on overwriting, as {@link SyncPreferences#setPrimaryEnabled} does),
 * kind 1 overwriting.
 */
public final class SyncToggle extends ToggleSetting {

    public final int kind;

    public SyncToggle(BaseActivity activity, int id, int titleId, int summaryId, int kind) {
        super(activity, id, titleId, summaryId);
        this.kind = kind;
    }

    @Override
    public boolean getDefaultChecked() {
        SyncPreferences sync = AppModels.getSync();
        return kind == 0 ? sync.primaryEnabled : sync.secondaryEnabled;
    }

    @Override
    public void onToggled(boolean checked) {
        SyncPreferences sync = AppModels.getSync();
        if (kind == 0) {
            sync.setPrimaryEnabled(checked);
        } else {
            sync.secondaryEnabled = checked;
            sync.notifyChanged(null);
        }
        sync.save(null);
    }
}
