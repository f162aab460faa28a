/*
 * Passes a dialog's cancel event to the owning fragment's onCancel, handing over the fragment's
 * own dialog instead of the one that was cancelled.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DialogFragment dialogFragment;

    public DialogCancelListener(DialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        DialogFragment dialogFragment = this.dialogFragment;
        Dialog fragmentDialog = dialogFragment.getDialog();
        // When the fragment has no dialog, the cancel is dropped.
        if (fragmentDialog != null) {
            dialogFragment.onCancel(fragmentDialog);
        }
    }
}
