/*
 * Static helpers that move files in and out of zip archives with java.util.zip streams, plus the
 * fixed location of the store_group.db database file. The three extract methods open the archive
 * and walk its entries in stream order with getNextEntry. They copy chosen entries to disk through
 * a 2048-byte buffer and close both input streams in finally. They differ in which entries they
 * take and how target paths are named. zipFiles does the reverse, writing each given file as one
 * top-level entry. Each method handles failure differently: one declares IOException, one rethrows
 * it unchecked, and one logs and swallows it.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public abstract class ZipUtil {
    /**
     * Joins what FileUtils.getOrCreateSubdirectory returns for "data" under the system data
     * directory with a fixed databases path. Only a File is built; the database file is not
     * created or checked.
     */
    public static File getStoreGroupDbFile() {
        return new File(FileUtils.getOrCreateSubdirectory(Environment.getDataDirectory(), "data") + "/de.bravitro.droid/databases/", "store_group.db");
    }

    /**
     * Returns the extracted first entry. It returns null when the archive has no entries or the
     * first entry's path falls outside unzipPath; later entries are only logged.
     */
    public static File unzipFirstEntry(File zipFile, File unzipPath) throws IOException {
        FileInputStream fis = null;
        ZipInputStream zis = null;
        try {
            if (!zipFile.exists()) {
                String message = "Zip file " + zipFile.getName() + " does not exist";
                AppLog.getLogger().error(message);
                throw new IOException(message);
            }
            // Canonical form resolves .. segments and links, so the containment check below
            // compares real locations.
            String basePath = unzipPath.getCanonicalPath();
            fis = new FileInputStream(zipFile);
            zis = new ZipInputStream(fis);
            byte[] buffer = new byte[2048];
            File unzippedFile = null;
            int entryCounter = 0;
            while (true) {
                ZipEntry ze = zis.getNextEntry();
                if (ze == null) {
                    break;
                }
                String msg = String.format(Locale.ENGLISH, "Entry: [%s] len %d added %TD", ze.getName(), Long.valueOf(ze.getSize()), new Date(ze.getTime()));
                AppLog.getLogger().info(msg);
                int entryCounter2 = entryCounter + 1;
                // only the first entry is extracted
                if (entryCounter == 0) {
                    unzippedFile = new File(unzipPath, ze.getName());
                    // The separator is appended so that a sibling such as /x/outdir2 doesn't pass
                    // as inside /x/outdir. An entry named ../a.txt canonicalises outside the base
                    // and is rejected.
                    if (unzippedFile.getCanonicalPath().startsWith(basePath + File.separator)) {
                        // The extracted copy is scheduled for deletion when the JVM exits
                        // normally, so callers receive a temporary file.
                        unzippedFile.deleteOnExit();
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(unzippedFile);
                            while (true) {
                                int len = zis.read(buffer);
                                if (len == -1) {
                                    break;
                                }
                                fos.write(buffer, 0, len);
                            }
                        } finally {
                            CloseUtil.close(fos);
                        }
                        // Stops as soon as the first entry is written, leaving the rest of the
                        // archive unread.
                        break;
                    }
                    AppLog.getLogger().error("SecurityException unzipFile: file not in unzipPath");
                    // A rejected first entry yields null. The loop keeps running only to log the
                    // remaining entries, none of which can be extracted because the counter is now
                    // above zero.
                    unzippedFile = null;
                }
                entryCounter = entryCounter2;
            }
            return unzippedFile;
        } finally {
            CloseUtil.close(zis);
            CloseUtil.close(fis);
        }
    }

    /**
     * Copies the first entry whose name equals entryName exactly to unzippedFile, replacing any
     * existing file. When no entry matches, nothing is written and no error is raised.
     */
    public static void unzipEntryByName(File zipFile, String entryName, File unzippedFile) throws IOException {
        FileInputStream fis = null;
        ZipInputStream zis = null;
        try {
            AppLog.getLogger().info("unzipFile: " + entryName);
            AppLog.getLogger().info("unzipFile: to: " + unzippedFile.getAbsolutePath());
            if (!zipFile.exists()) {
                String msgNotFound = "Zip file " + zipFile.getName() + " does not exist";
                AppLog.getLogger().error(msgNotFound);
                throw new IOException(msgNotFound);
            }
            fis = new FileInputStream(zipFile);
            zis = new ZipInputStream(fis);
            byte[] buffer = new byte[2048];
            while (true) {
                ZipEntry ze = zis.getNextEntry();
                if (ze == null) {
                    break;
                }
                AppLog.getLogger().debug("unzipFile contains: " + ze.getName());
                if (ze.getName().equals(entryName)) {
                    String msg = String.format(Locale.ENGLISH, "Entry: [%s] len %d added %TD", ze.getName(), Long.valueOf(ze.getSize()), new Date(ze.getTime()));
                    AppLog.getLogger().info(msg);
                    File parentDir = unzippedFile.getParentFile();
                    // A failed mkdirs is only logged. Opening the output stream below then fails
                    // with FileNotFoundException, which the catch logs and rethrows.
                    if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
                        AppLog.getLogger().error("Failed to create directory: " + parentDir.getAbsolutePath());
                    }
                    // The existing target is removed through FileUtils.deleteRecursively before
                    // the new output stream is opened.
                    if (unzippedFile.exists()) {
                        AppLog.getLogger().info("Delete unzippedFile before writing the new file: " + unzippedFile.getAbsolutePath());
                        FileUtils.deleteRecursively(unzippedFile.getAbsolutePath());
                    }
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(unzippedFile);
                        while (true) {
                            int len = zis.read(buffer);
                            if (len == -1) {
                                break;
                            }
                            fos.write(buffer, 0, len);
                        }
                        AppLog.getLogger().info("unzipFile: written: " + entryName);
                    } catch (IOException e) {
                        AppLog.getLogger().error("Error writing unzipped file: " + e.getMessage());
                        throw e;
                    } finally {
                        CloseUtil.close(fos);
                    }
                    break;
                }
            }
        } finally {
            CloseUtil.close(zis);
            CloseUtil.close(fis);
        }
    }

    /**
     * Extracts every entry accepted by fileFilter (all entries when it is null) into unzipPath and
     * returns the created files in archive order. Target names pass through stripKnownExtension
     * and then sanitizeFileNameWithExtension. Two entries that map to the same name therefore
     * overwrite one file, and that File is listed twice.
     */
    public static ArrayList unzipAllFiltered(File zipFile, File unzipPath, StringFilter fileFilter) {
        ArrayList<File> unzipEntryList = new ArrayList<>();
        FileInputStream fis = null;
        ZipInputStream zis = null;
        try {
            if (!zipFile.exists()) {
                String message = "Zip file " + zipFile.getName() + " does not exist";
                AppLog.getLogger().error(message);
                // This IOException is caught below like any read or write failure and leaves
                // through sneakyThrow. Callers see it unchecked, although the signature declares
                // none.
                throw new IOException(message);
            }
            fis = new FileInputStream(zipFile);
            zis = new ZipInputStream(fis);
            byte[] buffer = new byte[2048];
            while (true) {
                ZipEntry ze = zis.getNextEntry();
                if (ze == null) {
                    break;
                }
                String msg = String.format(Locale.ENGLISH, "Entry: [%s] len %d added %TD", ze.getName(), Long.valueOf(ze.getSize()), new Date(ze.getTime()));
                AppLog.getLogger().info(msg);
                if (fileFilter == null || fileFilter.accept(ze.getName())) {
                    String fileName = FileUtils.stripKnownExtension(ze.getName());
                    File unzippedFile = new File(unzipPath, FileUtils.sanitizeFileNameWithExtension(fileName));
                    // As in unzipFirstEntry, each result is marked for deletion at JVM exit.
                    unzippedFile.deleteOnExit();
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(unzippedFile);
                        while (true) {
                            int len = zis.read(buffer);
                            if (len == -1) {
                                break;
                            }
                            fos.write(buffer, 0, len);
                        }
                    } finally {
                        CloseUtil.close(fos);
                    }
                    unzipEntryList.add(unzippedFile);
                }
            }
            return unzipEntryList;
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            CloseUtil.close(zis);
            CloseUtil.close(fis);
        }
    }

    /**
     * Writes each file in fileList as a flat entry named by its bare file name, reading the whole
     * file into memory first. Any IOException is logged and swallowed, including the ZipException
     * raised for two files with the same name. That leaves a partial archive behind and gives the
     * caller no signal.
     */
    public static void zipFiles(File zipFile, ArrayList<File> fileList) {
        ZipOutputStream zos = null;
        FileOutputStream fl = null;
        try {
            fl = new FileOutputStream(zipFile);
            zos = new ZipOutputStream(fl);
            for (File fileCurrent : fileList) {
                String entryName = fileCurrent.getName();
                byte[] byteArray = FileUtils.readFileBytes(fileCurrent);
                zos.putNextEntry(new ZipEntry(entryName));
                zos.write(byteArray, 0, byteArray.length);
                zos.closeEntry();
            }
        } catch (IOException ioe) {
            AppLog.getLogger().exception(ioe);
        } finally {
            // The zip stream is closed first so it can finish the archive before the underlying
            // file stream closes.
            CloseUtil.close(zos);
            CloseUtil.close(fl);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged.
        // The RuntimeException return type only lets callers write throw sneakyThrow(e) to satisfy
        // flow analysis.
        throw (T) thrown;
    }
}
