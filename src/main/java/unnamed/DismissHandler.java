package unnamed;

import android.content.DialogInterface;

/**
 * Runs its target (a Runnable) when the dialog it listens to is dismissed; kind tells the users
 * apart.
 */
public final class DismissHandler implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissHandler(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        if (target instanceof Runnable) {
            ((Runnable) target).run();
        }
    }
}
