package unnamed;

import android.app.AlertDialog;

import de.bravitro.droid.R;

/**
 * A dialog that tells the user what to do next; kind 14: how a follower names the set-list link
 * it follows.
 */
public final class InstructionDialog {

    public final BaseActivity activity;
    public final int kind;

    public InstructionDialog(BaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The instruction's text; 0 for a kind without one. */
    public int getMessageResId() {
        switch (kind) {
            case 14:
                return R.string.instructionDialog_setListLink;
            default:
                return 0;
        }
    }

    public void showDialog() {
        int message = getMessageResId();
        if (message == 0) {
            App.logger.warn("InstructionDialog: no instruction of kind " + kind);
            return;
        }
        if (!ActivityHelper.isActivityAlive(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
