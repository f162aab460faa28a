/*
 * Dialog fragment that hands the framework a dialog assigned to its dialog field or, failing that,
 * a blank AlertDialog built lazily from the host activity, and passes cancel events to an optional
 * listener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class AlertDialogFragment extends DialogFragment {
    public Dialog dialog;
    public AlertDialog alertDialog;

    public DialogInterface.OnCancelListener cancelListener;

    public AlertDialogFragment() {}

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog != null) {
            return dialog;
        } else {
            // Reached only when no dialog was supplied: the fragment's own dialog showing is
            // turned off, and the blank alert is built once and cached, so later calls return the
            // same instance.
            setShowsDialog(false);
            if (alertDialog == null) {
                Activity activity = getActivity();
                MidiStatusNames.requireNonNull(activity);
                alertDialog = new AlertDialog.Builder(activity).create();
            }
            return alertDialog;
        }
    }

    public AlertDialogFragment(int i) {}
}
