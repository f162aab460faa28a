package unnamed;

/**
 * Told each time a progress value changes, e.g. so that a seek bar shows a value set elsewhere.
 */
public interface ProgressListener {

    void onProgress(int value);
}
