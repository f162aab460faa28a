package unnamed;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A {@link ViewBehavior} implementation that lays the child out and
 * re-applies its offset relative to the laid out position via
 * {@link View#offsetTopAndBottom(int)} and
 * {@link View#offsetLeftAndRight(int)}.
 */
public abstract class OffsetBehavior extends ViewBehavior {
    public MultiBuffer offsetHelper;

    /**
     * Stores the position the layout gave and then re-applies the previous offset to it.
     */
    @Override
    public boolean onLayoutChildOffset(final CoordinatorLayout parent, final View child,
            final int layoutDirection) {
        // keep the offset currently applied relative to the previous laid out position
        final View previous = this.offsetHelper == null ? null : (View) this.offsetHelper.view;
        final int offsetTop = previous == null ? 0 : previous.getTop() - this.offsetHelper.layoutTop;
        final int offsetLeft = previous == null ? 0 : previous.getLeft() - this.offsetHelper.layoutLeft;

        // First let lay the child out
        this.onLayoutChild(parent, child, layoutDirection);

        // Created once and bound to the first child laid out; later calls reuse it.
        if (this.offsetHelper == null) {
            this.offsetHelper = new MultiBuffer(child);
        }

        // remember the laid out position
        final View view = (View) this.offsetHelper.view;
        this.offsetHelper.layoutTop = view.getTop();
        this.offsetHelper.layoutLeft = view.getLeft();
        // re-apply the kept offset relative to that position
        view.offsetTopAndBottom(offsetTop - (view.getTop() - this.offsetHelper.layoutTop));
        view.offsetLeftAndRight(offsetLeft - (view.getLeft() - this.offsetHelper.layoutLeft));
        return true;
    }

    public void onLayoutChild(CoordinatorLayout parent, View child,
            int layoutDirection) {
        parent.q(child, layoutDirection);
    }
}
