package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.InvalidAccessTokenException;
import com.dropbox.core.android.Auth;
import com.dropbox.core.json.JsonReadException;
import com.dropbox.core.oauth.DbxCredential;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.GetMetadataError;
import com.dropbox.core.v2.files.GetMetadataErrorException;
import com.dropbox.core.v2.files.Metadata;

import java.io.InputStream;

/**
 * The Dropbox session of the cloud storage: the login's credential (kept in the app's preferences
 * once a login came back), the SDK client made from it, and the file calls the storage makes
 * through it. Logged in means a client exists.
 */
public final class DropboxClient {
    private static final String PREFERENCES = "dropbox";
    private static final String CREDENTIAL_KEY = "credential";

    /** The screen the login starts from. */
    public Context context;
    /** The answer of the last login, taken from the login screen; cleared before a new login. */
    public DbxCredential pendingAuth;
    /** The SDK's request settings, made on first use. */
    public DbxRequestConfig config;
    /** The SDK client of the current session; null while logged out. */
    public DbxClientV2 api;

    public DbxRequestConfig getConfig() {
        if (config == null) {
            config = DbxRequestConfig.newBuilder(context.getPackageName()).build();
        }
        return config;
    }

    public DbxClientV2 getApi() {
        return api;
    }

    public boolean isLoggedIn() {
        return api != null;
    }

    /** Restores a stored or just returned login, then tells whether a session is open. */
    public boolean isLinked() {
        restoreSession();
        return isLoggedIn();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The stored credential, else the answer of a login that came back; null when neither. */
    public DbxCredential getCredential() {
        String json = preferences().getString(CREDENTIAL_KEY, null);
        if (json != null) {
            try {
                return DbxCredential.Reader.readFully(json);
            } catch (JsonReadException e) {
                App.logger.error(e, "Dropbox: stored credential unreadable");
            }
        }
        if (pendingAuth == null) {
            pendingAuth = Auth.getDbxCredential();
        }
        return pendingAuth;
    }

    /** Opens a session from the credential, storing a login's answer; does nothing without one. */
    public void restoreSession() {
        if (api != null) {
            return;
        }
        DbxCredential credential = getCredential();
        if (credential == null) {
            return;
        }
        preferences().edit().putString(CREDENTIAL_KEY, DbxCredential.Writer.writeToString(credential)).apply();
        api = new DbxClientV2(getConfig(), credential);
    }

    /** Ends the session here and forgets its credential. */
    private void forget() {
        api = null;
        pendingAuth = null;
        preferences().edit().remove(CREDENTIAL_KEY).apply();
    }

    /** Revokes the session's token at Dropbox; the session is forgotten here even when that fails. */
    public void logout() throws DbxException {
        DbxClientV2 client = api;
        forget();
        if (client != null) {
            client.auth().tokenRevoke();
        }
    }

    /** A token Dropbox no longer accepts ends the session; other failures leave it. */
    public void handleError(DbxException e) {
        if (e instanceof InvalidAccessTokenException) {
            App.logger.warn("Dropbox: access token no longer valid, logging out");
            forget();
        }
    }

    /** The file's content, or null when the download failed. */
    public InputStream download(String path) {
        try {
            return api.files().download(normalizePath(path)).getInputStream();
        } catch (DbxException e) {
            App.logger.error(e, "Dropbox: download failed for: " + path);
            handleError(e);
            return null;
        }
    }

    /** Whether a file or folder is at the path; a path Dropbox does not find is false. */
    public boolean exists(String path) throws DbxException {
        String normalized = normalizePath(path);
        if ("".equals(normalized)) {
            return true;
        }
        try {
            api.files().getMetadata(normalized);
            return true;
        } catch (GetMetadataErrorException e) {
            GetMetadataError error = e.errorValue;
            if (error.isPath() && error.getPathValue().isNotFound()) {
                return false;
            }
            throw e;
        }
    }

    /** Creates the folder and returns its path as Dropbox shows it. */
    public String createFolder(String path) throws DbxException {
        return api.files().createFolderV2(normalizePath(path)).getMetadata().getPathDisplay();
    }

    /** Deletes name in folder. */
    public void delete(String folder, String name) throws DbxException {
        api.files().deleteV2(normalizePath(normalizePath(folder) + "/" + name));
    }

    /**
     * The path as the Dropbox API takes it: one leading slash, no trailing or doubled slashes, and
     * the root as the empty string.
     */
    public static String normalizePath(String path) {
        if (path == null) {
            return "";
        }
        String p = ("/" + path.trim()).replaceAll("/+", "/");
        if (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /** The entry as the app's cloud file; null for a deleted entry. */
    public static CloudMetaData toFileInfo(Metadata metadata) {
        CloudMetaData info = new CloudMetaData();
        info.name = metadata.getName();
        info.path = metadata.getPathDisplay();
        if (metadata instanceof FolderMetadata) {
            info.folder = true;
        } else if (metadata instanceof FileMetadata) {
            FileMetadata file = (FileMetadata) metadata;
            info.size = (int) file.getSize();
            info.modifiedAt = file.getServerModified().getTime();
            info.contentModifiedAt = file.getClientModified().getTime();
        } else {
            return null;
        }
        return info;
    }
}
