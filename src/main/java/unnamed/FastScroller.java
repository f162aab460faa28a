/*
 * Draws a fast-scroll thumb and track over a RecyclerView as an item decoration, and tracks
 * whether the bar is hidden, visible or pressed. The constructor sizes the drawables, wires the
 * show/hide animator and registers this object on the given view as decoration, item touch
 * listener and, through ScrollbarScrollListener, scroll listener. onDrawOver positions the
 * drawables from shared fields: view size, thumb centers and sizes, and animationState. setState
 * moves between states, toggling the thumb's pressed look, starting the show animation and posting
 * hideRunnable after a delay. computeScrollDelta turns a drag along the track into a content
 * scroll amount.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class FastScroller extends ItemDecorationBase {
    /**
     * Applied to the vertical thumb while it is dragged (state 2).
     */
    public static final int[] PRESSED_STATE_SET;
    /**
     * Clears the pressed look when leaving state 2.
     */
    public static final int[] EMPTY_STATE_SET;
    /**
     * Posted with a delay by setState to hide the bar; setState removes any pending copy before
     * posting again, so the delay restarts.
     */
    public final FastScrollerHideRunnable hideRunnable;
    public int pendingScroll;

    static {
        PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
        EMPTY_STATE_SET = new int[] {};
    }

    // 0 = hidden, 1 = visible, 2 = pressed
    public int state;
    public int viewWidth;
    public int viewHeight;
    public boolean verticalVisible;
    public boolean horizontalVisible;
    public final ValueAnimator showHideAnimator;
    /**
     * Phase of showHideAnimator: 0 means nothing is drawn, and 3 is the only nonzero phase that
     * showScrollbar cancels and restarts.
     */
    public int animationState;
    public final Drawable horizontalTrackDrawable;
    public final StateListDrawable horizontalThumbDrawable;
    public final int horizontalMargin;
    public int horizontalThumbWidth;
    public final int horizontalThumbHeight;
    public final int horizontalTrackHeight;
    /**
     * Two-element track range; computeScrollDelta uses its difference as the track length.
     */
    public final int[] horizontalRange;
    /**
     * Thumb center along x; drawing and hit tests extend half the thumb width on each side of it.
     */
    public int horizontalThumbCenterX;
    public float horizontalDragPosition;
    public final Drawable verticalTrackDrawable;
    public final StateListDrawable verticalThumbDrawable;
    public final int[] verticalRange;
    public final int verticalThumbWidth;
    public final int verticalTrackWidth;
    public int verticalThumbHeight;
    public final int verticalMargin;
    /**
     * Thumb center along y; drawing and hit tests extend half the thumb height above and below it.
     */
    public int verticalThumbCenterY;
    public float verticalDragPosition;

    public RecyclerView recyclerView;

    public FastScroller(
            RecyclerView recyclerView,
            StateListDrawable verticalThumbDrawable,
            Drawable verticalTrackDrawable,
            StateListDrawable horizontalThumbDrawable,
            Drawable horizontalTrackDrawable, int defaultThickness, int scrollbarMarginStart, int scrollbarMarginEnd) {

        state = 0;
        pendingScroll = 0;
        horizontalRange = new int[2];
        verticalRange = new int[2];
        showHideAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animationState = 0;
        hideRunnable = new FastScrollerHideRunnable(this);
        ScrollbarScrollListener scrollbarScrollListener = new ScrollbarScrollListener(this);
        this.verticalThumbDrawable = verticalThumbDrawable;
        this.verticalTrackDrawable = verticalTrackDrawable;
        this.horizontalThumbDrawable = horizontalThumbDrawable;
        this.horizontalTrackDrawable = horizontalTrackDrawable;
        // Each bar is at least defaultThickness thick, even if its drawable reports a smaller
        // intrinsic size.
        this.verticalThumbWidth = Math.max(
                defaultThickness,
                verticalThumbDrawable.getIntrinsicWidth());
        this.verticalTrackWidth = Math.max(
                defaultThickness,
                verticalTrackDrawable.getIntrinsicWidth());
        this.horizontalThumbHeight = Math.max(
                defaultThickness,
                horizontalThumbDrawable.getIntrinsicWidth());
        this.horizontalTrackHeight = Math.max(
                defaultThickness,
                horizontalTrackDrawable.getIntrinsicWidth());
        this.horizontalMargin = scrollbarMarginStart;
        this.verticalMargin = scrollbarMarginEnd;
        this.verticalThumbDrawable.setAlpha(255);
        this.verticalTrackDrawable.setAlpha(255);
        this.showHideAnimator.addListener(new ScrollbarAnimatorListener(this));
        this.showHideAnimator.addUpdateListener(new AnimationUpdateListener2(1, this));
        // Attaching to the view it already holds does nothing more; otherwise it first detaches
        // from the old view: decoration, touch listener, interception, scroll listener and pending
        // hide callback.
        RecyclerView currentRecyclerView = this.recyclerView;
        if (currentRecyclerView == recyclerView) {
            return;
        }
        if (currentRecyclerView != null) {
            ArrayList itemDecorations = currentRecyclerView.mItemDecorations;
            LayoutManagerBase layoutManager = currentRecyclerView.mLayout;
            if (layoutManager != null) {
                // The layout manager rejects removing a decoration while a scroll or layout is in
                // progress.
                layoutManager.assertNotInLayoutOrScroll("Cannot remove item decoration during a scroll  or layout");
            }
            itemDecorations.remove(this);
            // With no decorations left, the view skips drawing only when its overscroll mode is 2
            // (OVER_SCROLL_NEVER).
            if (itemDecorations.isEmpty()) {
                currentRecyclerView.setWillNotDraw(currentRecyclerView.getOverScrollMode() == 2);
            }
            // Forces the remaining decorations' insets to be recomputed and relaid out.
            currentRecyclerView.markItemDecorInsetsDirty();
            currentRecyclerView.requestLayout();
            RecyclerView recyclerView2 = this.recyclerView;
            recyclerView2.mOnItemTouchListeners.remove(this);
            RecyclerView recyclerView3 = this.recyclerView;
            // A detached scroller must not keep receiving the intercepted touch stream.
            if (recyclerView3.mInterceptingOnItemTouchListener == this) {
                recyclerView3.mInterceptingOnItemTouchListener = null;
            }
            ArrayList arrayList = this.recyclerView.mScrollListeners;
            if (arrayList != null) {
                arrayList.remove(scrollbarScrollListener);
            }
            this.recyclerView.removeCallbacks(this.hideRunnable);
        }
        // Registering as a decoration makes onDrawOver run on every redraw of the view.
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(this);
        this.recyclerView.mOnItemTouchListeners.add(this);
        this.recyclerView.addOnScrollListener(scrollbarScrollListener);
    }

    /**
     * Scales a finger move along the track to a content scroll: the move's fraction of the track
     * length times (extent - offsetRange), truncated to int. Example: track 0..1000, move from 100
     * to 150, extent 5000, offsetRange 1000 gives 50/1000*4000 = 200; with scrollOffset 300 the
     * new offset 500 lies in [0, 4000), so 200 is returned. A result outside that range returns 0
     * instead of being clamped, and a zero-length track also returns 0.
     */
    public static int computeScrollDelta(float lastTouch, float currentTouch, 
            int[] scrollbarRange, int extent, int scrollOffset, int offsetRange) {
        int scrollbarLength = scrollbarRange[1] - scrollbarRange[0];
        if (scrollbarLength == 0) {
            return 0;
        }
        int scrollDistanceDelta = (int) (((currentTouch - lastTouch) / scrollbarLength) * (extent - offsetRange));
        int newScrollOffset = scrollOffset + scrollDistanceDelta;
        if (newScrollOffset < extent - offsetRange && newScrollOffset >= 0) {
            return scrollDistanceDelta;
        }
        return 0;
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView) {
        int width = this.recyclerView.getWidth();
        int height = this.recyclerView.getHeight();
        // After a size change it only records the new size and resets to hidden; nothing is drawn
        // in that frame.
        if (this.viewWidth != width || this.viewHeight != height) {
            this.viewWidth = width;
            this.viewHeight = height;
            setState(0);
            return;
        }
        if (this.animationState == 0) {
            return;
        }
        if (this.verticalVisible) {
            int recyclerViewWidth = this.viewWidth;
            int scrollbarWidth = this.verticalThumbWidth;
            int offsetX = recyclerViewWidth - scrollbarWidth;
            // Top edge of the thumb, found by subtracting half its height from its center.
            int offsetY = this.verticalThumbCenterY - (this.verticalThumbHeight / 2);
            this.verticalThumbDrawable.setBounds(0, 0, scrollbarWidth, verticalThumbHeight);
            this.verticalTrackDrawable.setBounds(0, 0, verticalTrackWidth, viewHeight);
            // Layout direction 1 is RTL: the track stays at the left edge, and scaling x by -1
            // after translating by the thumb width mirrors the thumb in place over x 0..width.
            if (this.recyclerView.getLayoutDirection() == 1) {
                this.verticalTrackDrawable.draw(canvas);
                canvas.translate(scrollbarWidth, offsetY);
                canvas.scale(-1, 1);
                this.verticalThumbDrawable.draw(canvas);
                canvas.scale(-1, 1);
                // Transforms are undone in reverse order so the horizontal bar and later
                // decorations start from the original canvas matrix.
                canvas.translate(-scrollbarWidth, -offsetY);
            } else {
                // LTR: shift to the right edge for the full-height track, then down to the thumb's
                // top edge.
                canvas.translate(offsetX, 0);
                this.verticalTrackDrawable.draw(canvas);
                canvas.translate(0, offsetY);
                this.verticalThumbDrawable.draw(canvas);
                canvas.translate(-offsetX, -offsetY);
            }
        }
        if (this.horizontalVisible) {
            // The horizontal bar runs along the bottom edge: a full-width track, with the thumb's
            // left edge found from its center.
            int offsetY = this.viewHeight;
            int scrollbarHeight = this.horizontalThumbHeight;
            int offsetY2 = offsetY - scrollbarHeight;
            int offsetX = this.horizontalThumbCenterX - (this.horizontalThumbWidth / 2);
            this.horizontalThumbDrawable.setBounds(0, 0, horizontalThumbWidth, scrollbarHeight);
            this.horizontalTrackDrawable.setBounds(0, 0, viewWidth, horizontalTrackHeight);
            canvas.translate(0, offsetY2);
            this.horizontalTrackDrawable.draw(canvas);
            canvas.translate(offsetX, 0);
            this.horizontalThumbDrawable.draw(canvas);
            canvas.translate(-offsetX, -offsetY2);
        }
    }

    /**
     * Inclusive hit test: y must fall in the bottom band of horizontalThumbHeight and x within
     * half the thumb width of its center. Example: center 200, width 60 accepts x from 170 to 230.
     */
    public final boolean isPointOnHorizontalThumb(float x, float y) {
        int height = this.viewHeight;
        if (y >= height - this.horizontalThumbHeight) {
            int centerX = this.horizontalThumbCenterX;
            int thumbWidth = this.horizontalThumbWidth;
            if (x >= centerX - (thumbWidth / 2) && x <= thumbWidth / 2 + centerX) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inclusive hit test: x must be within the thumb width of the left edge in RTL or of the right
     * edge otherwise, and y within half the thumb height of its center.
     */
    public final boolean isPointOnVerticalThumb(float x, float y) {
        boolean rtl;
        if (this.recyclerView.getLayoutDirection() == 1) {
            rtl = x <= this.verticalThumbWidth;
        } else {
            rtl = x >= this.viewWidth - this.verticalThumbWidth;
        }
        if (!rtl) {
            return false;
        }
        if (y < this.verticalThumbCenterY - (this.verticalThumbHeight / 2)) {
            return false;
        }
        int halfH = this.verticalThumbHeight / 2;
        return y <= halfH + this.verticalThumbCenterY;
    }

    public final void setState(int state) {
        View recyclerView = this.recyclerView;
        FastScrollerHideRunnable hideRunnable = this.hideRunnable;
        Drawable thumbDrawable = this.verticalThumbDrawable;
        // Entering pressed cancels any pending hide so the bar stays up during a drag.
        if (state == 2 && this.state != 2) {
            thumbDrawable.setState(PRESSED_STATE_SET);
            recyclerView.removeCallbacks(hideRunnable);
        }
        // State 0 only requests a redraw; any other state starts the show animation.
        if (state == 0) {
            recyclerView.invalidate();
        } else {
            this.showScrollbar();
        }
        // Compares against the old state, which is why this.state is written last. Leaving pressed
        // schedules a hide after 1200 ms; entering visible schedules one after 1500 ms.
        if (this.state == 2 && state != 2) {
            thumbDrawable.setState(EMPTY_STATE_SET);
            recyclerView.removeCallbacks(hideRunnable);
            recyclerView.postDelayed(hideRunnable, 1200L);
        } else if (state == 1) {
            recyclerView.removeCallbacks(hideRunnable);
            recyclerView.postDelayed(hideRunnable, 1500L);
        }
        this.state = state;
    }

    /**
     * Returns early in any nonzero phase except 3. From 0 or 3 it sets phase 1 and animates from
     * the current animated value to 1 over 500 ms, so a cancelled animation continues from where
     * it stopped instead of jumping.
     */
    public final void showScrollbar() {
        int currentState = this.animationState;
        if (currentState != 0) {
            if (currentState != 3) return;
            this.showHideAnimator.cancel();
        }
        this.animationState = 1;
        this.showHideAnimator.setFloatValues(((Float) this.showHideAnimator.getAnimatedValue()).floatValue(), 1.0f);
        this.showHideAnimator.setDuration(500L);
        this.showHideAnimator.setStartDelay(0L);
        this.showHideAnimator.start();
    }
}
