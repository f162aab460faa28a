/*
 * Dialog fragment that returns a preset Dialog when one is assigned, or else a lazily built empty
 * AlertDialog, and forwards cancel events to an optional listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public class CancelableDialogFragment extends DialogFragment {
    public Dialog dialog;
    public DialogInterface.OnCancelListener cancelListener;
    public AlertDialog alertDialog;

    @Override
    public final Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
        var dialog = this.dialog;
        if (dialog == null) {
            // With no preset dialog, showsDialog is turned off. One AlertDialog is built from the
            // fragment's context, which must be non-null, and cached for later calls.
            setShowsDialog(false);
            if (alertDialog == null) {
                var context = getContext();
                com.google.android.gms.common.internal.Preconditions.checkNotNull(context);
                alertDialog = new AlertDialog.Builder(context).create();
            }
            dialog = alertDialog;
        }
        return dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        var listener = cancelListener;
        if (listener != null) {
            listener.onCancel(dialog);
        }
    }
}
