package unnamed;

import android.content.DialogInterface;

/**
 * Cancelling a dialog: kind 0 a task's progress dialog cancels the task ({@link ProgressTask});
 * kind 1 the question whether to resume a live session leaves the song screen ({@link BaseActivity})
 * not live, so it shows its state again.
 */
public final class DialogCancelHandler implements DialogInterface.OnCancelListener {

    public final int kind;
    public final Object target;

    public DialogCancelHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (kind == 0) {
            ((ProgressTask) target).cancel();
        } else {
            ((BaseActivity) target).updateUI();
        }
    }
}
