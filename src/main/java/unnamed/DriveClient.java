/*
 * Turns Drive file listings into the app's cloud metadata and serves downloads by folder path.
 * Folders are found by file id in byId, and by path in byPath, which indexFolder fills by walking
 * a folder's subtree. download looks a folder up with the same normalizePath form, so it finds
 * only folders indexed that way. Drive errors are logged, and the calls that fail return null
 * rather than throwing.
 */
package unnamed;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The Google Drive storage's client (the compiler had merged it into CacheEntry): the Drive
 * service and the folder tree read from it, with the folders by id and by path. Folder paths
 * start at the root folder, "/"; the files of a folder are listed when first needed.
 */
public final class DriveClient {

    public BaseActivity context;

    /**
     * Every Drive request in listFiles and download goes through this service.
     */
    public Drive service;

    /** the root folder's file; its id is that of the first top-level folder's parent */
    public com.google.api.services.drive.model.File rootFile;

    /**
     * Used by normalizePath: an empty path gives this folder's file name.
     */
    public DriveFolder rootFolder;

    /** the folders by their file id */
    public HashMap<String, DriveFolder> byId;

    /** the folders by their path */
    public HashMap<String, DriveFolder> byPath;

    /**
     * Adds one entry to metaDataList per non-null, non-empty file, in the list's order; null or
     * empty files are skipped.
     */
    public void toCloudMetaData(ArrayList metaDataList, List driveFiles) {
        Iterator var3 = driveFiles.iterator();

        while (var3.hasNext()) {
            com.google.api.services.drive.model.File driveFile = (com.google.api.services.drive.model.File) var3.next();
            if (driveFile != null && !driveFile.isEmpty()) {
                if (App.logger.isDebug()) {
                    App.logger.debug("Children: " + driveFile.getName());
                }

                // A file counts as a folder only if its id is already indexed in byId.
                boolean isFolder = this.byId.containsKey(driveFile.getId());
                CloudMetaData metaData = new CloudMetaData();
                DriveFolder driveFolder = this.byId.get(driveFile.getId());
                // A plain file takes the first of its parents found in byId; parents not yet
                // indexed are passed over.
                if (driveFolder == null && NullSafeCollections.isNotEmpty(driveFile.getParents())) {
                    Iterator var7 = driveFile.getParents().iterator();

                    while (var7.hasNext()) {
                        String parentId = (String) var7.next();
                        driveFolder = this.byId.get(parentId);
                        if (driveFolder != null) {
                            break;
                        }
                    }
                }

                String drPath;
                if (driveFolder != null) {
                    String path = driveFolder.getPath();
                    // A folder keeps its own path, while a file gets its name appended, e.g.
                    // folder "/songs" and file "a.txt" give "/songs/a.txt".
                    if (!isFolder) {
                        path = path + "/" + driveFile.getName();
                    }

                    metaData.path = path;
                } else {
                    // With no known folder the entry is still added, but its path stays unset.
                    drPath = "Error convertToCloudMetaData: no folder for file: " + driveFile;
                    App.logger.error(drPath);
                }

                metaData.name = driveFile.getName();
                if (driveFile.getSize() != null) {
                    metaData.size = driveFile.getSize().intValue();
                }

                metaData.folder = isFolder;
                if (driveFile.getModifiedTime() != null) {
                    metaData.modifiedAt = driveFile.getModifiedTime().getValue();
                    metaData.contentModifiedAt = driveFile.getModifiedTime().getValue();
                }

                metaDataList.add(metaData);
            }
        }

    }

    /**
     * Recurses depth-first, so every folder below the given one becomes reachable by its path.
     */
    public void indexFolder(DriveFolder folder) {
        String path = folder.getPath();
        App.logger.debug("Folder: " + path);
        this.byPath.put(path, folder);
        if (NullSafeCollections.isNotEmpty(folder.subFolders)) {
            Iterator var3 = folder.subFolders.iterator();

            while (var3.hasNext()) {
                DriveFolder subFolder = (DriveFolder) var3.next();
                this.indexFolder(subFolder);
            }
        }

    }

    /**
     * Gives null when the folder is not indexed, when the folder has no file of that name, or when
     * the request throws an IOException.
     */
    public InputStream download(String folderPath, String fileName) {
        App.logger.debug("download: " + this.joinPath(folderPath, fileName));
        String binPath = this.normalizePath(folderPath);
        DriveFolder driveFolder = this.byPath.get(binPath);
        if (driveFolder == null) {
            App.logger.error("Error download: Folder not found: " + folderPath);
            return null;
        } else {
            try {
                com.google.api.services.drive.model.File file = driveFolder.findFile(fileName);
                if (file != null) {
                    Drive driveImpl = this.service;
                    return driveImpl.files().get(file.getId()).executeMediaAsInputStream();
                }

                App.logger.error("Error download: Could not find file: " + this.joinPath(folderPath, fileName));
                return null;
            } catch (IOException var13) {
                App.logger.exception(var13, "Error upload file: " + this.joinPath(folderPath, fileName));
                return null;
            }
        }
    }

    /**
     * For example "songs/" and "a.txt" give "/songs/a.txt".
     */
    public String joinPath(String folderName, String fileName) {
        String binPath = this.normalizePath(folderName);
        binPath = binPath + "/" + fileName;
        return binPath;
    }

    public ArrayList listFiles(String query, String fields) {
        Drive driveImpl = this.service;
        ArrayList list = new ArrayList();

        try {
            // The page token has to be among the requested fields, or Drive would not return it
            // and only the first page would be read.
            String pageFields = "nextPageToken, ".concat(fields);
            FileList result = driveImpl.files().list().setQ(query).setPageSize(1000)
                    .setFields(pageFields).execute();
            list.addAll(result.getFiles());

            // Each further request carries the previous page's token and stops once Drive sends no
            // token.
            for (String nextPageToken = result.getNextPageToken(); nextPageToken != null; nextPageToken = result.getNextPageToken()) {
                result = driveImpl.files().list().setQ(query).setPageToken(nextPageToken)
                        .setFields(pageFields).execute();
                list.addAll(result.getFiles());
            }

            return list;
        } catch (Exception var14) {
            App.logger.exception(var14, "Error listFiles");
            // On any failure the pages collected so far are dropped.
            return null;
        }
    }

    public void loadChildren(DriveFolder folder) {
        // Runs only while the folder's files are unset; if listFiles fails they stay unset, so the
        // next call queries again.
        if (folder.files == null) {
            StringBuilder query = new StringBuilder();
            query.append("'").append(folder.file.getId()).append("' in parents");
            query.append(" and trashed = false");
            String fields = "files(id, name, size, modifiedTime, parents, mimeType)";
            ArrayList childList = this.listFiles(query.toString(), fields);
            if (childList != null) {
                folder.setFiles(childList);
            }
        }
    }

    /**
     * Adds a leading "/" and removes one trailing "/", e.g. "songs/" gives "/songs". "/" alone
     * stays "/" because of the length check.
     */
    public String normalizePath(String path) {
        Character separator = '/';
        if (!StringUtils.isEmpty(path)) {
            String normalized;
            if (!StringUtils.startsWith(path, separator)) {
                normalized = "/" + path;
            } else {
                normalized = path;
            }

            return path.length() > 1 && StringUtils.endsWith(path, separator) ? normalized.substring(0, normalized.length() - 1) : normalized;
        } else {
            // For an empty or null path the result is the root folder's file name, not "/", and ""
            // when there is no root folder.
            return this.rootFolder != null ? this.rootFolder.file.getName() : "";
        }
    }
}
