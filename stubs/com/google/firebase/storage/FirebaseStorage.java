package com.google.firebase.storage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for Firebase Storage, the remote file store that holds the files of the app's share links and its
 * downloadable SoundFont. No storage server is in this build, so the files are kept on this machine, in the
 * folder "shared-file-storage" of the temporary directory (java.io.tmpdir): an upload copies the file there
 * under its path, a download copies it back; a path that was never uploaded fails to download.
 */
public final class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage(new File(System.getProperty("java.io.tmpdir"), "shared-file-storage"));

    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** Stores the file under the path ("folder/name"), replacing what was there. */
    public void upload(File file, String path) throws IOException {
        File target = new File(root, path);
        target.getParentFile().mkdirs();
        Files.copy(file.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Writes the file stored under the path into the target. */
    public void download(String path, File target) throws IOException {
        File stored = new File(root, path);
        if (!stored.isFile()) {
            throw new FileNotFoundException("No shared file " + path);
        }
        Files.copy(stored.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
