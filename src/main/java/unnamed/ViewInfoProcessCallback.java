package unnamed;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView's view-info process callback: it starts the appear and disappear animations of a
 * view holder through the item animator. Its body stood in ColorRangeTracker, where the compiler
 * had merged it; nothing in the app calls it. It works on RecyclerView's internal (obfuscated)
 * members and its item animator, so this file stays out of the build (README).
 */
public final class ViewInfoProcessCallback {
    // The RecyclerView.
    public final int kind;
    public Object target;

    public ViewInfoProcessCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The view is made non-recyclable while it animates. With no previous marker, or an unchanged
     * one, the view is faded in as an addition rather than moved.
     */
    public void animateAppearance(RecyclerView.ViewHolder viewWrapper, CircleMarker circleMarker, CircleMarker circleMarker2) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        viewWrapper.setRecyclable(false);
        ItemMoveAnimator animator = (ItemMoveAnimator) recyclerView.R;
        boolean started;
        if (circleMarker != null
                && (circleMarker.radius != circleMarker2.radius || circleMarker.padding != circleMarker2.padding)) {
            started = animator.animateMove(viewWrapper, circleMarker.radius, circleMarker.padding,
                    circleMarker2.radius, circleMarker2.padding);
        } else {
            animator.resetAnimation(viewWrapper);
            viewWrapper.itemView.setAlpha(0.0f);
            animator.pendingAdditions.add(viewWrapper);
            started = true;
        }
        if (started) {
            recyclerView.W();
        }
    }

    public void animatePersistence(RecyclerView.ViewHolder viewWrapper, CircleMarker circleMarker, CircleMarker circleMarker2) {
        RecyclerView recyclerView = (RecyclerView) this.target;
        recyclerView.i.m(viewWrapper);
        recyclerView.h(viewWrapper);
        viewWrapper.setRecyclable(false);
        ItemMoveAnimator animator = (ItemMoveAnimator) recyclerView.R;
        int left = circleMarker.radius;
        int top = circleMarker.padding;
        View view = viewWrapper.itemView;
        int left2 = circleMarker2 == null ? view.getLeft() : circleMarker2.radius;
        int top2 = circleMarker2 == null ? view.getTop() : circleMarker2.padding;
        boolean started;
        // Views that were removed, or that did not move, are queued as removals. Otherwise the
        // view is laid out at its final spot and animated there from the old spot.
        if (viewWrapper.isRemoved() || (left == left2 && top == top2)) {
            animator.resetAnimation(viewWrapper);
            animator.pendingRemovals.add(viewWrapper);
            started = true;
        } else {
            view.layout(left2, top2, view.getWidth() + left2, view.getHeight() + top2);
            started = animator.animateMove(viewWrapper, left, top, left2, top2);
        }
        if (started) {
            recyclerView.W();
        }
    }
}
