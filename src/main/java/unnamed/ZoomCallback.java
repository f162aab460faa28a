package unnamed;

/**
 * Kind 21: a move of the zoom bar shows the song at that zoom at once; the songbook keeps it only
 * when the dialog's OK saves it.
 */
public final class ZoomCallback implements ProgressListener {

    public final int kind;

    public final ZoomDialog dialog;

    public ZoomCallback(int kind, ZoomDialog dialog) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onProgress(int value) {
        dialog.value = value;
        if (dialog.song != null) {
            dialog.song.zoomFactor = value;
        }
        if (dialog.activity != null) {
            dialog.activity.refreshContent();
        }
    }
}
