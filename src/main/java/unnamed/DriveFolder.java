/*
 * Keeps a tree of Google Drive folders in which each node holds its Drive File, a link to its
 * parent, the plain files it contains and its child folder nodes. All nodes share one DriveClient,
 * whose byId and byPath maps index nodes by file id and by path, but only while byPath is
 * non-null. setFiles replaces a node's file list and then syncs its children to the folder and
 * shortcut entries in that list. Children whose entry is gone are dropped together with the index
 * entries of their subtree, and new entries get fresh nodes. getPath builds a slash-joined path up
 * the parent chain.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordner als eine Hierarchie von Dateien, die durch verschachtelte {@link #subFolders} abgebildet wird.
 *
 */
public final class DriveFolder {

    public final com.google.api.services.drive.model.File file;
    public DriveFolder parent;
    public List<com.google.api.services.drive.model.File> files;
    public ArrayList<DriveFolder> subFolders;
    /**
     * Holds the parent's path without this folder's name. It is filled on the first getPath call
     * and reused after that.
     */
    public String path;
    public final DriveClient cache;

    public DriveFolder(DriveClient parentEntry, com.google.api.services.drive.model.File entry) {
        super();
        this.cache = parentEntry;
        this.file = entry;
    }

    /**
     * Fügt die übergebene {@link com.google.api.services.drive.model.File} der Liste der Unterdateien hinzu.
     */
    public final void addFileItem(final com.google.api.services.drive.model.File childrenAndroFile) {
        // A null list is logged as an error and replaced by an empty one, so the add below still
        // succeeds.
        if (this.files == null) {
            App.logger.error("Error addFile: files was null");
            this.files = new ArrayList();
        }
        // Entries already present, judged by File equals, are not added a second time.
        if (!this.files.contains(childrenAndroFile)) {
            this.files.add(childrenAndroFile);
        }
    }

    public final void addSubfolder(final DriveFolder subdirFolder) {
        if (this.subFolders == null) {
            this.subFolders = new ArrayList();
        }
        this.subFolders.add(subdirFolder);
        // This must be set before getPath is called below, because the child's path prefix is
        // taken from its parent and then cached.
        subdirFolder.parent = this;

        final DriveClient parentEntry = this.cache;
        final com.google.api.services.drive.model.File childEntry = subdirFolder.file;
        // Indexing is skipped entirely when byPath is null, and byId is only touched under the
        // same check. In that case the child's File is not added to files either.
        if (parentEntry.byPath != null) {
            parentEntry.byId.put(childEntry.getId(), subdirFolder);
            parentEntry.byPath.put(subdirFolder.getPath(), subdirFolder);
            this.addFileItem(childEntry);
        }
    }

    /**
     * Counts this node plus every node below it, recursively. A leaf gives 1, and a folder with
     * two leaf children gives 3.
     */
    public final int countNodes() {
        int total = 1;
        if (NullSafeCollections.isNotEmpty(this.subFolders)) {
            for (final DriveFolder subfolder : this.subFolders) {
                total += subfolder.countNodes();
            }
        }
        return total;
    }

    public final String getPath() {
        if (path == null) {
            path = this.parent != null ? this.parent.getPath() : "";
        }
        String path = this.path;

        // A separator is added only after a non-empty prefix that does not already end in '/'. So
        // a root named "Songs" gives "Songs", and under a parent path "Music" it gives
        // "Music/Songs".
        if (!path.isEmpty() && !StringUtils.endsWithChar(path, '/')) {
            path += "/";
        }
        return StringFormat2.builderOf(path).append(this.file.getName()).toString();
    }

    /**
     * Finds the file with the given name, ignoring case.
     *
     * @param  name the file name
     * @return the matching file or {@code null}
     */
    public final com.google.api.services.drive.model.File findFile(final String name) {
        // A blank name, or a null or empty list, gives null. Otherwise the first case-insensitive
        // match in list order is returned.
        if (StringUtils.isNotBlank(name)) {
            if (NullSafeCollections.isNotEmpty(this.files)) {
                for (final com.google.api.services.drive.model.File file : this.files) {
                    if (name.equalsIgnoreCase(file.getName())) {
                        return file;
                    }
                }
            }
        }
        return null;
    }

