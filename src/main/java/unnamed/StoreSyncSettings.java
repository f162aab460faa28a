package unnamed;

/**
 * The settings of syncing a store group with files in a cloud folder: which of the sync's
 * actions are allowed (create, delete and overwrite files; create and overwrite items), and the
 * group synced with the extension of its files, chosen when the sync screen opens.
 */
public final class StoreSyncSettings extends SettingsBase {

    public boolean createFileFlag;
    public boolean createItemFlag;
    public boolean deleteFileFlag;
    public boolean overwriteFileFlag;

    public boolean overwriteItemFlag;

    public StoreGroup storeGroup;

    public String fileExtension;

    @Override
    public final void saveToPrefs() {
        if (loading) {
            return;
        }
        putBoolean("stsync_crfi", this.createFileFlag);
        putBoolean("stsync_delfi", deleteFileFlag);
        putBoolean("stsync_crit", createItemFlag);
        putBoolean("stsync_ovfi", overwriteFileFlag);
        putBoolean("stsync_ovit", overwriteItemFlag);

        commit();
    }
    
    @Override
    public final void resetDefaults() {
        storeGroup = null;

        createFileFlag = true;
        createItemFlag = true;
        deleteFileFlag = false;

        overwriteFileFlag = true;
        overwriteItemFlag = true;
    }
    
    @Override
    public final void loadFromPrefs() {
        loading = true;

        createFileFlag = getBoolean("stsync_crfi", createFileFlag);
        notifyChanged(null);
        createItemFlag = getBoolean("stsync_crit", createItemFlag);
        notifyChanged(null);
        deleteFileFlag = getBoolean("stsync_delfi", deleteFileFlag);
        notifyChanged(null);

        overwriteFileFlag = getBoolean("stsync_ovfi", overwriteFileFlag);
        notifyChanged(null);
        overwriteItemFlag = getBoolean("stsync_ovit",overwriteItemFlag);
        notifyChanged(null);
        loading = false;
    }

    public StoreSyncSettings(String name, Object context) {
        super(name, context);
    }
}
