/*
 * Recomputes a RecyclerScrollbar's visibility and thumb geometry on each scroll of the
 * RecyclerView. It decides per axis whether a thumb shows and writes each shown thumb's center and
 * length. The state becomes 0 when no axis shows. When an axis does show, the state becomes 1, but
 * only from state 0 or 1.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollbarScrollListener extends RecyclerScrollListener {
    public final RecyclerScrollbar scrollbar;

    public ScrollbarScrollListener(RecyclerScrollbar bar) {
        this.scrollbar = bar;
    }

    @Override
    public final void onScrolled(RecyclerView parent, int dx, int dy) {
        int horizontalScrollOffset = parent.computeHorizontalScrollOffset();
        int verticalScrollOffset = parent.computeVerticalScrollOffset();
        RecyclerScrollbar bar = scrollbar;
        int minimumRange = bar.minimumRange;
        int verticalScrollRange = bar.recyclerView.computeVerticalScrollRange();
        int height = bar.viewHeight;
        // An axis shows only when its content is longer than the view and the view is at least
        // minimumRange long.
        bar.verticalVisible = verticalScrollRange - height > 0 && height >= minimumRange;
        int horizontalScrollRange = bar.recyclerView.computeHorizontalScrollRange();
        int width = bar.viewWidth;
        bar.horizontalVisible = horizontalScrollRange - width > 0 && width >= minimumRange;
        if (!bar.verticalVisible && !bar.horizontalVisible) {
            if (bar.state != 0) {
                bar.setState(0);
            }
        } else {
            if (bar.verticalVisible) {
                float f = (float) height;
                // The center scales the visible midpoint by view/range, and the length is view
                // squared over range, capped at the view size. For example, height 500, range 2000
                // and offset 750 give center (250+750)*500/2000 = 250 and length 125.
                bar.verticalThumbCenterY = (int) ((f / 2.0f + verticalScrollOffset) * f / verticalScrollRange);
                bar.verticalThumbHeight = Math.min(height, (height * height) / verticalScrollRange);
            }
            if (bar.horizontalVisible) {
                float f2 = (float) width;
                bar.horizontalThumbCenterX = (int) ((f2 / 2.0f + horizontalScrollOffset) * f2 / horizontalScrollRange);
                bar.horizontalThumbWidth = Math.min(width, (width * width) / horizontalScrollRange);
            }
            int state = bar.state;
            if (state == 0 || state == 1) {
                bar.setState(1);
            }
        }
    }
}
