package unnamed;

import java.io.File;
import java.util.Date;

/**
 * One backup in the backup folder: its name (the zip file's name without ".zip"), when it was
 * made and when it was last written.
 */
public final class BackupEntry implements Schedulable {

    public final String name;
    public final Date created;
    public final Date modified;
    public boolean active;
    public boolean locked;

    public BackupEntry(String name, Date created, Date modified) {
        this.name = name;
        this.created = created;
        this.modified = modified;
    }

    /**
     * The backup of a zip file: the file's modification time serves as both dates, as in the
     * backup list.
     */
    public BackupEntry(File zipFile) {
        this(StringUtils.removeSuffix(zipFile.getName(), ".zip"), new Date(zipFile.lastModified()),
                new Date(zipFile.lastModified()));
    }

    /** When the backup was last written. */
    public Date getTimestamp() {
        return modified;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Date getStartTime() {
        return created;
    }

    @Override
    public Date getEndTime() {
        return modified;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public void setFlags(boolean active, boolean locked) {
        this.active = active;
        this.locked = locked;
    }

    @Override
    public String toString() {
        return name;
    }
}
