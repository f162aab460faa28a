package unnamed;

/**
 * Told when the folder of the file server (App.fileServer) changes.
 */
public interface DirectoryListener {
    void onDirectoryChanged();
}
