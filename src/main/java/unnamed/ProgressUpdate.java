package unnamed;

import android.app.ProgressDialog;

/**
 * Shows a step's text on a running progress task's dialog; posted to the UI thread by work that
 * runs in the background (kind 3: the current step, e.g. the name of the file being exported).
 */
public final class ProgressUpdate implements Runnable {

    public final int kind;
    public final ProgressTask task;
    public final String text;

    public ProgressUpdate(int kind, ProgressTask task, String text) {
        this.kind = kind;
        this.task = task;
        this.text = text;
    }

    @Override
    public void run() {
        ProgressDialog dialog = task.dialog;
        // The dialog may already be gone when the work ends before this update runs.
        if (kind == 3 && dialog != null && dialog.isShowing()) {
            dialog.setMessage(text);
        }
    }
}
