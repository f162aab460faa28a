package unnamed;

/**
 * Opens the scale names screen for the given chord names once the SCALE_NAME purchase check has
 * passed (kind 0). Without chord names the screen opens empty.
 */
public final class ScaleNameAction implements Runnable {

    public final BaseActivity activity;
    public final String[] chordNames;
    public final ContentMode mode;
    public final String title;
    public final int kind;

    public ScaleNameAction(BaseActivity activity, String[] chordNames, ContentMode mode, String title, int kind) {
        this.activity = activity;
        this.chordNames = chordNames;
        this.mode = mode;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) {
            throw new IllegalArgumentException("ScaleNameAction: unknown kind " + kind);
        }
        App.dialogs.showScales(activity, mode, title, chordNames);
    }
}
