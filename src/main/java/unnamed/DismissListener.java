/*
 * Routes a dialog's dismissal by kind: kind 0 refreshes the UI of the BeatEditorFragment's
 * activity, and any other kind hands the dismissal to the DialogFragment's own onDismiss.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = kind;
        Object obj = target;
        switch (i) {
            case 0:
                ((BeatEditorFragment) obj).activity.updateUI();
                break;
            default:
                DialogFragment dialogFragment = (DialogFragment) obj;
                Dialog dialog = dialogFragment.getDialog();
                // getDialog can be null once the fragment has no dialog, and the dismissal is then
                // dropped.
                if (dialog != null) {
                    dialogFragment.onDismiss(dialog);
                    break;
                }
                break;
        }
    }
}
