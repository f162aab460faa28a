/*
 * RecyclerView decoration that leaves a gap of dividerHeight pixels above every item except the
 * one at adapter position 0, and paints the divider drawable into that gap. getItemOffsets
 * reserves the space and onDraw fills it, so both must skip the same items.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SectionDividerDecoration
    extends RecyclerView.ItemDecoration {

    public final Drawable divider;
    public final int dividerHeight;

    public SectionDividerDecoration(Drawable divider, int dividerHeight) {
        this.divider = divider;
        this.dividerHeight = dividerHeight;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // -1 (RecyclerView.NO_POSITION) when the view is not bound to an adapter position
        int itemPosition = recyclerView.getChildAdapterPosition(view);
        // no divider above the first item
        if (itemPosition == 0) {
            return;
        }
        rect.top = dividerHeight;
    }


    @Override
    public final void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        int left = recyclerView.getPaddingLeft();
        // The divider spans the width inside the list's left and right padding.
        int right = recyclerView.getWidth() - recyclerView.getPaddingRight();

        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            int itemPosition = recyclerView.getChildAdapterPosition(child);
            if (itemPosition == 0) {
                continue;
            }
            // Here top is the upper edge of the child's margin box, and the divider sits just
            // above it. For example, child top 200, top margin 8 and height 4 give a divider from
            // y 188 to 192.
            int top = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
            int bottom = top - dividerHeight;

            // One drawable serves every child, and its bounds are reset before each draw.
            Drawable drawable = this.divider;
            drawable.setBounds(left, bottom, right, top);
            drawable.draw(canvas);
        }
    }
}
