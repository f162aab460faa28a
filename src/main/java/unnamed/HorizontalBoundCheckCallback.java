package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;

/**
 * RecyclerView's horizontal bound-check callback of a layout manager: its children, the parent's
 * end edge inside the padding and each child's decorated left and right edges with their margins.
 * Its methods stood in ColorRangeTracker, which no longer implements Bounds; nothing in the app
 * calls them. The layout manager and its layout params are RecyclerView's own internals, so this
 * file stays out of the build (README).
 */
public final class HorizontalBoundCheckCallback implements Bounds {
    public Object target;

    public HorizontalBoundCheckCallback(Object target) {
        this.target = target;
    }

    @Override
    public int getHiddenWidth() {
        LayoutManager layoutManager = (LayoutManager) this.target;
        return layoutManager.width - layoutManager.getPaddingRight();
    }

    @Override
    public View getChildAt(int i) {
        return ((LayoutManager) this.target).getChildAt(i);
    }

    @Override
    public int getChildCount() {
        return ((LayoutManager) this.target).getChildCount();
    }

    @Override
    public int getDecoratedLeft(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (OverlayLayoutParams) view.getLayoutParams();
        // The left inset bounds and the left margin are both subtracted, so the result is the
        // outer left edge of the decorated view.
        return view.getLeft() - ((OverlayLayoutParams) view.getLayoutParams()).bounds.left
                - layoutParams.leftMargin;
    }

    @Override
    public int getDecoratedRight(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (OverlayLayoutParams) view.getLayoutParams();
        return view.getRight() + ((OverlayLayoutParams) view.getLayoutParams()).bounds.right
                + layoutParams.rightMargin;
    }
}
