package unnamed;

import android.util.Log;
import android.view.View;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

/**
 * DialogFragment's view-lifecycle observer: once the view's owner exists and the dialog shows, it
 * sets the fragment's view as the dialog's content view. Its body stood in ActionDispatcher2, where
 * the compiler had merged it; nothing in the app calls it. It works on DialogFragment's internal
 * (obfuscated) members, so this file stays out of the build (README).
 */
public final class DialogViewObserver implements Observer<Object> {
    // The DialogFragment.
    public final int kind;
    public Object target;

    public DialogViewObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(final Object o) {
        LifecycleHolder owner = (LifecycleHolder) o;
        DialogFragment dialogFragment = (DialogFragment) this.target;
        // The content view is set only once the owner exists and the flag is set; a view that
        // already has a parent counts as a state error.
        if (owner != null && dialogFragment.f0) {
            View view = dialogFragment.K();
            if (view.getParent() == null) {
                if (dialogFragment.j0 != null) {
                    if (FragmentLogging.isLoggable(3)) {
                        Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + dialogFragment.j0);
                    }
                    dialogFragment.j0.setContentView(view);
                }
            } else {
                Check.throwIllegalState("DialogFragment can not be attached to a container view");
            }
        }
    }
}
