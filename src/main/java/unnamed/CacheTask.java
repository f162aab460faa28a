package unnamed;

/**
 * The task the backup cache keeps ({@link BackupManager2#task}, set up by {@link App#getCache()}):
 * its kind and the cache it belongs to.
 */
public final class CacheTask {

    public final int kind;
    public BackupManager2 owner;

    public CacheTask(int kind) {
        this.kind = kind;
    }
}
