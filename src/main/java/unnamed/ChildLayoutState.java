/*
 * Holds the cursor and direction for one layout pass and hands out views one position at a time.
 * When children is set, only views from that list are used; otherwise the recycler supplies them.
 * getViewForPosition returns the view for currentPosition and moves the cursor. In list mode it
 * moves the cursor through updateAnchorPosition to the nearest remaining child rather than by one
 * step.
 */
package unnamed;

import android.view.View;

import java.util.List;
import androidx.recyclerview.widget.RecyclerView;

public final class ChildLayoutState {
    public boolean initialized;

    public int offset;

    public int available;

    public int currentPosition;

    public int itemDirection;

    public int layoutDirection;

    public int scrollingOffset;

    public int extraFillSpace;

    public int noRecycleSpace;

    public int lastScrollDelta;

    public List children;

    public boolean exhausted;

    /**
     * In list mode, a null result means no non-removed child sits at currentPosition. In recycler
     * mode the cursor always advances by itemDirection, so +1 walks forward and -1 walks backward.
     */
    public final View getViewForPosition(final ConnectionResultListener recycler) {
        if (this.children != null) {
            for (int count = this.children.size(), i = 0; i < count; ++i) {
                final View child = ((RecyclerView.ViewHolder) this.children.get(i)).itemView;
                final OverlayLayoutParams layoutParams = (OverlayLayoutParams) child.getLayoutParams();
                // Removed holders are skipped, so a position whose only holder is removed yields
                // null.
                if (!layoutParams.holder.isRemoved() &&
                    this.currentPosition == layoutParams.holder.getLayoutPosition()) {
                    // Skipping this step would leave the cursor on the child just returned, so the
                    // next call would return the same view again.
                    this.updateAnchorPosition(child);
                    return child;
                }
            }

            return null;
        }

        final View view = recycler.getViewForPosition(this.currentPosition);
        this.currentPosition += this.itemDirection;
        return view;
    }

    /**
     * Needs children to be non-null. Sets currentPosition to the layout position of the closest
     * non-removed child other than start that lies at or beyond currentPosition in itemDirection,
     * or to -1 if there is none. For example, with currentPosition 5 and children at 3, 7 and 9:
     * direction +1 gives distances -2, 2 and 4, so 7 is chosen; direction -1 gives 2, -2 and -4,
     * so 3 is chosen.
     */
    public final void updateAnchorPosition(final View start) {
        final int count = this.children.size();
        final int position = this.currentPosition;
        View closest = null;
        int minDistance = Integer.MAX_VALUE;

        for (int i = 0; i < count; i++) {
            final View current = ((RecyclerView.ViewHolder) this.children.get(i)).itemView;
            final OverlayLayoutParams params = (OverlayLayoutParams) current.getLayoutParams();
            if (current == start || params.holder.isRemoved()) {
                continue;
            }

            final int signedDistance = (params.holder.getLayoutPosition() - position) * this.itemDirection;
            // Track the nearest child on the current scan direction.
            if (signedDistance >= 0 && signedDistance < minDistance) {
                closest = current;
                // No distance can be smaller than 0, so the scan stops at the first exact match.
                if (signedDistance == 0) {
                    break;
                }
                minDistance = signedDistance;
            }
        }

        if (closest == null) {
            this.currentPosition = -1;
        }
        else {
            this.currentPosition = ((OverlayLayoutParams) closest.getLayoutParams()).holder.getLayoutPosition();
        }
    }
}
