/*
 * Implements file storage on a Nextcloud server over WebDAV, using NextcloudDavClient for paths,
 * requests and parsing, and OkHttp to send the requests synchronously. The upload, existence,
 * listing, delete and folder operations first require client.isLoggedIn(). Each operation
 * normalizes the path, issues one request (PUT, HEAD, PROPFIND, DELETE or MKCOL) and turns the
 * outcome into a boolean, a path, a list or null, logging instead of throwing. Credentials live in
 * the app's secure settings: configureLogin copies them into the client and may start a login
 * task, and flush erases them. State changes go through onValueChanged, which can re-run
 * configureLogin before forwarding to the registered CloudBrowser.
 */
package unnamed;

import de.bravitro.droid.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.xmlpull.v1.XmlPullParserException;

public final class NextcloudProvider implements FileStorage, FileListener {

    /**
     * Set through setCallback and passed to the progress task in configureLogin and to the login
     * dialog in clear().
     */
    public BaseActivity context;
    /**
     * Set by addListener, which casts any FileListener to CloudBrowser, and receives every state
     * passed to onValueChanged.
     */
    public CloudBrowser listener;
    public NextcloudDavClient client;
    /**
     * compareAndSet(false, true) in configureLogin lets a login task start only while this flag is
     * still false.
     */
    public AtomicBoolean loginInProgress;
    /**
     * Read by isAvailable and reset by flush; nothing in this class sets it to true.
     */
    public boolean connected;

    /**
     * Settings slot (2,2) holds the stored credential that configureLogin sends, and a
     * whitespace-only value counts as absent.
     */
    public static boolean hasPassword() {
        String password = App.getSecureSettings().getString(2,2);
        return StringUtils.isNotBlank(password);
    }

