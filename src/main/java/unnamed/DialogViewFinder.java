/*
 * Looks up views by id, using the wrapped fragment finder whenever it reports a view, else the
 * dialog fragment's j0 view, else null.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public final class DialogViewFinder extends ViewFinder {

    public final FragmentViewFinder viewFinder;
    public final DialogFragment dialogFragment;

    public DialogViewFinder(DialogFragment dialogFragment, FragmentViewFinder viewFinder) {
        this.dialogFragment = dialogFragment;
        this.viewFinder = viewFinder;
    }

    @Override
    public final View findView(int viewId) {
        return (viewFinder.hasView()) ? viewFinder.findView(viewId)
                : (dialogFragment.j0 != null) ? dialogFragment.j0.findViewById(viewId)
                : null;
    }

    @Override
    public final boolean hasView() {
        // True if either the fragment finder has a view or the dialog's n0 flag is set.
        return viewFinder.hasView() || dialogFragment.n0;
    }
}
