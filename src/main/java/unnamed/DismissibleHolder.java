package unnamed;

import android.app.Dialog;

/**
 * Holds a dialog it showed and is told when a button closed it (ActionClickListener2 kind 12
 * closes the dialog first, then calls onDismissed).
 */
public abstract class DismissibleHolder {

    /** the dialog shown for this holder */
    public Dialog dialog;

    /** runs after the holder's dialog was closed */
    public abstract void onDismissed();
}