    public final void setFiles(final ArrayList documentFiles) {
        // The list is kept by reference, not copied.
        this.files = documentFiles;

        final ArrayList folders = new ArrayList();

        if (NullSafeCollections.isNotEmpty(documentFiles)) {
            for (final com.google.api.services.drive.model.File f : (ArrayList<com.google.api.services.drive.model.File>) documentFiles) {
                // Both folders and shortcuts count as subfolder candidates, matched by MIME type.
                if ("application/vnd.google-apps.folder".equals(f.getMimeType())
                        || "application/vnd.google-apps.shortcut".equals(f.getMimeType())) {
                    folders.add(f);
                    App.logger.info("setFiles: Folder found");
                }
            }
        }

        final boolean contains = NullSafeCollections.isNotEmpty(this.subFolders);
        if (contains) {
            // Iterates over a copy so that removing from subFolders inside the loop does not break
            // the iteration.
            final List<DriveFolder> subdirFolders = new ArrayList<>(this.subFolders);

            // A child node survives if any folder entry carries its id. Otherwise it is removed
            // from the tree and, when the indexes exist, removed from byId and byPath together
            // with all its descendants.
            outer_loop: for (final DriveFolder childFolder : subdirFolders) {

                for (final com.google.api.services.drive.model.File folderFile : (ArrayList<com.google.api.services.drive.model.File>) folders) {
                    if (childFolder.file.getId().equals(folderFile.getId())) {
                        continue outer_loop;
                    }
                }

                if (this.subFolders == null) {
                    App.logger.error("Error removeSubfolder as subFolders is null");
                } else {
                    this.subFolders.remove(childFolder);

                    final DriveClient parentEntry = this.cache;
                    if (parentEntry.byPath != null) {
                        final com.google.api.services.drive.model.File childEntry = childFolder.file;
                        parentEntry.byId.remove(childEntry.getId());
                        parentEntry.byPath.remove(childFolder.getPath());
                        this.removeDescendants(parentEntry, childFolder);
                    }
                }
            }
        }

        // Each folder entry with no child node of the same id gets a new node through
        // addSubfolder. Existing nodes are kept, so their subtrees survive the refresh.
        if (NullSafeCollections.isNotEmpty(folders)) {
            for (final com.google.api.services.drive.model.File driveFile : (ArrayList<com.google.api.services.drive.model.File>) folders) {
                DriveFolder folder = null;
                if (driveFile != null) {
                    final ArrayList childs = this.subFolders;
                    if (NullSafeCollections.isNotEmpty(childs)) {
                        for (final Object child : childs) {
                            if (driveFile.getId().equals(((DriveFolder) child).file.getId())) {
                                folder = (DriveFolder) child;
                                break;
                            }
                        }
                    }
                }
                if (folder == null) {
                    folder = new DriveFolder(this.cache, driveFile);
                    this.addSubfolder(folder);
                }
            }
        }
    }

    /**
     * Walks the whole subtree under folder and drops each node's id and path from the client maps.
     * The nodes themselves stay linked to folder.
     */
    private void removeDescendants(final DriveClient parentEntry, final DriveFolder folder) {
        if (folder.subFolders != null) {
            for (final DriveFolder sub : folder.subFolders) {
                parentEntry.byId.remove(sub.file.getId());
                parentEntry.byPath.remove(sub.getPath());
                this.removeDescendants(parentEntry, sub);
            }
        }
    }

    @Override
    public final String toString() {
        return "Folder{" +
                "file=" + this.file.getName() +
                ", childrens=" + NullSafeCollections.describe(this.subFolders) +
                '}';
    }
}
