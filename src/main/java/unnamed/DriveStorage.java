/*
 * Implements file storage on Google Drive. Sign-in progress arrives as event codes in
 * onValueChanged, which sets the authorized, credentialsReady and stopped flags, builds the Drive
 * service once credentials exist, and forwards every code to the listener. The file operations all
 * go through driveClient and its path-keyed folder map byPath. Each one normalizes the path, looks
 * up the cached folder wrapper, loads its children, calls the Drive API and then updates the
 * wrapper's cached lists. While driveClient is null, each operation logs an error and returns a
 * neutral value instead of failing.
 */
package unnamed;

import com.google.api.client.http.FileContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.drive.Drive;

import de.bravitro.droid.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DriveStorage implements FileStorage, FileListener {
    /**
     * Provides login, logout and the credential used to build the Drive service; setCallback must
     * have given it an activity first.
     */
    public GoogleAuthHelper authHelper;
    /**
     * Started once authorization succeeds but before credentials are ready; onDestroy drops its
     * launcher.
     */
    public AppContext2 authorizer;
    public DriveClient driveClient;

    /**
     * authorized is set by event 4, credentialsReady by 6 and stopped by 7, and events 0, 1, 2, 3
     * and 5 clear all three; isAvailable reports authorized and isReady reports stopped.
     */
    public boolean credentialsReady, authorized, stopped;
    public BaseActivity context;
    public CloudBrowser listener;

    public Drive driveService;

    @Override
    public final void addListener(final FileListener fileListener) {
        // The cast means only a CloudBrowser may be registered; any other FileListener throws
        // ClassCastException, and a new call replaces the previous listener.
        listener = (CloudBrowser) fileListener;
    }

    @Override
    public final void setCallback(BaseActivity activity) {
        // Needs to run before event 6, which reads the endpoint string from this context and
        // schedules background work on it.
        context = activity;
        authHelper.setCallback(activity);
        authorizer.setCallback(activity);
    }

    @Override
    public final void onResume() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onDestroy() {
        authorizer.launcher = null;
    }

    @Override
    public final void onValueChanged(int n) {
        // Branches on the ordinal of the code, but the listener below still gets the raw code n.
        switch (Strings2.ordinal(n)) {
            case 4 -> {
                authorized = true;
                if (!credentialsReady) {
                    // Repeating event 4 after credentials are ready does not start the authorizer
                    // again.
                    authorizer.start();
                }
            }
            case 6 -> {
                credentialsReady = true;
                var credential = authHelper.getCredential();
                // The Drive client picks its endpoint (mTLS or not) itself; the app's setting
                // overrides it.
                driveService = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(),
                        credential)
                        .setRootUrl(context.getString(R.string.gdrive_endpoint))
                        .build();

                // The folder tree is read in the background; the state goes to ready or failed.
                SetListKeyMapper.runInBackground(context, new TaskDispatcher(26, this));
            }
            // Any of these events resets all three flags, so the storage counts as neither
            // available nor ready until the events arrive again.
            case 0, 1, 2, 3, 5 -> {
                credentialsReady = false;
                authorized = false;
                stopped = false;
            }
            case 7 -> stopped = true;
        }

        // Runs after the flags are updated, so a listener that queries isAvailable or isReady sees
        // the new state.
        if (listener != null) {
            listener.notifyListener(n);
        }
    }

    @Override
    public final void flush() {
        if (authorized) {
            // Logs out only when currently authorized; otherwise the call does nothing.
            authHelper.logout();
        }
    }

    @Override
    public final void clear() {
        if (!authorized) {
            // Starts a login only when not yet authorized; the result comes back later through
            // onValueChanged.
            authHelper.login(true);
        }
    }

    @Override
    public final boolean isAvailable() {
        return authorized;
    }

    @Override
    public final boolean isReady() {
        return stopped;
    }

    @Override
    public final String getRootDir() {
        // Paths passed in are absolute and start from this root.
        return "/";
    }

    @Override
    public final boolean exists(final String target) {
        if (driveClient == null) {
            App.logger.error("Error exists: gDrive is null");
            return false;
        }
        App.logger.info("exists: " + target);
        // Answers from the cached folder map alone, with no network call, so only paths already
        // present in byPath are found.
        return driveClient.byPath.containsKey(driveClient.normalizePath(target));
    }


    @Override
    public final String getLocalPath(final String targetFileName) {
        // Drive paths have no local form, so the name is returned unchanged.
        return targetFileName;
    }

    @Override
    public final InputStream openInputStream(final String targetPath, final String targetFileName) {
        if (driveClient == null) {
            App.logger.error("Error download: gDrive is null");
            return null;
        }

        return driveClient.download(targetPath, targetFileName);
    }

    @Override
    public final InputStream openResource(final CloudMetaData file) {
        if (driveClient == null) {
            App.logger.error("Error download: gDrive is null");
            return null;
        }

        App.logger.info("download: " + file);
        if (!file.folder) {
            // Takes the parent path by cutting the name and its slash off the end; for path
            // "/music/song.mp3" and name "song.mp3" the length is 15 - 8 - 1 = 6, giving "/music".
            // This assumes path ends with "/" plus name.
            var length = file.path.length() - file.name.length() - 1;
            return driveClient.download(file.path.substring(0, length), file.name);

        } else {
            App.logger.error("Error download: download folder is not supported");
            return null;
        }
    }

    @Override
    public final String createFolder(final String absolutePath) {
        if (driveClient == null) {
            App.logger.error("Error createFolder: gDrive is null");
            return "";
        }

        App.logger.info("createFolder: " + absolutePath);
        // parentName starts as the whole path and stays so when there is no slash, which the check
        // below then rejects.
        String parentName = absolutePath, folderName = "";
        if (StringUtils.isNotBlank(absolutePath) && !StringUtils.isBlank(absolutePath)) {
            var pos = absolutePath.lastIndexOf('/');
            if (pos != -1) {
                // Everything before the last slash; "/a/b" gives the parent "/a", and "/b" gives
                // the empty parent "".
                parentName = absolutePath.substring(0, pos);
            }
        }
        // A blank path or one without any slash returns null here, unlike the empty string
        // returned when driveClient is null.
        if (!StringUtils.isNotBlank(absolutePath) || absolutePath.equals(parentName)) {
            App.logger.error("Error createFolder: absolutName does not contains subFolder name");
            return null;
        }

        if (!StringUtils.isBlank(absolutePath)) {
            int pos = absolutePath.lastIndexOf('/');
            if (pos != -1 && pos < absolutePath.length() - 1) {
                // The text after the last slash; for "/a/b" that is "b".
                folderName = absolutePath.substring(pos + 1);
            }
        }
        App.logger.info("createSubFolder: " + driveClient.joinPath(parentName, folderName));

        try {
            DriveFolder subFolderWrapper;
            var folderId = driveClient.normalizePath(parentName);
            var parentFolderWrapper = driveClient.byPath.get(folderId);
            // The parent must already be in the cached map; this method creates only the last path
            // segment.
            if (parentFolderWrapper == null) {
                App.logger.error("Error createSubFolder: Folder not found: " + parentName);
                return null;
            }

            subFolderWrapper = null;
            // A subfolder that already exists, with its name matched ignoring case, is reused
            // without any API call.
            if (StringUtils.isNotBlank(folderName) && NullSafeCollections.isNotEmpty(parentFolderWrapper.subFolders)) {
                for (DriveFolder subFolder : parentFolderWrapper.subFolders) {
                    if (folderName.equalsIgnoreCase(subFolder.file.getName())) {
                        subFolderWrapper = subFolder;
                        break;
                    }
                }
            }

            if (subFolderWrapper == null) {
                var subFolder = new com.google.api.services.drive.model.File();
                subFolder.setName(folderName);
                subFolder.setMimeType("application/vnd.google-apps.folder");
                // The new folder is placed under the parent by the parent's Drive id, not by its
                // path.
                subFolder.setParents(Collections.singletonList(parentFolderWrapper.file.getId()));
                var request = driveClient.service.files().create(subFolder).setFields("id,name,parents");
                subFolder = request.execute();

                if (subFolder != null) {
                    // Links the wrapper to its parent in both directions so the cached tree
                    // matches Drive without a reload.
                    subFolderWrapper = new DriveFolder(driveClient, subFolder);
                    subFolderWrapper.parent = parentFolderWrapper;
                    parentFolderWrapper.addSubfolder(subFolderWrapper);
                }
            }

        } catch (Exception e) {
            // Failures are only logged; the folder name is still returned below.
            App.logger.logException(e, "Error createSubFolder");
        }

        return folderName;
    }

    @Override
    public final boolean copyFile(final String targetPath, final String targetFileName) {
        if (driveClient == null) {
            App.logger.error("Error exists: gDrive is null");
            return false;
        }

        // Returns true only when the cached folder, after loading its children, holds a file whose
        // name matches targetFileName ignoring case; no data is copied.
        var folderWrapper = driveClient.byPath.get(driveClient.normalizePath(targetPath));
        if (folderWrapper != null) {
            driveClient.loadChildren(folderWrapper);
            if (StringUtils.isNotBlank(targetFileName) && NullSafeCollections.isNotEmpty(folderWrapper.files)) {
                for (com.google.api.services.drive.model.File file : folderWrapper.files) {
                    if (targetFileName.equalsIgnoreCase(file.getName())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final boolean writeStream(final String targetPath, final String targetFileName, final InputStream stream, final long streamLength, final long modificationTimes) {
        if (driveClient == null) {
            App.logger.error("Error upload: gDrive is null");
            return false;
        }

        App.logger.info("upload: " + driveClient.joinPath(targetPath, targetFileName));
        var folderId = driveClient.normalizePath(targetPath);
        var folderWrapper = driveClient.byPath.get(folderId);
        if (folderWrapper == null) {
            App.logger.error("Error upload: Folder not found: " + targetPath);
            return false;
        }
        try {
            driveClient.loadChildren(folderWrapper);
            // The stream is first written to a temp file, because FileContent uploads from a file.
            File tempFile = FileUtils.createTempFileFromStream(driveClient.context, stream);

            if (tempFile == null) {
                App.logger.error("Error upload: Could not write fileToUpload");
                return false;
            }
            // A size mismatch only logs a warning; the upload still goes ahead.
            if (tempFile.length() != streamLength) {
                App.logger.warn("upload: Wrong size");
            }
            var mediaType = FileUtils.getMimeTypeFromPath(targetFileName);
            var mediaContent = new FileContent(mediaType, tempFile);

            // An existing file of that name gets its content and modified time replaced; otherwise
            // a new file is created in the folder.
            var file = folderWrapper.findFile(targetFileName);
            if (file != null) {
                var fileMetaData = new com.google.api.services.drive.model.File();
                fileMetaData.setModifiedTime(new DateTime(modificationTimes));
                // Keeps the cached entry's modified time the same as the one being sent.
                file.setModifiedTime(fileMetaData.getModifiedTime());
                // Only the modified time is sent as metadata, so the file keeps its name and
                // parents.
                driveClient.service.files().update(file.getId(), fileMetaData, mediaContent)
                        .setFields("modifiedTime")
                        .execute();
            } else {
                var fileMetaData = new com.google.api.services.drive.model.File();
                fileMetaData.setName(targetFileName);
                fileMetaData.setModifiedTime(new DateTime(modificationTimes));
                fileMetaData.setParents(Collections.singletonList(folderWrapper.file.getId()));

                var request = driveClient.service.files().create(fileMetaData, mediaContent);
                request.setFields("");
                var uploaded = request.execute();
                if (uploaded != null) {
                    // The returned id is copied into the sent metadata, which then becomes the
                    // cached entry for the new file.
                    fileMetaData.setId(uploaded.getId());
                    folderWrapper.addFileItem(fileMetaData);
                } else return false;
            }
        } catch (IOException e) {
            App.logger.logException(e, "Error upload file: " + driveClient.joinPath(targetPath, targetFileName));
            return false;
        }
        return true;
    }

    @Override
    public final List listFiles2(final String targetPath) {
        if (driveClient == null) {
            App.logger.error("Error getChildren: gDrive is null");
            // Without a client this returns CollectionUtil.EMPTY; in every other case the caller
            // gets a new list, which stays empty when the folder is unknown.
            return CollectionUtil.EMPTY;
        }

        var navigationList = new ArrayList<CloudMetaData>();
        try {
            App.logger.info("getChildren: " + targetPath);
            var folderId = driveClient.normalizePath(targetPath);
            var folderWrapper = driveClient.byPath.get(folderId);
            if (folderWrapper == null) {
                App.logger.error("Error getChildren: folderId is null");
                return navigationList;
            }

            driveClient.loadChildren(folderWrapper);
            // Appends a CloudMetaData entry for each cached file; after an exception, whatever had
            // been added is still returned.
            driveClient.toCloudMetaData(navigationList, folderWrapper.files);
        } catch (Exception e) {
            App.logger.logException(e, "Error ");
        }
        return navigationList;
    }

    @Override
    public final void deleteFile(final String targetPath, final String targetFileName) {
        if (driveClient == null) {
            App.logger.error("Error delete: gDrive is null");
            return;
        }

        App.logger.info("delete: " + driveClient.joinPath(targetPath, targetFileName));
        var folderId = driveClient.normalizePath(targetPath);
        var folderWrapper = driveClient.byPath.get(folderId);
        if (folderWrapper == null) {
            App.logger.error("Error delete: Folder not found: " + targetPath);
            return;
        }

        driveClient.loadChildren(folderWrapper);
        var fileMetaData = folderWrapper.findFile(targetFileName);
        if (fileMetaData == null) {
            App.logger.error("Error delete: File not found: " + driveClient.joinPath(targetPath, targetFileName));
            return;
        }
        try {
            var clearFile = new com.google.api.services.drive.model.File();
            // Moves the file to the trash by setting its trashed flag, rather than deleting it for
            // good.
            clearFile.setTrashed(true);
            driveClient.service.files().update(fileMetaData.getId(), clearFile).execute();

            if (folderWrapper.files != null) {
                // The cached entry is removed only after the API call returns without an
                // exception.
                folderWrapper.files.remove(fileMetaData);
            }
        } catch (IOException e) {
            App.logger.logException(e, "Error delete file: " + driveClient.joinPath(targetPath, targetFileName));
        }
    }

    @Override
    public final void clearCache(final String targetPath) {
        if (driveClient == null) {
            App.logger.error("Error clearCache: gDrive is null");
            return;
        }

        var folderId = driveClient.normalizePath(targetPath);
        var folderWrapper = driveClient.byPath.get(folderId);
        if (folderWrapper != null) {
            App.logger.info("Clear gdCache: " + folderWrapper);
            // Sets the folder's cached file list to null; paths that are not in the map are
            // ignored.
            folderWrapper.setFiles(null);
        }
    }
}
