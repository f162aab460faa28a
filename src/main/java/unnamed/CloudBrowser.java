/*
 * Keeps the chosen storage backend and the current folder path for a browsing screen. connect
 * reads the sync type from AppModels.getCloud(), builds the matching FileStorage on first use,
 * registers this object as its listener and resumes it. The lifecycle calls, isFolderValid and
 * setFolder then use currentCloud, so connect has to run first. restoreFolder sets cloudKey and
 * loads a saved path; after that, setFolder and saveFolder store paths under "cloudKey" plus the
 * backend suffix plus cloudKey. Folder changes and backend events reach the listener through
 * notifyListener.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CloudBrowser implements ScreenLifecycleListener, FileListener {
    public BaseActivity context;
    public FileStorage currentCloud;
    public LocalFileAccess localCloud;
    /**
     * connect picks these by sync index, not by name: 0 uses cloudSyncCloud, 1 uses driveCloud and
     * 2 uses dropboxCloud; connect builds the last two on first use and reuses them after that.
     */
    public DropboxCloudStorage driveCloud;
    public DriveStorage cloudSyncCloud;
    public NextcloudProvider dropboxCloud;
    /**
     * Raw sync type from getSyncType. The backend choice and the icon go through
     * StringFormat2.cloudIndex, isNoCloud compares the raw value with 4, and the storage key uses
     * its suffix.
     */
    public int cloudName;
    public String folderPath;

    public String cloudKey = null;
    public FileListener listener = null;


    /**
     * Blank or relative paths fail without touching the backend, and root always passes; only
     * deeper paths ask currentCloud.exists.
     */
    public boolean isFolderValid() {
        if (StringUtils.isBlank(this.folderPath) || !this.folderPath.startsWith("/")) {
            return false;
        }
        if ("/".equals(this.folderPath)) {
            return true;
        }
        return this.currentCloud.exists(this.folderPath);
    }

    /**
     * Maps the backend index to a resource id; an unknown index is logged and gets a fallback id.
     */
    public int getCloudIcon() {
        switch (StringFormat2.cloudIndex(this.cloudName)) {
            case 0:
                return 2131230959;
            case 1:
                return 2131230955;
            case 2:
                return 2131230970;
            case 3:
                return 2131230979;
            default:
                App.logger.error("Unknown CloudName");
                return 2131231015;
        }
    }

    /**
     * True only for an absolute path of two or more characters: "/a" has a parent, while "/" and
     * blank or relative paths do not.
     */
    public boolean hasParentFolder() {
        if (StringUtils.isBlank(this.folderPath) || this.folderPath.charAt(0) != "/".charAt(0)) {
            return false;
        }
        if (this.folderPath.length() < 2) {
            return false;
        }
        return true;
    }

    public void connect() {
        DriveStorage driveStorage = this.cloudSyncCloud;
        DropboxCloudStorage dropboxStorage = this.driveCloud;
        // The assignment inside the condition stores the client's current link state on the
        // storage; event 5 is raised only when it is linked.
        if (dropboxStorage != null && (dropboxStorage.linked = dropboxStorage.client.isLinked())) {
            dropboxStorage.onValueChanged(5);
        }
        // cloudSyncCloud is paused before the backend is chosen again; if index 0 selects it
        // below, it is resumed.
        if (driveStorage != null) {
            driveStorage.onPause();
        }
        this.cloudName = AppModels.getCloud().getSyncType();
        switch (StringFormat2.cloudIndex(this.cloudName)) {
            case 0:
                // Without nGdaEnabled, index 0 breaks to the local-storage fallback at the end.
                if (AppModels.getCloud().nGdaEnabled) {
                    this.currentCloud = driveStorage;
                    this.currentCloud.addListener(this);
                    this.currentCloud.onResume();
                    return;
                }
                break;
            case 1:
                // Built once, with the activity as its listener and as the client's context; later
                // connects reuse it.
                if (this.driveCloud == null) {
                    BaseActivity context2 = this.context;
                    DropboxCloudStorage dropboxCloudStorage = new DropboxCloudStorage();
                    dropboxCloudStorage.listener = context2;
                    DropboxClient dropboxClient = new DropboxClient();
                    dropboxClient.context = context2;
                    dropboxCloudStorage.client = dropboxClient;
                    this.driveCloud = dropboxCloudStorage;
                }
                this.currentCloud = this.driveCloud;
                this.currentCloud.addListener(this);
                this.currentCloud.onResume();
                return;
            case 2:
                if (this.dropboxCloud == null) {
                    BaseActivity context3 = this.context;
                    NextcloudProvider nextcloudProvider = new NextcloudProvider();
                    nextcloudProvider.context = context3;
                    nextcloudProvider.loginInProgress = new AtomicBoolean();
                    nextcloudProvider.client = new NextcloudDavClient();
                    this.dropboxCloud = nextcloudProvider;
                }
                this.currentCloud = this.dropboxCloud;
                this.currentCloud.addListener(this);
                this.currentCloud.onResume();
                return;
            case 3:
                break;
            // An unknown index keeps whatever currentCloud already holds and only re-registers and
            // resumes it.
            default:
                App.logger.error("Unknown CloudName");
                this.currentCloud.addListener(this);
                this.currentCloud.onResume();
                return;
        }
        // The local fallback is created once and rooted at a "localCloud" directory under the
        // external files directory, which is created if absent.
        if (this.localCloud == null) {
            LocalFileAccess localFileAccess = new LocalFileAccess();
            LocalDirectory localStorageConfig = new LocalDirectory();
            localStorageConfig.separator = System.getProperty("file.separator");
            File externalFilesDirectory = FileUtils.getExternalFilesDirectory();
            File file = new File(externalFilesDirectory, "localCloud");
            if (!file.exists()) {
                FileUtils.createSubdirectory(externalFilesDirectory.getAbsolutePath(), "localCloud");
            }
            localStorageConfig.rootPath = file.getAbsolutePath();
            localFileAccess.localStorage = localStorageConfig;
            this.localCloud = localFileAccess;
        }
        this.currentCloud = this.localCloud;
        this.currentCloud.addListener(this);
        this.currentCloud.onResume();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onResume() {
        this.currentCloud.onResume();
    }

    @Override
    public void onPause() {
        this.currentCloud.onPause();
    }

    public boolean isNoCloud() {
        return this.cloudName == 4;
    }

    /**
     * Returns the argument unchanged; the return value does not reflect the outcome of the
     * FolderCreateTask it starts.
     */
    public String createFolder(String folderName) {
        App.logger.debug("createFolder: folderName");
        new FolderCreateTask(this, this.context, new PriorityRunnable(9, this,  folderName)).execute();
        return folderName;
    }

    /**
     * Does nothing without a listener; otherwise posts an IntentRunnable carrying the event code
     * to the activity's UI thread, so callers may be on any thread.
     */
    public void notifyListener(int priority) {
        if (this.listener != null) {
            this.context.runOnUiThread(new IntentRunnable(priority, 0, this));
        }
    }

    public void onError() {
        App.logger.error("Error onException: ");
        ActivityHelper.runOnUiThreadSafely(this.context, new RunnableTask(this, 1));
    }

    /**
     * If ObjectUtil.equalsNullable finds the path equal, the method returns at once, with no
     * persisting and no notification.
     */
    public void setFolder(String folder) {
        if (ObjectUtil.equalsNullable(this.folderPath, folder)) {
            return;
        }
        // When the resolved path is null or relative, the folder falls back to root. A trailing
        // slash is trimmed only when the resolved path is longer than one character.
        String localPath = this.currentCloud.getLocalPath(folder);
        if (localPath == null || !localPath.startsWith("/")) {
            App.logger.error(StringFormat2.concat("invalid folder: ", localPath));
            this.folderPath = "/";
        } else if (localPath.length() <= 1 || !StringUtils.endsWithChar(localPath, '/')) {
            this.folderPath = localPath;
        } else {
            this.folderPath = ChordMerger.cutEnds(localPath, 1, 0);
        }
        if (this.cloudKey != null) {
            AppModels.getCloud().putString("cloudKey" + StringFormat2.cloudSuffix(this.cloudName) + this.cloudKey, localPath);
        }
        notifyListener(9);
    }

    /** keeps the current folder as the cloud's folder under the key restoreFolder reads */
    public void saveFolder() {
        if (this.cloudKey != null) {
            AppModels.getCloud().putString("cloudKey" + StringFormat2.cloudSuffix(this.cloudName) + this.cloudKey, this.folderPath);
        }
    }

    /**
     * A file opens its containing folder: if getFileName yields "b.txt" for "/a/b.txt", setFolder
     * receives "/a/".
     */
    public void openItem(CloudMetaData entry) {
        if (entry.folder) {
            setFolder(entry.path);
            return;
        }
        String fileName = FileUtils.getFileName(entry.path);
        setFolder(entry.path.substring(0, entry.path.length() - fileName.length()));
    }

    /**
     * Call after connect, since the key includes the suffix for cloudName. A stored value that is
     * missing or relative is replaced by defaultPath, which is passed to createFolder and saved at
     * once; unlike setFolder, this method resolves nothing and notifies no one.
     */
    public void restoreFolder(String key, String defaultPath) {
        this.cloudKey = key;
        this.folderPath = AppModels.getCloud().getString("cloudKey" + StringFormat2.cloudSuffix(this.cloudName) + key, null);
        if (this.folderPath == null || !this.folderPath.startsWith("/")) {
            this.folderPath = defaultPath;
            createFolder(defaultPath);
            AppModels.getCloud().putString("cloudKey" + StringFormat2.cloudSuffix(this.cloudName) + key, this.folderPath);
        }
    }

    public void goToParentFolder() {
        String parentPath;
        if (!hasParentFolder()) {
            App.logger.warn("has no ParentFolder " );
            parentPath = this.folderPath;
        } else {
            // If the last "/" ends the path, the one before it is used: "/a/b" and "/a/b/" both
            // give "/a", and "/a" gives "/" because the index is 0.
            int index = this.folderPath.lastIndexOf('/');
            if (index == this.folderPath.length() - 1) {
                index = this.folderPath.lastIndexOf('/', index - 1);
            }
            parentPath = index == 0 ? "/" : this.folderPath.substring(0, index);
        }
        // When the path changes, setFolder already notifies, so the listener gets event 9 twice;
        // without a parent, only the call below fires.
        setFolder(parentPath);
        notifyListener(9);
    }

    @Override
    public void onValueChanged(int event) {
        notifyListener(event);
    }
}
