package unnamed;

import android.content.DialogInterface;

/** The cancel button of a progress dialog: runs the dialog's cancel listener, as back does. */
public final class ProgressCancelListener implements DialogInterface.OnClickListener {

    public final DialogInterface.OnCancelListener cancelListener;

    public ProgressCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
}
