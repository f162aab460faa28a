package unnamed;

import android.view.View;

/**
 * Click listener of a dialog's cancel button: runs the given action, if any.
 */
public final class CancelAction implements View.OnClickListener {

    public final Runnable action;
    public final int kind;

    public CancelAction(Runnable action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (action != null) {
            action.run();
        }
    }
}
