/*
 * Static helpers for files and folders in an Android app. They check paths and content URIs for
 * access, read and write text and bytes, copy streams, files and document trees, create temp and
 * cache files, delete files and folders, and derive names, extensions and MIME types. A path
 * string is handled either as a content URI, recognised by isContentUri and served through
 * DocumentFile and the ContentResolver, or as a file system path served through java.io.File. The
 * name helpers build on each other: getExtension and getFileName feed stripKnownExtension,
 * sanitizeFileName, getMimeTypeFromPath and getValidMimeType. Failures are mostly logged and
 * turned into null or false; a few methods wrap I/O errors in RuntimeException or rethrow them
 * unchecked through sneakyThrow.
 */
package unnamed;

import androidx.documentfile.provider.DocumentFile;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Declared abstract with only static members, so it cannot be instantiated itself and is used
 * through the class name.
 */
public abstract class FileUtils {

    // authority of the androidx FileProvider declared in AndroidManifest.xml (paths: res/xml/file_paths.xml)
    public static final String FILE_PROVIDER_AUTHORITY = "de.bravitro.droid.fileprovider";

    /**
     * Builds the list in two passes. The first pass takes every existing app-specific external
     * files folder, cuts its absolute path at the app's own Android/data/.../files suffix and
     * keeps the resulting volume root if it exists, e.g. a folder under "/storage/emulated/0"
     * yields "/storage/emulated/0". The second pass then appends every entry of a fresh
     * getExternalFilesDirs call as returned, so one mounted volume normally contributes both its
     * root and its app folder.
     */
    public static ArrayList getStorageDirs(Context c) {
        ArrayList<File> dirs = new ArrayList<>(2);
        File[] externalFilesDirs = c.getExternalFilesDirs(null);
        if (!ArrayUtil.isEmpty(externalFilesDirs)) {
            for (int i = 0; i < externalFilesDirs.length; i++) {
                File file = externalFilesDirs[i];
                if (file != null && file.exists()) {
                    String path = file.getAbsolutePath();
                    int idx = path.indexOf("/Android/data/de.bravitro.droid/files");
                    // An index of 0 would leave an empty root, so only a suffix found after at
                    // least one leading character produces an entry.
                    if (idx > 0) {
                        File f = new File(path.substring(0, idx));
                        if (f.exists()) {
                            dirs.add(f);
                        }
                    }
                }
            }
        }
        File[] externalDirs = c.getExternalFilesDirs(null);
        for (File dir : externalDirs) {
            dirs.add(dir);
        }
        return dirs;
    }

    /**
     * Content URI strings are parsed as they are; any other string is taken as a file path and
     * mapped through the FileProvider authority. FileProvider throws when the file lies outside
     * its configured paths, and that or any other exception is logged and turns into null, as does
     * a null filename.
     */
    public static Uri getUriForFilename(Context c, String filename) {
        if (filename != null)
            try {
                if (FileUtils.isContentUri(filename))
                    return Uri.parse(filename);
                else
                    return FileProvider.getUriForFile(c, FileUtils.FILE_PROVIDER_AUTHORITY,
                            new File(filename));
            } catch (Exception ex) {
                App.logger.error(ex, "Error getUriForFilename");
            }
        return null;
    }


