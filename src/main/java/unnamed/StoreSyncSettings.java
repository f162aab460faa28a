package unnamed;

/**
 * The settings of syncing the store with a folder: the store group and folder synced, whether
 * files there are overwritten, and which kinds of content go along.
 */
public final class StoreSyncSettings extends PreferenceBase2 {

    /** the group synced; null until one is chosen */
    public StoreGroup storeGroup;
    /** the folder synced with; null until one is chosen */
    public String path;
    public boolean overwrite;
    public boolean syncSettings = true;
    public boolean syncSetlists = true;
    public boolean syncSongs = true;
    public boolean syncFolders = true;

    public StoreSyncSettings(String name, Object context) {
        super(name, context);
    }

    @Override
    public void resetValue() {
        storeGroup = null;
        path = null;
        overwrite = false;
        syncSettings = true;
        syncSetlists = true;
        syncSongs = true;
        syncFolders = true;
    }

    @Override
    public void saveState() {
        putString("storeGroup", storeGroup != null ? storeGroup.name() : null);
        putString("path", path);
        putBoolean("overwrite", overwrite);
        putBoolean("settings", syncSettings);
        putBoolean("setlists", syncSetlists);
        putBoolean("songs", syncSongs);
        putBoolean("folders", syncFolders);
    }

    @Override
    public void loadState() {
        storeGroup = getEnum("storeGroup", StoreGroup.class, storeGroup);
        path = getString("path", path);
        overwrite = getBoolean("overwrite", overwrite);
        syncSettings = getBoolean("settings", syncSettings);
        syncSetlists = getBoolean("setlists", syncSetlists);
        syncSongs = getBoolean("songs", syncSongs);
        syncFolders = getBoolean("folders", syncFolders);
    }
}
