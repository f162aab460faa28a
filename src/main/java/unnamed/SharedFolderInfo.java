/*
 * Immutable value describing a shared folder by id, title, path, parent shared folder id and an
 * extra string. The constructor validates only the parent id. equals and hashCode cover all five
 * fields, and both text forms come from PathFormatter, single-line for toString and multiline for
 * toStringMultiline.
 */
package unnamed;

import java.util.Arrays;
import java.util.regex.Pattern;

public class SharedFolderInfo {

    public final String id;
    public final String title;
    public final String path;
    public final String parentSharedFolderId;
    public final String extra;


    public SharedFolderInfo(final String id, final String title, final String path, final String parentSharedFolderId, final String extra) {


        this.id = id;

        this.title = title;


        this.path = path;

        // A null parent id is allowed; otherwise it must consist of letters, digits, '-', '_' or
        // ':'. "abc:12" passes, while "a b" logs an error and throws null, which raises a
        // NullPointerException.
        if ( parentSharedFolderId != null && ! Pattern.matches( "[-_0-9a-zA-Z:]+", parentSharedFolderId ) )
        {
            AndroidLogger.error( "String 'parentSharedFolderId' does not match pattern" );
            throw null;
        }

        this.parentSharedFolderId = parentSharedFolderId;
        this.extra = extra;
    }

    public String getId() {
        return this.id;
    }

    public String getPath() {
        return this.path;
    }

    public String toStringMultiline() {
        return PathFormatter.instance.format(this, true);
    }

    @Override
    public boolean equals( Object obj ) {
        // The same reference is equal at once; otherwise the classes must match exactly, so a
        // subclass instance never equals a base instance.
        if (obj != this) {
            if (obj != null && obj.getClass().equals(this.getClass())) {
                SharedFolderInfo other = (SharedFolderInfo) obj;

                String otherId = other.id;
                if (this.id == otherId || this.id.equals(otherId)) {
                    String otherTitle = other.title;
                    // Title, path, parent id and extra each match when both are null or equal.
                    if (this.title == otherTitle || this.title != null && this.title.equals(otherTitle)) {
                        String otherPath = other.path;
                        if (this.path == otherPath || this.path != null && this.path.equals(otherPath)) {
                            String otherParent = other.parentSharedFolderId;
                            if (this.parentSharedFolderId == otherParent || this.parentSharedFolderId != null && this.parentSharedFolderId.equals(otherParent)) {
                                String otherExtra = other.extra;
                                if (this.extra == otherExtra || this.extra != null && this.extra.equals(otherExtra)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal objects hash alike; null
        // entries count as 0.
        Object[] values = new Object[]{this.id, this.title, this.path, this.parentSharedFolderId, this.extra};
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        return PathFormatter.instance.format(this, false);
    }
}