    /**
     * Compares the string forms of the URI and of each persisted read grant. A grant matches its
     * own URI and anything below it, whether the child part follows after a literal "/" or after
     * an encoded "%2F", e.g. a grant on ".../tree/primary%3AMusic" also covers
     * ".../tree/primary%3AMusic%2FSongs". Null arguments and any failure while reading the grants
     * give false.
     */
    public static boolean hasPersistedPermission(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        try {
            String uriString = uri.toString();
            for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
                // We only need read-check
                if (!permission.isReadPermission()) {
                    // Grants that allow only writing are skipped, so a write-only grant never
                    // makes this return true.
                    continue;
                }
                String permUriString = permission.getUri().toString();
                if (uriString.equals(permUriString) || uriString.startsWith(permUriString + "/")
                        || uriString.startsWith(permUriString + "%2F")) {
                    return true;
                }
            }
        } catch (Exception e) {
            App.logger.warn(e, "Could not read persisted uri permissions");
        }
        return false;
    }

    /**
     * A blank path, a missing path, a folder or an empty file returns false before anything is
     * opened. Otherwise at most the first 4096 bytes are sampled: any zero byte marks the file as
     * binary. Else the sample is decoded as UTF-8 and whitespace, printable ASCII and characters
     * above 127 count as readable; the file counts as text only when that share exceeds 0.85, e.g.
     * 90 readable characters out of 100 give 0.9 and false, 85 out of 100 give true.
     */
    public static boolean isBinaryFile(String filePath) throws IOException {
        long fileSize = -1;
        if (!StringUtils.isBlank(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.isFile())
                fileSize = file.length();
        }
        if (fileSize <= 0)
            return false;

        byte[] buffer = new byte[Math.min(4096, (int) fileSize)];
        try (InputStream in = new FileInputStream(filePath)) {
            // One read may return fewer bytes than the buffer holds; only the bytesRead bytes are
            // inspected in both checks.
            int bytesRead = in.read(buffer);
            // Check for null bytes or high ANSI ratio
            for (int i = 0; i < bytesRead; i++) {
                if (buffer[i] == 0)
                    return true; // Null byte = binary
            }

            try {
                // Malformed UTF-8 sequences decode to the replacement character, which lies above
                // 127 and so counts as readable in the ratio.
                String text = new String(buffer, 0, bytesRead, StandardCharsets.UTF_8);
                int ansiCount = 0;
                for (char c : text.toCharArray()) {
                    if (Character.isWhitespace(c) || (c >= 32 && c <= 126) || c > 127)
                        ansiCount++;
                }
                // bytesRead is at least one here because the file is non-empty, so text is never
                // empty and the division is defined.
                double ratio = (double) ansiCount / text.length();
                // Binary unless mostly readable characters
                return !(ratio > 0.85);
            } catch (Exception e) {
                return true;
            }
        }
    }

    public static boolean isContentUri(String uriStr) {
        // The constant is the bare scheme name "content", so this is a case-sensitive prefix test
        // on the raw string rather than a parse of the scheme.
        return uriStr != null && uriStr.startsWith(ContentResolver.SCHEME_CONTENT);
    }

    /**
     * True only for an existing folder; a blank path, a missing path or a regular file gives
     * false.
     */
    public static boolean isDirectoryPath(String path) {
        if (StringUtils.isBlank(path))
            return false;
        File file = new File(path);
        return file.exists() && file.isDirectory();
    }

    /**
     * An empty name passes because the loop never runs; null fails. Each character must be at
     * least 32, must not be DEL (127), and must not occur in the literal set of characters, which
     * is tested as a plain string here and not as a regex.
     */
    public static boolean isValidFileName(String name) {
        if (name == null) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);

            if (!(c >= 32 && c != 127
                    && !"\"\\\\~<>\\^.:|$?%*+!/=@\\[\\]\u00fe\u00a7\u20ac\u00a2\u00a3\u00a5\u00a4\u2421\u00af\u00ac"
                    .contains(String.valueOf(c)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The result is the readability of the URI opened as a single document, as DocumentFile
     * reports it.
     */
    public static boolean isDirectoryUri(Context c, Uri uri) {
        DocumentFile documentFile = DocumentFile.fromSingleUri(c, uri);
        return documentFile.canRead();
    }

    /**
     * A content URI is opened as a document tree; when the tree is not readable the persisted read
     * grants are consulted, so a grant on a parent tree still counts. Any other non-blank string
     * is checked with File.canRead.
     */
    public static boolean canReadPath(BaseActivity c, String path) {
        if (StringUtils.isBlank(path)) {
            return false;
        } else if (FileUtils.isContentUri(path)) {
            Uri uri = Uri.parse(path);
            DocumentFile df = DocumentFile.fromTreeUri(c, uri);
            if (df.canRead()) {
                return true;
            } else {
                return hasPersistedPermission(c, uri);
            }
        } else {
            File file = new File(path);
            return file.canRead();
        }
    }

    /**
     * Like canReadPath for writing: a content URI asks its document tree, a path its file.
     */
    public static boolean canWrite(BaseActivity c, String path) {
        if (StringUtils.isBlank(path)) {
            return false;
        } else if (FileUtils.isContentUri(path)) {
            DocumentFile df = DocumentFile.fromTreeUri(c, Uri.parse(path));
            // fromTreeUri can return null, which is checked before canWrite so the method returns
            // false instead of throwing.
            return df != null && df.canWrite();
        }
        return new File(path).canWrite();
    }

    /**
     * A path on this device's file system: neither a content URI nor any other URL.
     */
    public static boolean isLocalPath(String path) {
        return StringUtils.isNotBlank(path) && !isContentUri(path) && !path.contains("://");
    }

    /**
     * True when the content resolver reports an image MIME type for the URI.
     */
    public static boolean isImageUri(Context c, Uri uri) {
        // getType returns null for a URI whose type the provider does not know, which gives false.
        String type = c.getContentResolver().getType(uri);
        return type != null && type.startsWith("image/");
    }

    /**
     * Returns null for a null file, for anything that is not a regular file, and when opening or
     * closing raises an IOException. Lines come back joined by CRLF through readStreamText, whose
     * RuntimeException is not caught here and reaches the caller.
     */
    public static String readFileText(File file, String encoding) {

        if (file != null && file.isFile()) {
            try (InputStream stream = new FileInputStream(file)) {
                return readStreamText(stream, encoding);
            } catch (IOException e) {
                App.logger.error(e, "IOException occurred. ");
            }
        }
        return null;
    }

    /**
     * Reads line by line with the given charset name and joins the lines with "\r\n" and no
     * trailing break, so any line ending becomes CRLF, e.g. "a\nb\n" becomes "a\r\nb". A null
     * stream gives null; an unknown encoding name or a read error surfaces as RuntimeException.
     * Closing the reader also closes the caller's stream.
     */
    public static String readStreamText(InputStream stream, String encoding) {

        if (stream == null) {
            return null;
        }

        StringBuilder text = new StringBuilder("");
        BufferedReader bReader = null;

        try {
            InputStreamReader inputStreamReader = new InputStreamReader(stream, encoding);
            bReader = new BufferedReader(inputStreamReader);
            String line = null;
            // Despite its name the flag turns true once the first line is appended; from then on
            // each further line is preceded by CRLF.
            boolean firstLine = false;

            while ((line = bReader.readLine()) != null) {
                if (firstLine) {
                    text.append("\r\n");
                } else {
                    firstLine = true;
                }
                text.append(line);
            }
            // Closing again in finally is harmless, as a second close on a closed BufferedReader
            // does nothing.
            bReader.close();
            return text.toString();
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            try {
                if (bReader != null) {
                    bReader.close();
                }
            } catch (IOException e) {
                App.logger.error(e, "IOException occurred. ");
                // Returning from finally replaces both the normal result and any pending
                // RuntimeException with null when close fails.
                return null;
            }
        }
    }

    public static String readPathText(String path, String encoding) {
        // A null path makes the File constructor throw NullPointerException, which readFileText
        // does not catch.
        return readFileText(new File(path), encoding);
    }

    /**
     * The array is sized from the file length at call time and filled by one read call, with the
     * returned count not checked. An empty file gives an empty array; a null file makes
     * file.length() throw, which is caught and logged, and null is returned.
     */
    public static byte[] readFileBytes(File file) {
        byte[] bytes = null;
        FileInputStream fin = null;
        try {
            bytes = new byte[(int) file.length()];
            // create FileInputStream which obtains input bytes from a file in a file system.
            fin = new FileInputStream(file);
            // Read bytes from the file.
            fin.read(bytes);
            fin.close();
        } catch (Exception e) {
            AppGlobals.getLogger().exception(e);
        } finally {
            try {
                if (fin != null) {
                    fin.close();
                }
            } catch (IOException e) {
            }
        }
        return bytes;
    }

    /**
     * Reads the whole file as text in the platform default charset. A file that cannot be opened
     * raises FileNotFoundException, which is caught as IOException and rethrown unchecked,
     * matching the declared throws clause. Streams are closed in finally on every path.
     */
    public static String readFileAsString(File f) throws FileNotFoundException {
        try {
            String ret = "";
            InputStream inputStream = new FileInputStream(f);
            BufferedInputStream bufferedInput = new BufferedInputStream(inputStream);

            try {
                long fileLength = f.length();

                // A length of 0 is also reported by special files whose size is unknown, which are
                // handled by the chunked branch below.
                if (fileLength > 0) {
                    int fileSize = 0;
                    if (fileLength > 0) {
                        fileSize = (int) fileLength;
                    }

                    // One spare byte lets a single read show that the file grew after its length
                    // was taken, e.g. length 10 with 15 bytes now present lets the read return 11.
                    byte[] fileBA = new byte[fileSize + 1];
                    // Only what this one read returns is used; there is no second read in this
                    // branch.
                    int bytesRead = bufferedInput.read(fileBA);
                    if (bytesRead <= 0) {
                        // empty file
                        return ret;
                    }
                    if (bytesRead <= fileSize) {
                        // file possibly changed during read procedure
                        ret = new String(fileBA, 0, bytesRead);
                    } else {
                        // file definitely changed during read procedure
                        ret = new String(fileBA, 0, fileSize);
                    }
                } else {
                    // Used when no length is known; each 1024-byte chunk is appended until a read
                    // returns a short or negative count.
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    int bufferSize = 1024;
                    byte[] buffer = new byte[bufferSize];
                    int len;
                    // Reads until a read returns less than a full buffer
                    do {
                        len = bufferedInput.read(buffer);
                        if (len > 0) {
                            out.write(buffer, 0, len);
                        }
                    } while (len == bufferSize);
                    return out.toString();
                }
            } finally {
                bufferedInput.close();
                inputStream.close();
            }
            // Reached only from the sized branch; the chunked branch returns directly.
            return ret;
        } catch (IOException e) {
            // Rethrows I/O errors without declaring them
            throw sneakyThrow(e);
        }
    }

    /**
     * Removes the last extension of the path if it is the one expected for a known second-to-last extension,
     * e.g. XYZ.scrd.txt becomes XYZ.scrd (case-insensitive).
     */
    public static String stripKnownExtension(String path) {
        if (StringUtils.isBlank(path)) {
            // Invalid path, leave as-is
            return path;
        }

        String extension = FileUtils.getExtension(path);
        if (StringUtils.isBlank(extension)) {
            // No extension, nothing to remove
            return path;
        }

        String pathWithoutLastExtension;
        // The last dot counts only when no separator follows it, so for "dir.v1/file" there is no
        // extension and the whole path stays.
        int dot = path.lastIndexOf('.');
        if (path.lastIndexOf(System.getProperty("file.separator")) > dot) {
            dot = -1;
        }
        pathWithoutLastExtension = dot == -1 ? path : path.substring(0, dot);
        // An empty result, as for "a.txt", falls to the default case, since getExtension returns
        // "" rather than null.
        String secondToLastExtension = FileUtils.getExtension(pathWithoutLastExtension);

        String mimeType;
        // Maps the second-to-last extension to a MIME type. Only three types can come out of this
        // switch, so of the expected extensions below only "txt", "json" and "zip" are ever
        // reached.
        switch (secondToLastExtension) {
            // Text
            case "scrd":
            case "sctrd":
            case "sccrd":
            case "scpat":
            case "scmtr":
            case "scppt":
            case "scscl":
            case "scrqt":
            case "sccst":
            case "sctgn":
            case "scprg":
                mimeType = "text/plain";
                break;

            // JSON
            case "scqfb":
            case "sclyp":
            case "scpad":
            case "scdrk":
            case "scntp":
            case "scdrm":
            case "scqer":
            case "scsgw":
            case "scpct":
                mimeType = "application/json";
                break;

            case "scstl":
                mimeType = "application/zip";
                break;

            // No known extension
            default:
                mimeType = null;
                break;
        }

        if (mimeType != null) {
            String expectedExtension;
            switch (mimeType) {
                // Text
                case "text/plain":
                    expectedExtension = "txt";
                    break;
                case "application/json":
                    expectedExtension = "json";
                    break;
                case "text/html":
                    expectedExtension = "html";
                    break;
                case "application/pdf":
                    expectedExtension = "pdf";
                    break;

                // Binary
                case "application/zip":
                    expectedExtension = "zip";
                    break;

                // No known extension
                default:
                    expectedExtension = null;
                    break;
            }

            // Case-insensitive, e.g. XYZ.scrd.txt or XYZ.scrd.TXT
            if (extension.equalsIgnoreCase(expectedExtension)) {
                // e.g. "song.scrd.TXT": extension "TXT", second-to-last "scrd" maps to text/plain,
                // expected "txt" matches ignoring case, result "song.scrd". "song.scqfb.txt"
                // expects "json" and stays unchanged.
                return pathWithoutLastExtension;
            }
        }

        return path;
    }

    /**
     * @param fileName the unsanitized file name
     * @return the sanitized one
     */
    public static String sanitizeFileName(String fileName) {
        if (fileName == null) {
            return null;
        }

        String safeName = fileName;
        // The name part comes from the text after the last separator, so any folder part of the
        // input is dropped, while the extension is taken from the full string. A blank input gives
        // "" for both and so returns "".
        String fileNameWithoutExtension = FileUtils.getFileNameWithoutExtension(safeName);
        String extension = FileUtils.getExtension(safeName);

        // Allow only valid characters
        fileNameWithoutExtension = fileNameWithoutExtension.replaceAll(
                "[\"\\\\~<>\\^.:|$?%*+!/=@\\[\\]\u00fe\u00a7\u20ac\u00a2\u00a3\u00a5\u00a4\u2421\u00af\u00ac]",
                "_");

        // Without an extension no trailing dot is added, e.g. "a?b" gives "a_b".
        if (!StringUtils.isBlank(extension)) {
            safeName = StringFormat2.concat3(fileNameWithoutExtension, ".", extension);
        } else {
            safeName = fileNameWithoutExtension;
        }

        return safeName;
    }

    /**
     * Splits at the last dot of the whole string and sanitizes only the part before it; the part
     * after the dot is kept verbatim, e.g. "x.y.z" gives "x_y" and "z", and "dir.v2/file" keeps
     * "v2/file" as its suffix. Without a dot the whole name is sanitized.
     */
    public static String sanitizeFileNameWithExtension(String fileName) {
        if (fileName == null) {
            return null;
        }

        int pos = fileName.lastIndexOf('.');
        if (pos == -1) {
            // No dot
            return fileName.replaceAll(
                    "[\"\\\\~<>\\^.:|$?%*+!/=@\\[\\]\u00fe\u00a7\u20ac\u00a2\u00a3\u00a5\u00a4\u2421\u00af\u00ac]", "_");
        } else {
            String name = fileName.substring(0, pos);
            name = name.replaceAll(
                    "[\"\\\\~<>\\^.:|$?%*+!/=@\\[\\]\u00fe\u00a7\u20ac\u00a2\u00a3\u00a5\u00a4\u2421\u00af\u00ac]", "_");
            return StringFormat2.concat3(name, ".", fileName.substring(pos + 1));
        }
    }

    /**
     * Wraps every child of the folder, files and subfolders alike, in a new ChordFile carrying the
     * document and the context, and passes it to fileFilter.accept2. A subfolder is handed to the
     * filter before its own children are visited. A missing parent yields no calls.
     */
    public static void collectDocuments(Context c, DocumentFile parent, MediaFileFilter fileFilter,
                                        boolean recursive) {
        if (parent.exists()) {
            for (DocumentFile documentFile : parent.listFiles()) {
                ChordFile e = new ChordFile();
                e.source = documentFile;
                e.context = c;
                fileFilter.accept2(e);
                if (documentFile.isDirectory() && recursive) {
                    collectDocuments(c, documentFile, fileFilter, true);
                }
            }
        }
    }

    /**
     * The filter is handed to File.listFiles, so its own calls during listing are the only
     * per-file work done here. Only subfolders that the filter accepts are listed and descended
     * into when recursive is set.
     */
    public static void listFilesRecursive(File folder, MediaFileFilter fileFilter,
                                          boolean recursive) {
        if (folder == null || !folder.exists())
            return;

        File[] files = folder.listFiles(fileFilter);
        // listFiles returns null when the folder cannot be listed or is not a folder, which ends
        // this level.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                if (file.isDirectory()) {
                    if (recursive) {
                        listFilesRecursive(file, fileFilter, recursive);
                    }
                }
            }
        }
    }

    /**
     * Null or empty text writes nothing, so an existing file keeps its old content instead of
     * being truncated. Otherwise missing parent folders are created and the file is overwritten as
     * UTF-8; I/O errors are only logged.
     */
    public static void writeTextFile(String path, String text) {
        if (StringUtils.isNullOrEmpty(text))
            return;
        try {
            FileUtils.createParentDirectories(path);
            try (FileOutputStream fOut = new FileOutputStream(path);
                 OutputStreamWriter osw = new OutputStreamWriter(fOut, "UTF-8")) {
                osw.write(text);
            }
        } catch (IOException e) {
            App.logger.error(e, "IOException occurred. ");
        }
    }

    /**
     * Overwrites the file in the platform default charset and treats null text as empty, so null
     * truncates the file. Returns true once write returns; the buffered text reaches the file when
     * the writer is closed in finally.
     */
    public static boolean writeText(File f, String text) {
        boolean ok = false;
        Writer fWriter = null;
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(f, false);
            fWriter = new BufferedWriter(new OutputStreamWriter(outputStream));
            if (text == null)
                text = "";
            fWriter.write(text);
            ok = true;
        } catch (IOException ex) {
            AppGlobals.getLogger().exception(ex);
        } finally {
            // The writer is closed first so its buffer is flushed into the still-open file stream
            // before that stream is closed.
            CloseUtil.closeQuietly(fWriter);
            CloseUtil.closeQuietly(outputStream);
        }
        return ok;
    }

    /**
     * Overwrites the file with the bytes. Only IOException is caught and logged; a null array
     * throws NullPointerException to the caller after the stream is closed.
     */
    public static boolean writeBytes(File f, byte[] bytes) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f, false);
            out.write(bytes);
        } catch (IOException ex) {
            AppGlobals.getLogger().exception(ex);
            return false;
        } finally {
            CloseUtil.closeQuietly(out);
        }
        return true;
    }

    /**
     * Creates missing parent folders, overwrites the target and copies in 1 KB chunks until end of
     * stream. Both streams are closed in finally, including the caller's input stream, so the
     * caller must not reuse it.
     */
    public static void copyStreamToFile(File outputFile, InputStream inputStream) {
        OutputStream out = null;

        try {
            createParentDirectories(outputFile.getAbsolutePath());
            out = new FileOutputStream(outputFile, false);

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            CloseUtil.closeQuietly(out);
            CloseUtil.closeQuietly(inputStream);
        }
    }

    /**
     * Creates a temporary file, which will be deleted on exit.
     *
     * @param c the context
     * @return the temporary file
     */
    public static File createTempFile(Context c) {
        File f = null;
        try {
            // A null suffix makes createTempFile use ".tmp", e.g. "temp_1234.tmp" in the cache
            // folder.
            f = File.createTempFile("temp_",
                    null, c.getCacheDir());
            f.deleteOnExit();
        } catch (Exception ex) {
            App.logger.warn(ex, "Problems in createFile");
            return null;
        }
        return f;
    }

    /**
     * Copies the stream into a new cache file marked for deletion on exit. A null stream yields an
     * empty temp file. The input stream is not closed here; the caller owns it. Any failure is
     * logged and gives null, and a temp file already created is left in place.
     */
    public static File createTempFileFromStream(Context c, InputStream is) {
        FileOutputStream fos = null;
        File tempFile = null;
        try {
            tempFile = File.createTempFile("temp_",
                    null, c.getCacheDir());
            tempFile.deleteOnExit();
            if (is != null) {
                // The stream is copied in chunks until its end, since one read may return less
                // than the whole content.
                byte[] buffer = new byte[8192];
                int len;
                fos = new FileOutputStream(tempFile);
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            }
        } catch (Exception ex) {
            App.logger.warn(ex, "Problems in createFile");
            return null;
        } finally {
            CloseUtil.closeQuietly(fos);
        }
        return tempFile;
    }

    /**
     * Escapes each byte in C string style: named escapes for common control bytes, quotes and
     * backslash, the byte itself for printable ASCII, and three octal digits otherwise. The
     * builder starts at the byte count and grows when escapes add characters.
     */
    public static String toEscapedString(OkioByteString byteString) {
        StringBuilder builder = new StringBuilder(byteString.size());

        for (int i = 0; i < byteString.size(); i++) {
            byte b = byteString.getByte(i);
            switch (b) {
                case 0x07:
                    builder.append("\\a");
                    break; // \a
                case 0x08:
                    builder.append("\\b");
                    break; // \b
                case 0x09:
                    builder.append("\\t");
                    break; // \t
                case 0x0A:
                    builder.append("\\n");
                    break; // \n
                case 0x0B:
                    builder.append("\\v");
                    break; // \v
                case 0x0C:
                    builder.append("\\f");
                    break; // \f
                case 0x0D:
                    builder.append("\\r");
                    break; // \r
                case 0x22:
                    builder.append("\\\"");
                    break; // \"
                case 0x27:
                    builder.append("\\'");
                    break; // \'
                case 0x5C:
                    builder.append("\\\\");
                    break; // \\

                default:
                    // Bytes are signed, so 0x80 to 0xFF are negative and fail this range check,
                    // going to the octal branch.
                    if (b >= 0x20 && b <= 0x7e) { // Printable ASCII
                        builder.append((char) b);
                    } else {
                        // Octal escape: \xyz (3 digits)
                        builder.append('\\');
                        // Masking each shift extracts the two top bits and then two 3-bit groups,
                        // e.g. 0xFF gives "\377", 0x00 gives "\000" and 0x7F gives "\177".
                        builder.append((char) ('0' + ((b >>> 6) & 0x3)));
                        builder.append((char) ('0' + ((b >>> 3) & 0x7)));
                        builder.append((char) ('0' + (b & 0x7)));
                    }
                    break;
            }
        }

        return builder.toString();
    }

    /**
     * A missing or unreadable source ends in an IOException and false; the source stream is closed
     * by the try-with-resources, the copy itself is done by writeStreamToFile.
     */
    public static boolean copyFile(File source, File target) {
        try (InputStream in = new FileInputStream(source)) {
            return writeStreamToFile(target, in);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Merges the source tree into the target: folders are matched by name and created when
     * missing, and a file is copied only when no entry of that name exists, so existing files are
     * never overwritten. Each child's failure is logged and the loop moves on to the next child.
     */
    public static void copyDocumentTree(Context c, DocumentFile source, DocumentFile target) {
        // Identical URIs would mean copying a tree into itself, so that call does nothing.
        if (source.getUri().equals(target.getUri())) {
            return;
        }

        // Get all content from source
        DocumentFile[] sourceFiles = source.listFiles();

        // Iterate each
        for (DocumentFile sourceFile : sourceFiles) {
            try {
                // Is folder?
                if (sourceFile.isDirectory()) {
                    // Does folder exist in target?
                    DocumentFile targetDir = target.findFile(sourceFile.getName());
                    if (targetDir == null) {
                        // No, so create new folder
                        targetDir = target.createDirectory(sourceFile.getName());
                    }
                    if (targetDir != null) {
                        // Copy source folder
                        copyDocumentTree(c, sourceFile, targetDir);
                    }
                } else {
                    // Is file, so copy it
                    // Only copy new files
                    if (target.findFile(sourceFile.getName()) == null) {
                        // Correct mime-type
                        String mimeType = FileUtils.getValidMimeType(sourceFile.getName());
                        // The MIME type comes from getValidMimeType, which falls back to
                        // application/octet-stream when the name's extension and type do not match
                        // the platform map.
                        DocumentFile targetFile = target.createFile(mimeType, sourceFile.getName());
                        if (targetFile != null) {
                            try (InputStream in = c.getContentResolver().openInputStream(sourceFile.getUri());
                                 OutputStream out = c.getContentResolver().openOutputStream(targetFile.getUri())) {
                                // The resolver can return null streams; then the target file stays
                                // as created, with nothing written to it.
                                if (in != null && out != null) {
                                    byte[] buffer = new byte[8192];
                                    int len;
                                    while ((len = in.read(buffer)) != -1) {
                                        out.write(buffer, 0, len);
                                    }
                                    out.flush();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                App.logger.warn(e, "Error copying: " + sourceFile.getName());
            }
        }
    }

    /**
     * Deletes an existing target, then copies the stream in 4 KB chunks until read returns a
     * negative count. The input stream is not closed here. Any IOException, including one from
     * flush or close in finally, turns the result into false even after the copy loop completed.
     */
    public static boolean writeStreamToFile(File target, InputStream in) {
        try {
            if (target.exists()) {
                target.delete();
            }
            FileOutputStream os = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[4 * 1024]; // or other buffer size
                int read;

                while ((read = in.read(buffer)) >= 0) {
                    os.write(buffer, 0, read);
                }
                return true;
            } finally {
                os.flush();
                try {
                    // Syncing pushes the written data to the storage device before returning; a
                    // failure here is ignored and does not change the result.
                    os.getFD().sync();
                } catch (IOException e) {
                    // ignore
                }
                os.close();
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Ensures the directory exists.
     *
     * @param directoryPath the directory to create if not exist yet
     */
    public static void ensureDirectory(String directoryPath) {
        // The result of mkdirs is not checked; when the path already exists as a regular file,
        // mkdirs fails and nothing is reported.
        if (StringUtils.isNullOrEmpty(directoryPath)) {
            return;
        }

        File f = new File(directoryPath);
        if (!f.exists() || !f.isDirectory()) {
            f.mkdirs();
        }
    }

    /**
     * Creates a subfolder in the parent one and ensures, that it exists.
     *
     * @param parentPath    the parent directory
     * @param subdirectory the subdirectory name to create if not exist yet
     */
    public static void createSubdirectory(String parentPath, String subdirectory) {
        // Either argument null or empty returns without touching the file system; otherwise the
        // subfolder and any missing folders above it are created with mkdirs.
        if (StringUtils.isNullOrEmpty(parentPath) || StringUtils.isNullOrEmpty(subdirectory)) {
            return;
        }

        File parent = new File(parentPath);
        if (!StringUtils.isNullOrEmpty(subdirectory)) {
            File f = new File(parent, subdirectory);
            if (!f.exists() || !f.isDirectory()) {
                f.mkdirs();
            }
        }
    }

    /**
     * Ensures the parent directories of the file exist.
     *
     * @param filePath the file for which all parent folders will be created if not exist yet
     */
    public static void createParentDirectories(String filePath) {
        // The parent is the text before the last separator, so a bare name such as "a.txt" yields
        // "" and nothing is created, and "/a/b/c.txt" creates "/a/b" when missing.
        String parentFolder = getParentPath(filePath);
        if (StringUtils.isNullOrEmpty(parentFolder)) {
            return;
        }

        File f = new File(parentFolder);
        if (!f.exists() || !f.isDirectory()) {
            f.mkdirs();
        }
    }

    /**
     * Creates a temporary file in the cache directory.
     *
     * @param prefix ie. your_app_name_
     * @param sufix  ie. .pdf
     */
    public static File createCacheTempFile(Activity activity, String prefix, String sufix) {
        // Returns null when creation fails. Unlike createTempFile, the file is not marked for
        // deletion on exit.
        File tempFile = null;
        try {
            tempFile = File.createTempFile(prefix, sufix, activity.getCacheDir());
        } catch (IOException e) {
            App.logger.warn(e, "Error createTempFile");
        }
        return tempFile;
    }

    /**
     * Returns true whenever a regular file existed, whatever delete itself reports; folders,
     * missing paths and null give false without deleting.
     */
    public static boolean deleteFile(File file) {
        if (file != null && file.exists() && file.isFile()) {
            file.delete();
            return true;
        }
        return false;
    }

    /**
     * Only a regular file named childName inside an existing parent folder is deleted; a subfolder
     * of that name is left alone.
     */
    public static void deleteChildFile(File parent, String childName) {
        if (parent != null && parent.exists() && parent.isDirectory() && !StringUtils.isBlank(childName)) {
            File child = new File(parent, childName);
            if (child.isFile()) {
                child.delete(); // Childs you want to delete
            }
        }
    }

    /**
     * Deletes depth-first because File.delete cannot remove a folder that still has children; a
     * blank or missing path does nothing. Individual delete results are not checked, so an entry
     * that cannot be removed leaves its parent folders in place.
     */
    public static void deleteRecursively(String dir) {
        if (StringUtils.isBlank(dir))
            return;

        File file = new File(dir);
        if (!file.exists())
            return;

        if (file.isFile()) {
            file.delete();

        } else if (file.isDirectory()) {
            File[] files = file.listFiles(); // Get list of files in dir

            if (files != null) {
                for (File child : files) {
                    if (child.isFile()) {
                        child.delete(); // Childs you want to delete
                    } else if (child.isDirectory()) {
                        deleteRecursively(child.getAbsolutePath()); // Recurcive call
                    }
                }
            }
            file.delete(); // Really delete itself
        }
    }

    /**
     * A blank path gives false; an exception from the existence check, such as a
     * SecurityException, is logged with its message and also gives false.
     */
    public static boolean fileExists(String filePath) {
        try {
            if (!StringUtils.isBlank(filePath)) {
                if (filePath == null) {
                    return false;
                }
                File file = new File(filePath);
                return file.exists();
            }
        } catch (Exception e) {
            AppGlobals.getLogger().warn(StringFormat2.concat4("File does not exist: ", filePath, " - ", e.getMessage()));
            return false;
        }
        return false;
    }

    /**
     * Works on the text after the last separator and cuts it at its last dot, e.g.
     * "/music/b.c.txt" gives "b.c" and ".hidden" gives "". A blank path gives "".
     */
    public static String getFileNameWithoutExtension(String path) {
        if (StringUtils.isNotBlank(path)) {
            return getFileName(path) == null ? null : getFileName(path).lastIndexOf('.') == -1 ? getFileName(path)
                    : getFileName(path).lastIndexOf(System.getProperty("file.separator")) > getFileName(path)
                    .lastIndexOf('.') ? getFileName(path) : getFileName(path).substring(0,
                    getFileName(path).lastIndexOf('.'));

        }
        return "";
    }

    /**
     * Extracts the parent folder of the given path.
     *
     * @param path the path which parent will be returned
     * @return the parent folder
     */
    public static String getParentPath(String path) {
        // Null and empty paths come back unchanged. Otherwise the text before the last separator
        // is returned, e.g. "dir/a.txt" gives "dir", while "/a.txt" and "a.txt" both give "".
        if (StringUtils.isNullOrEmpty(path)) {
            return path;
        }

        int idx = path.lastIndexOf(File.separator);
        if (idx == -1) {
            return "";
        } else {
            return path.substring(0, idx);
        }
    }

    /**
     * @return the external files directory of the app
     */
    public static File getExternalFilesDirectory() {
        // Depends on App.foregroundActivity being set; getExternalFilesDir can also return null
        // when shared storage is not available.
        return App.foregroundActivity.getExternalFilesDir(null);
    }

    /**
     * The File is returned even when it does not exist; that case is only logged.
     */
    public static File getExternalFile(String fileName) {
        File file = new File(getExternalFilesDirectory(), fileName);
        if (!file.exists()) {
            App.logger.info("File does not exist: " + fileName);
        }
        return file;
    }

    /**
     * A file URI maps straight to its path. Any other URI is copied through the content resolver
     * into a cache temp file, so the caller gets a copy whose changes never reach the original
     * document, and null when the copy fails. Open failures are rethrown unchecked through
     * sneakyThrow.
     */
    public static File getFileFromUri(BaseActivity baseActivity, Uri uri) throws FileNotFoundException {
        try {
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return new File(uri.getPath());
            } else {
                ContentResolver contentResolver = baseActivity.getContentResolver();
                try (InputStream inputStream = contentResolver.openInputStream(uri)) {
                    return createTempFileFromStream(baseActivity, inputStream);
                }
            }
        } catch (IOException e) {
            // Rethrows I/O errors without declaring them
            throw sneakyThrow(e);
        }
    }

    /**
     * Creates a file in the given directory with the given name and extension.
     *
     * @param path        path
     * @param name        name
     * @param suffix      suffix
     * @return the file
     */
    public static File createFileWithExtension(File path, String name, String suffix) {
        // A suffix starting with a dot is passed with the name to ChordMerger.concat; otherwise
        // the name, a dot and the suffix go to StringFormat2.concat3, so "pdf" gives "name.pdf". A
        // null suffix throws NullPointerException.
        if (suffix.startsWith(".")) {
            return new File(path, ChordMerger.concat(name, suffix));
        } else {
            return new File(path, StringFormat2.concat3(name, ".", suffix));
        }
    }

    /**
     * Returns the text after the last dot unless a separator comes at or after it, keeping its
     * case: "/a/b.tar.gz" gives "gz", "/a.d/file" gives "", "file." gives "" and ".bashrc" gives
     * "bashrc".
     */
    public static String getExtension(String filePath) {
        if (StringUtils.isBlank(filePath))
            return "";

        int dot = filePath.lastIndexOf(".");
        int slash = filePath.lastIndexOf(File.separator);
        if (dot == -1)
            return "";
        if (slash >= dot)
            return "";
        return filePath.substring(dot + 1);
    }

    /**
     * Returns the file with the given name in the cache directory, marked for deletion on exit.
     *
     * @param c    context
     * @param name the relative path to be used in the cache directory
     * @return a file in the cache directory
     */
    public static File getCacheFile(Context c, String name) {
        // Only builds the File object and marks it for deletion on exit; neither the file nor any
        // subfolders in name are created here.
        File tempFile = null;
        try {
            File cacheDir = c.getCacheDir();
            tempFile = new File(cacheDir, name);
            tempFile.deleteOnExit();
        } catch (Exception ex) {
            App.logger.warn(ex, "Problems in createFile");
        }
        return tempFile;
    }

    /**
     * The file name in composed Unicode form, so that names stored decomposed (an accent as its
     * own character) compare equal to the same name typed in.
     */
    public static String normalizeName(String name) {
        return name == null ? null : java.text.Normalizer.normalize(name, java.text.Normalizer.Form.NFC);
    }

    /**
     * Strips folders and the last extension: "/x/y.txt" gives "y", "a.b.c" gives "a.b", "/x/y"
     * gives "y", and "/x.d/y", whose dot sits before the last separator, falls through to the
     * final return and also gives "y".
     */
    public static String getBaseNameWithoutExtension(String path) {
        if (StringUtils.isNullOrEmpty(path)) {
            return path;
        }

        int indexOfDot = path.lastIndexOf(".");
        int indexOfSlash = path.lastIndexOf(File.separator);

        if (indexOfSlash == -1) {
            // Only dot?
            if (indexOfDot == -1) {
                // Only name
                return path;
            } else {
                // Only name
                return path.substring(0, indexOfDot);
            }
        } else {
            // Only slash?
            if (indexOfDot == -1) {
                // Name only
                return path.substring(indexOfSlash + 1);
            } else {
                // Preceeding dot?
                if (indexOfSlash < indexOfDot) {
                    // Name only
                    return path.substring(indexOfSlash + 1, indexOfDot);
                }
            }
        }
        return path.substring(indexOfSlash + 1);
    }

    /**
     * Only an existing regular file is replaced by its parent path; folders, missing paths, null
     * and empty strings come back unchanged.
     */
    public static String getDirectoryOfFile(String path) {
        if (!StringUtils.isNullOrEmpty(path)) {
            File file = new File(path);
            if (file.isFile()) {
                return file.getParent();
            }
        }
        return path;
    }

    /**
     * The app-specific extensions are matched exactly and case-sensitively, so "SCRD" is not found
     * here. Other extensions go to the platform MimeTypeMap, which can return null for an unknown
     * extension.
     */
    public static String getMimeTypeFromPath(String path) {
        String extension = FileUtils.getExtension(path);

        String mimeType;
        switch (extension) {
            // Text
            case "scrd":
            case "sctrd":
            case "sccrd":
            case "scpat":
            case "scmtr":
            case "scppt":
            case "scscl":
            case "scrqt":
            case "sccst":
            case "sctgn":
            case "scprg":
                mimeType = "text/plain";
                break;

            // JSON
            case "scqfb":
            case "scsgw":
            case "scdrk":
            case "sclyp":
            case "scdrm":
            case "scntp":
            case "scpad":
            case "scpct":
            case "scqer":
                mimeType = "application/json";
                break;

            case "scstl":
                mimeType = "application/zip";
                break;

            // No known extension
            default:
                mimeType = null;
                break;
        }

        if (mimeType != null) {
            return mimeType;
        }

        String mime = null;
        String ext = MimeTypeMap.getFileExtensionFromUrl(path);
        if (ext != null) {
            MimeTypeMap mpt = MimeTypeMap.getSingleton();
            mime = mpt.getMimeTypeFromExtension(ext);
        }
        return mime;
    }

    /**
     * Accepts the type only when the platform map confirms it in one direction or the other;
     * otherwise, and for a missing type or extension, the generic binary type is returned. e.g.
     * "a.txt" maps to text/plain and the map confirms it.
     */
    public static String getValidMimeType(String path) {
        String mimeType = getMimeTypeFromPath(path);
        String extension = FileUtils.getExtension(path);
        if (mimeType == null || StringUtils.isBlank(extension)) {
            return "application/octet-stream";
        }

        MimeTypeMap mpt = MimeTypeMap.getSingleton();
        if (!(mimeType.equals(mpt.getMimeTypeFromExtension(extension.toLowerCase())) ||
                extension.equalsIgnoreCase(mpt.getExtensionFromMimeType(mimeType)))) {
            return "application/octet-stream";
        }

        return mimeType;
    }

    public static String getDocumentName(Context context, Uri selectedUri) {
        // Uri --> document --> Filename
        return DocumentFile.fromSingleUri(context, selectedUri).getName();
    }

    /**
     * Returns the text after the last separator: the whole string when there is none, and "" when
     * the path ends with a separator.
     */
    public static String getFileName(String filePath) {
        return filePath == null ? null : filePath.substring(
                filePath.lastIndexOf(System.getProperty("file.separator")) + 1);
    }

    /**
     * When the path exists as a regular file, mkdirs fails but exists is true, so nothing is
     * logged and the file itself is returned.
     */
    public static File getOrCreateSubdirectory(File parent, String dirName) {
        File ret;
        ret = new File(parent, dirName);
        if (!ret.isDirectory()) {
            ret.mkdirs();
        }
        if (!ret.exists()) {
            AppGlobals.getLogger().error("Error getOrCreateSubdirectory: " + ret);
        }
        return ret;
    }

    /**
     * Casting to the erased type parameter T lets the checked exception pass the compiler
     * unchecked and be thrown unchanged. The method never returns; its RuntimeException return
     * type only lets callers write "throw sneakyThrow(e)" so the compiler sees that branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