    /**
     * Buffers the whole stream in memory, PUTs it, and reports success only if the new file's
     * metadata can be fetched afterwards. Not being logged in, an empty name, a failed status or
     * an IOException all return false, and cl appears only in the log message.
     */
    @Override
    public boolean writeStream(String dirPath, String fileName, final InputStream input, final long cl,
                               final long lastModified) {
        CloudMetaData resourceData = null;

        if (! client.isLoggedIn()) {
            App.logger.warn("upload: not logged in");
            return resourceData != null;
        }

        if (StringUtils.isNullOrEmpty(fileName)) {
            App.logger.info("Nextcloud (OkHttp): Invalid parameters for upload.");
            return resourceData != null;
        }

        String normalizedPath = NextcloudDavClient.normalizePath(dirPath);
        String fullFilePath;
        // Root is special-cased so "/" and "a.txt" become "/a.txt" with a single slash.
        if (normalizedPath.equals("/")) {
            fullFilePath = Strings2.concat("/", fileName);
        }
        else {
            fullFilePath = Strings2.join(normalizedPath, "/", fileName);
        }

        App.logger.info("Nextcloud (OkHttp): Uploading (PUT) file to " + fullFilePath + ", Size: " + cl);

        Response response = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = input.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            // The input is closed only after a complete read; an IOException while reading jumps
            // straight to the catch.
            CloseUtil.closeQuietly(input); // Close the input stream

            byte[] binaryData = baos.toByteArray();
            MediaType inputMediaType;
            try {
                inputMediaType = MediaType.get("application/octet-stream"); // Generic type
            } catch (IllegalArgumentException e) {
                inputMediaType = null;
            }
            int length = binaryData.length;
            Request.Builder requestBuilder = client.buildRequest(fullFilePath, "PUT",
                    RequestBody.create(binaryData, inputMediaType, 0, length));
            // lastModified is divided down to whole seconds for the header; for example, 5500
            // becomes "5".
            requestBuilder.header("X-OC-Mtime", String.valueOf(lastModified / 1000));

            response = client.httpClient.newCall(requestBuilder.build()).execute();
            int responseCode = response.code();
            App.logger.info("Nextcloud (OkHttp): PUT response code for " + fullFilePath + ": " + responseCode);

            if (response.isSuccessful()) {
                // The metadata path is then rebuilt from the raw dirPath, not the normalized one.
                // With "" or "/" and "a.txt" it gives "/a.txt", "docs" gives "docs/a.txt", and
                // "docs/" adds no second slash. Any run of slashes is then collapsed to one.
                App.logger.info("Nextcloud (OkHttp): File uploaded successfully: " + fullFilePath);
                // After successful upload, get metadata for the new file
                String checkPathForMetaData = (dirPath.equals("/") || dirPath.isEmpty() ? "/" : dirPath) +
                        ((dirPath.endsWith("/") || dirPath.isEmpty()) || fileName.startsWith("/") ? "" : "/") +
                        fileName;
                checkPathForMetaData = checkPathForMetaData.replaceAll("//+", "/");

                // Only a non-null result here makes the method return true, so a successful PUT
                // whose metadata lookup fails still reports false.
                resourceData = client.getFileMetaData(checkPathForMetaData);
            } else {
                App.logger.error("Nextcloud (OkHttp): Failed to upload file " + fileName + "" + fullFilePath +
                        ". HTTP " + responseCode + ": " + response.message());
                NextcloudDavClient.logErrorResponse(response);
            }
        } catch (IOException e) {
            App.logger.error(e, "Nextcloud (OkHttp): IOException during upload (PUT) for " + fullFilePath);
        } finally {
            // Closing the response releases its connection; response stays null when the failure
            // happened before execute returned.
            if (response != null) {
                response.close();
            }
        }
        return resourceData != null;
    }

    @Override
    public void setCallback(BaseActivity context) {
        this.context = context;
    }

    /**
     * Available needs both the connected flag and a stored credential, while isReady below checks
     * only the credential.
     */
    @Override
    public boolean isAvailable() {
        return connected && hasPassword();
    }

    @Override
    public boolean isReady() {
        return hasPassword();
    }

    /**
     * Pushes the stored server URL (2,4), user id (2,7) and credential (2,2) into the client, then
     * starts a login task unless the provider is already available or the in-progress flag is
     * already set.
     */
    public void configureLogin() {
        String serverUrl = App.getSecureSettings().getString(2,4);
        String userId = App.getSecureSettings().getString(2,7);
        String password = App.getSecureSettings().getString(2,2);


        // Update the NextcloudDavClient instance directly
        App.logger.info("Nextcloud (OkHttp): Attempting to configure login.");
        // Trailing slashes are stripped so the DAV path is appended after exactly one slash; a URL
        // ending in "cloud//" ends in "cloud".
        this.client.basePath = serverUrl != null ? serverUrl.replaceAll("/+$", "") : null;
        this.client.userId = userId;
        // The stored password is already Base64("user:password") (the login's result), sent after "Basic " as it is.
        this.client.credentials = password;
        // baseUrl is built only when all three values are non-empty and is cleared otherwise, so a
        // partial configuration leaves no earlier URL in place.
        if (! StringUtils.isNullOrEmpty(serverUrl) && ! StringUtils.isNullOrEmpty(userId)
                && ! StringUtils.isNullOrEmpty(password)) {
            this.client.baseUrl = this.client.basePath + "/remote.php/dav/files/" + this.client.userId;
            this.client.userAgent = "com.example.musicapp/13131 Nextcloud-OkHttp-Client/1.0";
            App.logger.info("Nextcloud (OkHttp): Client configured. DAV Base URL: " + this.client.baseUrl);
        } else {
            App.logger.warn("Nextcloud (OkHttp): Server URL, username, or password is missing. Cannot login.");
            this.client.baseUrl = null;
        }

        if (! isAvailable() && loginInProgress.compareAndSet(false, true)) {
            new ProgressTask(context, null, R.string.logging_in,
                    new TaskDispatcher(27, this)).start();
        }
    }

    @Override
    public void onResume() {
        // Resuming signals state 5 when available, or state 7 when only a credential is stored;
        // with neither, nothing is signalled.
        if (isAvailable()) {
            onValueChanged(5);
        }
        else if (hasPassword()) {
            onValueChanged(7);
        }
    }

    @Override
    public void onPause() {
        // no implementation
    }

    @Override
    public boolean exists(String path) {
        // The path is normalized before any check; root answers true without a request, and an
        // IOException counts as not existing.
        path = NextcloudDavClient.normalizePath(path);
        String normalizedPath = path;

        if (! client.isLoggedIn()) {
            App.logger.warn("existsByPath: not logged in");
            return false;
        }

        if (StringUtils.isNullOrEmpty(normalizedPath)) {
            App.logger.info("existsByPath: path is null");
            return false;
        }

        if (normalizedPath.equals("/")) {
            App.logger.info("existsByPath: is root");
            return true;
        }

        App.logger.info("Nextcloud (OkHttp): Checking existence (HEAD) of: " + normalizedPath);
        Request.Builder requestBuilder = client.buildRequest(normalizedPath, "HEAD", null);
        Request request = requestBuilder.build();
        try (Response response = client.httpClient.newCall(request).execute()) {
            int responseCode = response.code();
            App.logger.info("Nextcloud (OkHttp): HEAD response code for " + normalizedPath + ": " + responseCode);
            // Only a 2xx status counts as existing, so a 404 and a 401 both read as false.
            return response.isSuccessful();
        } catch (IOException e) {
            App.logger.info("Nextcloud (OkHttp): IOException during exists (HEAD) for " + normalizedPath + ", assuming not exists. Msg: " + e.getMessage());
            return false;
        }
    }

    /**
     * Lists a folder with a depth-1 PROPFIND and lets the client parse the 207 Multi-Status XML
     * into the result. Any other status, a missing body, or an I/O or XML error returns an empty
     * list, so a failure looks the same as an empty folder.
     */
    @Override
    public List listFiles2(String path) {
        if (! client.isLoggedIn()) {
            App.logger.warn("getChildren: not logged in");
            return Collections.emptyList();
        }

        path = NextcloudDavClient.normalizePath(path);

        String normalizedPath = path;

        App.logger.info("Nextcloud (OkHttp): Getting children (PROPFIND) for: " + normalizedPath);
        String propfindBody =
                """
                <?xml version="1.0" encoding="utf-8" ?>
                <D:propfind xmlns:D="DAV:" xmlns:oc="http://owncloud.org/ns" xmlns:nc="http://nextcloud.org/ns">
                  <D:prop>
                    <D:getlastmodified />
                    <D:getcontentlength />
                    <D:resourcetype />
                    <oc:fileid />
                    <oc:size />
                  </D:prop>
                </D:propfind>""";

        Request.Builder requestBuilder = client.buildRequest(normalizedPath, "PROPFIND", RequestBody.create(propfindBody, NextcloudDavClient.MEDIA_TYPE_XML));
        // Depth 1 asks the WebDAV server for the resource and its direct members only, not the
        // whole subtree.
        requestBuilder.header("Depth", "1");
        Request request = requestBuilder.build();

        try (Response response = client.httpClient.newCall(request).execute()) {
            int responseCode = response.code();
            App.logger.info("Nextcloud (OkHttp): PROPFIND response code for " + normalizedPath + ": " + responseCode);

            if (responseCode == 207) { // 207 Multi-Status
                if (response.body() != null) {
                    String xmlResponse = response.body().string();
                    App.logger.info("Nextcloud (OkHttp): PROPFIND response XML: " + xmlResponse);
                    return client.parsePropfindResponse(xmlResponse, normalizedPath);
                }
                App.logger.error("Nextcloud (OkHttp): PROPFIND response body was null for " + normalizedPath);
            } else {
                App.logger.error("Nextcloud (OkHttp): Error getting children for " + normalizedPath + ". HTTP " + responseCode + ": " + response.message());
                NextcloudDavClient.logErrorResponse(response);
            }
        } catch (IOException | XmlPullParserException e) {
            App.logger.error(e, "Nextcloud (OkHttp): Exception during getChildren (PROPFIND) for " + normalizedPath);
        }
        return Collections.emptyList();
    }

    /**
     * Deletes one file. fileName is checked before login and root is refused. A 404 counts as
     * success, so deleting a missing file is not an error. Nothing is returned, so failures show
     * only in the log.
     */
    @Override
    public void deleteFile(String dirPath, String fileName) {
        if (StringUtils.isNullOrEmpty(fileName)) {
            App.logger.info("Nextcloud (OkHttp): Name is null or empty for delete.");
            return;
        }

        String normalizedPath2 = NextcloudDavClient.normalizePath(dirPath);

        String fullPath;
        if (normalizedPath2.equals("/")) {
            fullPath = Strings2.concat("/", fileName);
        }
        else {
            fullPath = Strings2.join(normalizedPath2, "/", fileName);
        }


        String normalizedPath = fullPath;
        if (! client.isLoggedIn()) {
            App.logger.warn("deleteByPath: not logged in");
            return;
        }
        if (StringUtils.isNullOrEmpty(normalizedPath) || normalizedPath.equals("/")) {
            App.logger.info("Nextcloud (OkHttp): Invalid path for deletion.");
            return;
        }

        App.logger.info("Nextcloud (OkHttp): Deleting (DELETE): " + normalizedPath);
        Request.Builder requestBuilder = client.buildRequest(normalizedPath, "DELETE", null);
        Request request = requestBuilder.build();
        try (Response response = client.httpClient.newCall(request).execute()) {
            int responseCode = response.code();
            App.logger.info("Nextcloud (OkHttp): DELETE response code for " + normalizedPath + ": " + responseCode);

            if (response.isSuccessful() || responseCode == 404) { // 404 is also ok, means it's already gone
                App.logger.info("Nextcloud (OkHttp): Successfully deleted or file not found: " + normalizedPath);
            } else {
                App.logger.error("Nextcloud (OkHttp): Failed to delete " + normalizedPath + ". HTTP " + responseCode + ": " + response.message());
                NextcloudDavClient.logErrorResponse(response);
            }
        } catch (IOException e) {
            App.logger.error(e, "Nextcloud (OkHttp): IOException during delete (DELETE) for " + normalizedPath);
        }
    }

    /**
     * Creates one folder with MKCOL and, on 201 Created, returns the caller's path unnormalized.
     * Root returns "/" without a request, and any other status or an IOException returns null.
     */
    @Override
    public String createFolder(String path) {
        if (! client.isLoggedIn()) {
            App.logger.warn("createFolder: not logged in");
            return null;
        }
        String normalizedPath = NextcloudDavClient.normalizePath(path);
        if (StringUtils.isNullOrEmpty(normalizedPath) || normalizedPath.equals("/")) {
            App.logger.info("Nextcloud (OkHttp): Cannot create root folder or path is invalid for MKCOL.");
            // If path is root "/", it means it already "exists" effectively.
            return normalizedPath.equals("/") ? "/" : null;
        }

        App.logger.info("Nextcloud (OkHttp): Creating folder (MKCOL): " + normalizedPath);
        // WebDAV MKCOL request doesn't require Content-Type or a body.
        Request.Builder requestBuilder = client.buildRequest(normalizedPath, "MKCOL", null);
        Request request = requestBuilder.build();
        try (Response response = client.httpClient.newCall(request).execute()) {
            int responseCode = response.code();
            App.logger.info("Nextcloud (OkHttp): MKCOL response code for " + normalizedPath + ": " + responseCode);

            if (responseCode == 201) { // Created
                App.logger.info("Nextcloud (OkHttp): Folder created successfully at " + path);
                return path; // Return original path
            } else {
                App.logger.error("Nextcloud (OkHttp): Failed to create folder " + normalizedPath + ". HTTP " + responseCode + ": " + response.message());
                NextcloudDavClient.logErrorResponse(response);
            }
        } catch (IOException e) {
            App.logger.error(e, "Nextcloud (OkHttp): IOException during createFolder (MKCOL) for " + normalizedPath);
        }
        return null;
    }

    /**
     * Downloads dirPath joined with fileName through the client; unlike the operations above, it
     * does not check login itself.
     */
    @Override
    public InputStream openInputStream(String dirPath, String fileName) {
        if (StringUtils.isNullOrEmpty(fileName)) {
            App.logger.info("Nextcloud (OkHttp): Filename is null or empty for download.");
            return null;
        }

        String normalizedPath = NextcloudDavClient.normalizePath(dirPath);
        String fullFilePath;
        if (normalizedPath.equals("/")) {
            fullFilePath = "/" + fileName;
        }
        else {
            fullFilePath = Strings2.join(normalizedPath, "/", fileName);
        }

        return client.downloadFile(fullFilePath);
    }

    @Override
    public void clearCache(String path) {
        // this storage caches nothing
        App.logger.info("clearCache: No Nextcloud data cached");
    }

    /**
     * Logs out by clearing the stored credential and every client connection field, marking the
     * provider disconnected, and then signalling state 6 through onValueChanged.
     */
    @Override
    public void flush() {
        // Set credentials to clear them
        App.getSecureSettings().putString(null, 2,2);

        App.logger.info("Nextcloud (OkHttp): Logging out (clearing REST API credentials).");
        client.basePath = null;
        client.userId = null;
        client.credentials = null;
        client.baseUrl = null;
        connected = false;
        App.logger.info("Nextcloud (OkHttp): Local credentials and configuration cleared.");

        onValueChanged(6);
    }

    @Override
    public String getRootDir() {
        return "/";
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public String getLocalPath(String resourcePath) {
        return resourcePath;
    }

    /**
     * Refuses null metadata, an empty path or a folder by returning null; otherwise it downloads
     * by the metadata path.
     */
    @Override
    public InputStream openResource(CloudMetaData resourceData) {

        if (resourceData == null || StringUtils.isNullOrEmpty(resourceData.path) || resourceData.folder) {
            App.logger.info("Nextcloud (OkHttp): Invalid CloudMetaData for download or it's a folder.");
            return null;
        }

        return client.downloadFile(resourceData.path);
    }


    @Override
    public void addListener(FileListener listener) {
        this.listener = (CloudBrowser)listener;
    }

    /**
     * Maps the state through Strings2.ordinal, where indexes 4 and 6 re-run configureLogin, and
     * then forwards the original state to the listener if one is set.
     */
    @Override
    public void onValueChanged(int state) {
        int stateIndex = Strings2.ordinal(state);

        switch (stateIndex) {
            case 4:
            case 6:
                configureLogin();
                break;
            default:
        }

        if (listener != null) {
            listener.onValueChanged(state);
        }
    }

    /**
     * Copies nothing and only reports whether dirPath + "/" + fileName exists; for example, "/a"
     * and "b" check "/a/b".
     */
    @Override
    public boolean copyFile(String dirPath, String fileName) {
        String path = dirPath + "/" + fileName;
        return exists(path);
    }

    /**
     * Does nothing when already available, and with a stored credential it only reconfigures
     * login. Otherwise it opens a login dialog prefilled with the stored server address and user
     * name, hands the result to CallbackAdapter2 with code 13, and leaves the password property
     * without an initial value.
     */
    @Override
    public void clear() {

        if (isAvailable()) {
            return;
        }

        if (hasPassword()) {
            configureLogin();
        }
        else {
            List properties = new ArrayList<>();
            properties.add(new SheetProperty(ChordSheetItemType.INTERNET_ADDRESS, App.getSecureSettings().getString(2,4)));
            properties.add(new SheetProperty(ChordSheetItemType.USER_NAME, App.getSecureSettings().getString(2,7)));
            properties.add(new SheetProperty(ChordSheetItemType.PASSWORD));

            PlayerUtils.prepareProperties(context, properties);

            App.dialogs.openEditProperty(context, R.drawable.i_dropbox,
                    R.string.newLogin, true, properties,
                    new CallbackAdapter2(13, this));
        }
    }
}
