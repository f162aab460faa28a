package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment's dismiss runnable: it passes the dialog to the fragment's dismiss listener.
 * Its body stood in TaskRunner4 as kind 8, where the compiler had merged it; nothing in the app calls it. It works on
 * DialogFragment's internal (obfuscated) members, so this file stays out of the build (README).
 */
public final class DialogDismissRunnable implements Runnable {

    public final Object target;

    public DialogDismissRunnable(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
                DialogFragment dialog = (DialogFragment) this.target;
                dialog.b0.onDismiss(dialog.j0);
                return;
    }
}
