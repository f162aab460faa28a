package unnamed;

import androidx.documentfile.provider.DocumentFile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.core.content.ContextCompat;

import de.ralribex.chords.util.SerializationUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

// A reference to content: a local file, a document uri or a media uri.
// sourceType: 0 - not resolved, 1 - document uri, 2 - file, 3 - media uri ('content://media/'), 4 - blank reference.
public final class AudioSourceModel {

    public final Context context;
    /**
     * Stays 0 until setContentReference runs; canRead and exists return false for 0, and
     * openInputStream throws for it.
     */
    public int sourceType;
    /**
     * setContentReference keeps it only for document and media uris, with any section-sign name
     * suffix; its file branch sets it to null.
     */
    public String contentReference;
    /**
     * The path form of a type 2 reference; setContentReference clears it for uris and blank text.
     */
    public File file;
    /**
     * null means not yet computed; setContentReference resets it when the reference changes, and
     * types 0 and 4 return false without filling it.
     */
    public Boolean cachedReadable; // Cached result
    /**
     * Follows the same caching rule as cachedReadable, for exists().
     */
    public Boolean cachedExists; // Cached result
    public static final String SEPARATOR = SerializationUtil.SECTION_SIGN;

    public AudioSourceModel(Context context, String parentFolder, String mediaRef) {

        this(context);
        // A parent is applied only to a bare name, where getDirectoryOfFile gives null or the name
        // itself; references with a directory part and content uris pass through unchanged.
        if (parentFolder != null && !isContentUri(mediaRef)) {
            // Reference probably looks like: 'somename.flac' and 'parentFolder' must contain a child
            String parentName = FileUtils.getDirectoryOfFile(mediaRef);
            if ((parentName == null || ObjectUtil.areEqual(mediaRef, parentName))
                    && !StringUtils.isBlank(parentFolder) && !StringUtils.isBlank(mediaRef)) {
                if (isContentUri(parentFolder)) {
                    try {
                        // Format like: content://com.android.externalstorage.documents/tree/primary%3AMusic/document/primary%3AMusic%2Fsong.mp3
                        Uri parentUri = Uri.parse(parentFolder);
                        String parentDocId = DocumentsContract.getTreeDocumentId(parentUri);
                        // The child document id is the tree's id, a slash and the name, e.g. tree
                        // id 'primary:Music' with 'song.mp3' gives 'primary:Music/song.mp3'.
                        Uri uri = DocumentsContract.buildDocumentUriUsingTree(parentUri, parentDocId + File.separator + mediaRef);
                        // Keeps the bare name after the separator so getDisplayName and
                        // existsInMediaStore can recover it.
                        mediaRef = buildReference(uri, mediaRef);
                    } catch (Exception e) {
                        // On failure mediaRef stays the bare name and is then classified as a file
                        // path (type 2).
                        App.logger.error(e, "Error building content for localFolder '%s' and file '%s'", parentFolder, mediaRef);
                    }
                } else {
                    // For a plain folder, e.g. '/sdcard/Music' and 'song.mp3' give
                    // '/sdcard/Music/song.mp3'.
                    mediaRef = new File(parentFolder, mediaRef).getAbsolutePath();
                }
            }
        }
        setContentReference(mediaRef);
    }

    /**
     * Leaves sourceType 0 and the reference, file and cache fields null until setContentReference
     * is called.
     */
    public AudioSourceModel(Context context) {
        this.context = context;
    }

