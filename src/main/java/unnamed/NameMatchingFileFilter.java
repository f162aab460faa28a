/*
 * File filter that accepts directories and files whose name matches the filter's name. It records
 * each match in a field by the match's kind: a DocumentFile, a cloud metadata record or a plain
 * File. These fields persist across calls, and later matches of the same kind overwrite them.
 */
package unnamed;

import androidx.documentfile.provider.DocumentFile;
import java.io.File;

public final class NameMatchingFileFilter extends MediaFileFilter {

    public final boolean exactMatch;

    public CloudMetaData cloudEntry;

    public DocumentFile documentEntry;

    public File matchedFile;

    public NameMatchingFileFilter(String name) {
        super(name, null);
        exactMatch = true;
    }

    @Override
    public final boolean accept2(FileItem file) {
        // Directories pass before any name check and record nothing.
        if (file.isDirectory()) {
            return true;
        }

        if (!(
                (exactMatch && StringUtils.equalsIgnoreCaseNullable(name, file.getName())) ||
                        (!exactMatch && ObjectUtil.equalsNullSafe(name, file.getName()))
        )) {
            return false;
        }

        // Only ChordFile, FileEntry and FileEntryWrapper matches are recorded; a name match of any
        // other type records nothing.
        if (file instanceof ChordFile) {
            documentEntry = ((ChordFile) file).source;
        } else if (file instanceof FileEntry) {
            matchedFile = ((FileEntry) file).file;
        } else if (file instanceof FileEntryWrapper) {
            cloudEntry = ((FileEntryWrapper) file).metaData;
        }

        // This checks all three fields rather than this call's match. After any earlier recorded
        // match, a later name match of an unrecorded type also returns true.
        return this.documentEntry != null || this.cloudEntry != null || this.matchedFile != null;
    }

    @Override
    public final boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }

        if (!(
                (exactMatch && StringUtils.equalsIgnoreCaseNullable(name, file.getName())) ||
                        (!exactMatch && ObjectUtil.equalsNullSafe(name, file.getName()))
        )) {
            return false;
        }

        matchedFile = file;
        return true;
    }

}
