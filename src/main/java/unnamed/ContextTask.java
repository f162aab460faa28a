package unnamed;

/**
 * Redraws a screen on the UI thread (kind 11: the screen of a Wi-Fi P2P controller, after a
 * change of its connection state).
 */
public final class ContextTask implements Runnable {
    public final BaseActivity activity;
    public final int kind;

    public ContextTask(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.updateUI();
    }
}