    public final boolean canRead() {
        if (cachedReadable != null) {
            return cachedReadable;
        }
        // Unresolved and blank references are not readable, and this answer is not cached.
        if (sourceType == 0 || sourceType == 4) {
            return false;
        }
        switch (Helpers.ordinal(sourceType)) {
            case 0: // document uri
                cachedReadable = DocumentFile.fromSingleUri(context, getUri()).canRead();
                break;
            case 1: // file
                cachedReadable = file != null && file.canRead();
                break;
            case 2: // media uri
                boolean dirResult = false;
                // A media item the query cannot find, or whose name differs from the expected one,
                // is unreadable with no permission check at all.
                if (existsInMediaStore()) {
                    // The value -1 sends devices below Android 13 to the default branch, which
                    // checks READ_EXTERNAL_STORAGE.
                    int mediaKind = -1;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The kind comes from the uri path, tested in the order '/audio/',
                        // '/images/', '/video/', with 4 as the fallback.
                        int mediaType = 4;
                        if (contentReference != null) {
                            if (StringUtils.indexOf(0, contentReference, "/audio/") >= 0) {
                                mediaType = 1;
                            } else if (StringUtils.indexOf(0, contentReference, "/images/") >= 0) {
                                mediaType = 2;
                            } else if (StringUtils.indexOf(0, contentReference, "/video/") >= 0) {
                                mediaType = 3;
                            }
                        }
                        mediaKind = Helpers.ordinal(mediaType);
                    }
                    // Audio needs READ_MEDIA_AUDIO to be granted, while images and video are
                    // tested by really opening them.
                    switch (mediaKind) {
                        case 0: // audio
                            dirResult = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_MEDIA_AUDIO) == PackageManager.PERMISSION_GRANTED;
                            break;
                        case 1: // image
                        case 2: // video
                            try {
                                // A read-only open proves access; the descriptor is closed at
                                // once, and any exception leaves dirResult false.
                                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(parseUri(contentReference), "r");
                                boolean opened = pfd != null;
                                if (pfd != null) {
                                    pfd.close();
                                }
                                dirResult = opened;
                            } catch (Exception e) {
                                // Not readable, e.g. on a permission denial of the provider
                            }
                            break;
                        default:
                            dirResult = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                            break;
                    }
                }
                // Cached even when false, so later calls skip the query and the permission checks.
                cachedReadable = dirResult;
                break;
        }
        return cachedReadable;
    }

    public static String buildReference(Uri uri, String displayName) {
        if (uri == null) {
            return displayName;
        } else {
            String uriString = uri.toString();
            return displayName == null ? uriString : uriString + "\u00a7" + displayName;
        }
    }

    /**
     * Builds the name that existsInMediaStore compares against: 'artist - title' when both are
     * present and not '<unknown>', only the title when it already contains the artist, else the
     * file name from the data path.
     */
    public static String describeTrack(String artist, String title, String data) {
        if (artist != null && title != null && !"<unknown>".equals(artist) && !"<unknown>".equals(title)) {
            if (title.contains(artist)) {
                return title;
            }
            return Helpers.concat(artist, " - ", title);
        }
        return FileUtils.getFileName(data);
    }

    // The name after the separator of a content reference, else the name of the file
    public final String getDisplayName() {
        if (isMediaReference(contentReference)) {
            return extractAfterSeparator(contentReference);
        } else if (file != null && sourceType == 2) {
            return file.getName();
        }
        return "";
    }

    // Can return contentReference
    public final String getPath() {
        // A reference that is not yet classified (type 0) is sorted here with the same rules as
        // setContentReference, without storing the type.
        int targetType = sourceType;
        if (targetType == 0) {
            String reference = contentReference;
            if (StringUtils.isNotBlank(reference)) {
                if (isContentUri(reference)) {
                    if (reference != null && reference.startsWith("content://media/")) {
                        targetType = 3;
                    } else {
                        targetType = 1;
                    }
                } else {
                    targetType = 2;
                }
            } else {
                targetType = 4;
            }
        }
        // Uri types return contentReference with its name suffix, the file type returns its
        // absolute path, and blank references return an empty string.
        switch (Helpers.ordinal(targetType)) {
            case 0:
            case 2:
                return contentReference;
            case 1:
                return file != null ? file.getAbsolutePath() : "";
        }
        return "";
    }

    public final Uri getUri() {
        // Types 1 and 3 parse the stored reference without any name suffix; every other type goes
        // through the file path, which is empty when file is null.
        switch (sourceType) {
            case 1:
            case 3:
                return parseUri(contentReference);
        }
        String path = file != null ? file.getAbsolutePath() : "";
        return FileUtils.getUriForFilename(context, path);
    }

    public final boolean isResolved() {
        return sourceType != 0 && sourceType != 4;
    }

    public final void setContentReference(String reference) {
        int type;
        if (StringUtils.isNotBlank(reference)) {
            if (isContentUri(reference)) {
                if (reference != null && reference.startsWith("content://media/")) {
                    type = 3;
                } else {
                    type = 1;
                }
            } else {
                type = 2;
            }
        } else {
            type = 4;
        }
        sourceType = type;
        int kind = Helpers.ordinal(type);
        // Kinds 0 and 2 are the document and media uri types, as canRead's cases label them; file
        // and blank references take this branch.
        if (kind != 0 && kind != 2) {
            // When file already holds this exact path nothing changes, so the cached checks
            // survive a repeated call.
            if (file == null || !file.getAbsolutePath().equals(reference)) {
                // A file reference keeps no content string, so getPath and openInputStream use the
                // File instead.
                contentReference = null;
                cachedReadable = null;
                cachedExists = null;
                // Blank text ends with no file, leaving type 4 and no reference.
                if (!StringUtils.isNotBlank(reference)) {
                    file = null;
                    return;
                }
                if (file == null || !ObjectUtil.areEqual(file.getAbsolutePath(), reference)) {
                    file = new File(reference);
                }
            }
        } else if (reference == null || !reference.equals(contentReference)) {
            // A uri is stored only when it differs from the current one; the file and both caches
            // are dropped so the checks run again for the new uri.
            file = null;
            cachedReadable = null;
            cachedExists = null;
            contentReference = reference;
        }
    }

    // Whether the media item exists and, if the reference names one, has the expected name
    public final boolean existsInMediaStore() {
        boolean resultFromContent = false;
        // The query uses the uri without its name suffix; any exception is logged and reported as
        // false, and the cursor is closed by try-with-resources.
        try (Cursor cursor = context.getContentResolver().query(parseUri(contentReference), null, null, null, null, null)) {
            // Item is accessible
            if (cursor != null && cursor.moveToFirst()) {
                // The expected name is the part after the separator
                String expectedName = extractAfterSeparator(contentReference);
                if (expectedName == null) {
                    // No expected name, the item is enough
                    resultFromContent = true;
                } else {
                    // Check resolved content against the expectation
                    String displayName = describeTrack(
                            cursor.getString(Math.max(0, cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST))),
                            cursor.getString(Math.max(0, cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE))),
                            cursor.getString(Math.max(0, cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA)))
                    );
                    // The match ignores letter case, e.g. expected 'artist - song' matches artist
                    // 'Artist' with title 'Song'; a missing column index of -1 is clamped by
                    // Math.max to column 0.
                    resultFromContent = expectedName.equalsIgnoreCase(displayName);
                }
            }
        } catch (Exception e) {
            App.logger.error(e, "Error in existsMedia");
        }
        return resultFromContent;
    }

    /**
     * Returns whether the represented source exists.
     */
    public final boolean exists() {
        // Same caching rule as canRead: types 0 and 4 give an uncached false, and each resolved
        // type stores its answer.
        if (cachedExists != null) {
            return cachedExists;
        }
        if (sourceType == 0 || sourceType == 4) {
            return false;
        }
        switch (Helpers.ordinal(sourceType)) {
            case 0: // document uri
                boolean fileExistsResult = false;
                try {
                    // A failure to build or check the document is logged and cached as false.
                    fileExistsResult = DocumentFile.fromSingleUri(context, getUri()).exists();
                } catch (Exception e) {
                    App.logger.error(e, "Error in existsDocument");
                }
                cachedExists = fileExistsResult;
                break;
            case 1: // file
                cachedExists = file != null && file.exists();
                break;
            case 2: // media uri
                cachedExists = existsInMediaStore();
                break;
        }
        return cachedExists;
    }

    public static Uri parseUri(String reference) {
        if (reference == null) {
            return null;
        }
        int separatorIndex = reference.indexOf('\u00a7');
        if (separatorIndex < 0) {
            return Uri.parse(reference);
        } else if (separatorIndex > 0) {
            return Uri.parse(reference.substring(0, separatorIndex));
        } else {
            return null;
        }
    }

    /**
     * The name shown for a stored media reference, as getDisplayName gives it: the name after the
     * separator of a content reference, else the file name of a path; null for null.
     */
    public static String toDisplayName(String reference) {
        if (isMediaReference(reference)) {
            return extractAfterSeparator(reference);
        }
        return reference == null ? null : FileUtils.getFileName(reference);
    }

    public static String extractAfterSeparator(String text) {
        if (text != null) {
            // Splits at the first section sign, so 'u§a§b' gives 'a§b' and a trailing sign gives
            // an empty string; null when no separator is present.
            int separatorIndex = text.indexOf('\u00a7');
            if (separatorIndex >= 0) {
                return text.substring(separatorIndex + 1);
            }
        }
        return null;
    }

    public static boolean isContentUri(String path) {
        return path != null && path.startsWith("content://");
    }

    public static boolean isMediaReference(String mediaReference) {
        return isContentUri(mediaReference) && mediaReference.contains(SEPARATOR);
    }

    public final InputStream openInputStream() throws FileNotFoundException {
        // Uri types read through the content resolver with the name suffix stripped, file
        // references open the File directly, and types 0 and 4 throw.
        switch (sourceType) {
            case 3:
            case 1:
                final Uri uri = parseUri(contentReference);
                return context.getContentResolver().openInputStream(uri);
            case 2:
                return new FileInputStream(file);
            default:
                throw new FileNotFoundException("Unknown contentReference: " + contentReference);
        }
    }

    @Override
    public final String toString() {
        return "ContentSource{" + ", contentReference='" + contentReference + '\'' + ", file=" + file + '}';
    }
}
