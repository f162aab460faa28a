package unnamed;

/**
 * Background work started when the app starts. Kind 4 opens the secure settings once, so that the
 * first screen that needs them does not wait for the keys to load.
 */
public final class SettingsWarmupTask implements Runnable {
    public final int kind;

    public SettingsWarmupTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            App.getSecureSettings();
        }
    }
}
