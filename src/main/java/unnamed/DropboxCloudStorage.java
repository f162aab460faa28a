/*
 * Adapts a Dropbox account to the app's file storage contract: it reads, uploads, lists, creates
 * folders and deletes through the shared DropboxClient, each only after checking that the client
 * is logged in. A linked flag tracks the account state; onValueChanged updates it and forwards
 * each state code to the registered CloudBrowser. Dropbox SDK errors are logged and usually
 * reported as state 1 rather than thrown. clear starts linking, either from a stored session or
 * through an OAuth login, and schedules a follow-up task on the activity. onStart and onResume
 * re-read the session and report state 5 when logged in.
 */
package unnamed;

import android.content.Context;

import com.dropbox.core.DbxException;
import com.dropbox.core.android.Auth;
import com.dropbox.core.v2.files.CreateFolderError;
import com.dropbox.core.v2.files.CreateFolderErrorException;
import com.dropbox.core.v2.files.DeleteError;
import com.dropbox.core.v2.files.DeleteErrorException;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.UploadBuilder;
import com.dropbox.core.v2.files.UploadError;
import com.dropbox.core.v2.files.UploadErrorException;
import com.dropbox.core.v2.files.WriteError;
import com.dropbox.core.v2.files.WriteMode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class DropboxCloudStorage implements FileStorage, FileListener {
    /**
     * Receives every state code passed to onValueChanged; stays null until addListener is called.
     */
    public CloudBrowser callback;
    public DropboxClient client;
    /**
     * Activity that clear uses to schedule its follow-up task; setCallback must set it before
     * clear runs.
     */
    public BaseActivity listener;
    /**
     * Local record of whether the account is linked. isAvailable also requires a live session, so
     * this flag alone does not make the storage usable.
     */
    public boolean linked;

    @Override
    public final InputStream openResource(CloudMetaData md) {
        DropboxClient client = this.client;
        if (client.isLoggedIn()) {
            if (md != null) {
                String path = md.path;
                // A stream is returned only for a file entry that has a path; a null entry, a null
                // path or a folder falls through to the log line and null.
                if (path != null && !md.folder) {
                    return client.download(path);
                }
            }
            App.logger.info("Dropbox: Invalid CloudMetaData for download or it's a folder.");
            return null;
        }
        App.logger.warn("Error download: dropbox is not prepared");
        return null;
    }

    @Override
    public final boolean writeStream(String targetPath, String fileName, InputStream inputStream, long size, long lastSyncTime) {
        DropboxClient client = this.client;
        if (!client.isLoggedIn()) {
            App.logger.warn("Error upload: dropbox is not prepared");
            return false;
        }
        CloudMetaData uploaded = null;
        // An empty file name returns false without closing inputStream; only the upload branch
        // below closes it.
        if (StringUtils.isEmpty(fileName)) {
            App.logger.info("Dropbox: Invalid parameters for upload (filename or inputStream is null/empty).");
        } else if (!client.isLoggedIn()) {
            App.logger.info("Dropbox: Not logged in or client not initialized. Cannot upload.");
        } else {
            String path = DropboxClient.normalizePath(DropboxClient.normalizePath(targetPath) + "/" + fileName);
            try {
                App.logger.info("Dropbox: Uploading file: " + path + ", Size: " + size);
                // OVERWRITE replaces any existing file at the path instead of failing. The
                // client-modified time comes from lastSyncTime, read as milliseconds since the
                // epoch.
                WriteMode mode = WriteMode.OVERWRITE;
                Date modified = new Date(lastSyncTime);
                UploadBuilder builder = client.getApi().files().uploadBuilder(path);
                builder.withMode(mode);
                builder.withClientModified(modified);
                FileMetadata metadata = builder.uploadAndFinish(inputStream, size);
                App.logger.info("Dropbox: File uploaded: " + metadata.getName() + ", Path: " + metadata.getPathDisplay());
                uploaded = DropboxClient.toFileInfo(metadata);
            } catch (UploadErrorException e) {
                UploadError error = e.errorValue;
                if (error.isPath()) {
                    WriteError reason = error.getPathValue().getReason();
                }
                // Upload errors are only logged and do not report a state change, while generic
                // SDK errors below are also handed to client.handleError.
                App.logger.error(e, "Dropbox: UploadErrorException for: " + path);
            } catch (DbxException e) {
                App.logger.error(e, "Dropbox: Generic DbxException during upload for: " + path);
                client.handleError(e);
            } catch (IOException e) {
                App.logger.error(e, "Dropbox: IOException during upload (possibly from inputStream) for: " + path);
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    App.logger.error(e, StringFormat2.concat2("Dropbox: Error closing input stream after upload attempt for: ", path));
                }
            }
        }
        // True only when the upload returned metadata and toFileInfo turned it into a non-null
        // entry.
        return uploaded != null;
    }

    @Override
    public final InputStream openInputStream(String targetPath, String fileName) {
        DropboxClient client = this.client;
        if (client.isLoggedIn()) {
            // An empty name returns null before any download is attempted; otherwise the folder
            // and name are joined and normalized the same way writeStream does.
            if (StringUtils.isEmpty(fileName)) {
                App.logger.info("Dropbox: Filename is null or empty for download.");
                return null;
            }
            return client.download(DropboxClient.normalizePath(DropboxClient.normalizePath(targetPath) + "/" + fileName));
        }
        App.logger.warn("Error download: dropbox is not prepared");
        return null;
    }

    @Override
    public final boolean exists(String path) {
        DropboxClient client = this.client;
        if (client.isLoggedIn()) {
            try {
                // A DeleteErrorException returns false and is logged only when the path was not
                // found. Any other DbxException reports state 1 and then falls through to the
                // warning and false.
                return client.exists(path);
            } catch (DeleteErrorException e) {
                DeleteError error = e.errorValue;
                if (error.isPathLookup() && error.getPathLookupValue().isNotFound()) {
                    App.logger.info(StringFormat2.concat2("Item not found during delete, considering as success: ", path));
                }
                return false;
            } catch (DbxException e) {
                App.logger.error(e, StringFormat2.concat2("Error exists: ", path));
                onValueChanged(1);
            }
        }
        App.logger.warn("Error exists: dropbox is not prepared");
        return false;
    }

    @Override
    public final void onValueChanged(int state) {
        // The state is first mapped through StringFormat2.ordinal. Ordinals 4 and 6 mark the
        // account linked, and 0 to 3, 5 and 7 unlink it. Any other ordinal leaves the flag as it
        // was.
        switch (StringFormat2.ordinal(state)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 7:
                linked = false;
                break;
            case 4:
            case 6:
                linked = true;
                break;
            default:
                break;
        }
        // The raw state, not its ordinal, is forwarded, and only when a callback is registered.
        CloudBrowser callback = this.callback;
        if (callback != null) {
            callback.notifyListener(state);
        }
    }

    @Override
    public final boolean copyFile(String source, String destination) {
        return exists(source + "/" + destination);
    }

    @Override
    public final void clear() {
        // Does nothing while already linked, so repeated calls do not start a second login.
        if (!linked) {
            DropboxClient client = this.client;
            // Clears any pending authorization before choosing between the stored credential and a
            // fresh login.
            client.pendingAuth = null;

            // With a stored credential the session is restored in place. Without one, the OAuth
            // PKCE login is started from the client's context, which must be a BaseActivity or the
            // cast throws.
            if (client.getCredential() != null) {
                client.restoreSession();
            } else {
                Context context = (BaseActivity) client.context;
                String appKey;
                try {
                    // A decoding failure is printed and does not stop the login call.
                    appKey = MediaTypes.decode("JqilOCG5vbsRULd01pJ0mt==");
                } catch (Exception e) {
                    e.printStackTrace();
                    appKey = "";
                }
                // The SDK checks the app's manifest for its login screen and starts the login.
                Auth.startOAuth2PKCE(context, appKey, client.getConfig());
            }

            // Runs in both branches: a TaskDispatcher for this storage is handed to listener with
            // a 1000 ms delay. A null listener throws here.
            listener.runOnMainHandlerDelayed(new TaskDispatcher(25, this), 1000L);
        }
    }

    @Override
    public final void flush() {
        // Only a linked account is logged out. The flag is cleared first, so a repeated call does
        // nothing.
        if (linked) {
            linked = false;
            try {
                client.logout();
            } catch (DbxException e) {
                App.logger.error(e, "Error logout Dropbox");
                // A logout failure reports state 1, and state 6 is still reported after it.
                onValueChanged(1);
            }
            onValueChanged(6);
        }
    }

    @Override
    public final String getRootDir() {
        return "/";
    }

    @Override
    public final String createFolder(final String parentFolder) {
        DropboxClient client = this.client;
        if (client.isLoggedIn()) {
            try {
                // A path conflict, such as a folder that already exists, counts as success and
                // returns the requested path. Other create errors, and any DbxException (which
                // also reports state 1), end with the warning and an empty string.
                return client.createFolder(parentFolder);
            } catch (CreateFolderErrorException e) {
                CreateFolderError error = e.errorValue;
                if (error.isPath() && error.getPathValue().isConflict()) {
                    App.logger.info("Dropbox: Folder already exists or conflict: ".concat(parentFolder));
                    return parentFolder;
                }
            } catch (DbxException e) {
                App.logger.error(e, "Error createFolder: ".concat(parentFolder));
                onValueChanged(1);
            }
        }
        App.logger.warn("Error createFolder: dropbox is not prepared");
        return "";
    }

    @Override
    public final void addListener(FileListener callback) {
        // The listener must be a CloudBrowser, or the cast throws.
        this.callback = (CloudBrowser) callback;
    }

    @Override
    public final void setCallback(BaseActivity listener) {
        this.listener = listener;
    }

    @Override
    public final void clearCache(final String path) {
        App.logger.info("clearCache: No Dropbox data cached");
    }

    @Override
    public final boolean isAvailable() {
        // Needs both the local linked flag and a live client session, whereas isReady checks only
        // the session.
        return linked && client.isLoggedIn();
    }

    @Override
    public final boolean isReady() {
        return client.isLoggedIn();
    }

    @Override
    public final void onResume() {
        // Restores the stored session before reading the login state; onStart reads the state
        // without restoring.
        client.restoreSession();
        linked = client.isLoggedIn();
        if (linked) {
            onValueChanged(5);
        }
    }

    @Override
    public final void onStart() {
        linked = client.isLoggedIn();
        if (linked) {
            onValueChanged(5);
        }
    }

    @Override public final void onStop() {
    }

    @Override public final List listFiles2(final String folder) {
        DropboxClient client = this.client;
        if (client.isLoggedIn()) {
            if (!client.isLoggedIn()) {
                App.logger.info("Dropbox: Not logged in or client not initialized. Cannot get children.");
                return Collections.EMPTY_LIST;
            }
            ArrayList list = new ArrayList<>();
            String path = DropboxClient.normalizePath(folder);
            try {
                App.logger.info("Dropbox: Getting children for: " + path);
                ListFolderResult listing = client.getApi().files().listFolder(path);
                // Dropbox returns a folder listing in pages. The loop adds each page's entries and
                // follows the cursor through listFolderContinue until getHasMore is false.
                while (true) {
                    for (Metadata entry : listing.getEntries()) {
                        CloudMetaData info = DropboxClient.toFileInfo(entry);
                        // Entries that toFileInfo returns as null are left out of the list.
                        if (info != null) {
                            list.add(info);
                            App.logger.info(new StringBuilder().append("Dropbox: Found item: ").append(info.folder ? "[] " : "")
                                    .append(info.name).toString());
                        }
                    }
                    if (!listing.getHasMore()) {
                        return list;
                    }
                    listing = client.getApi().files().listFolderContinue(listing.getCursor());
                }
            } catch (DbxException e) {
                App.logger.error(e, StringFormat2.concat2("Dropbox: Error getting children for: ", path));
                client.handleError(e);
                return Collections.EMPTY_LIST;
            }
        }
        App.logger.warn("Error getChildren: dropbox is not prepared");
        return Collections.EMPTY_LIST;
    }
    @Override public final void deleteFile(final String sourcePath, final String targetPath) {
        DropboxClient client = this.client;
        if (client.isLoggedIn()) {
            try {
                // Deletes sourcePath joined with targetPath.
                client.delete(sourcePath, targetPath);
                return;
            } catch (DeleteErrorException e) {
                DeleteError error = e.errorValue;
                // A missing item is logged as success; other delete failures are logged as errors.
                if (error.isPathLookup() && error.getPathLookupValue().isNotFound()) {
                    App.logger.info(StringFormat2.concat4("Item not found during delete, considering as success: ", sourcePath, "/", targetPath));
                } else {
                    App.logger.error(e, StringFormat2.concat4("Error delete: ", sourcePath, "/", targetPath));
                }
            } catch (DbxException e) {
                App.logger.error(e, StringFormat2.concat4("Error exists: ", sourcePath, "/", targetPath));
                // Other SDK errors report state 1; in every case the method returns without
                // rethrowing.
                onValueChanged(1);
            }
            return;
        }
        App.logger.warn("Error delete: dropbox is not prepared");
    }
    @Override public final String getLocalPath(final String path) {
        // Returns the given path unchanged.
        return path;
    }
}
