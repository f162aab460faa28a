package unnamed;

/**
 * Searches every storage folder for files with the given extensions and hands their paths to the
 * media scanner (DelayedRunnable kind 1). The search runs on a thread of its own; the folders it
 * passes are reported to the user on the screen's thread (MusicFileFilter).
 */
public final class MediaScanTask {

    public final BaseActivity activity;

    public final String[] extensions;

    public MediaScanTask(BaseActivity activity, String[] extensions) {
        this.activity = activity;
        this.extensions = extensions;
    }

    /** Starts the search on a new thread */
    public void start() {
        new Thread(new DelayedRunnable(1, this), "MediaScanTask").start();
    }
}
