/*
 * Computes the adapter position and pixel coordinate that a layout pass starts from, measured
 * along the axis of the LayoutOrientation held in helper. reset marks the anchor unset, and
 * assignCoordinate snaps it to the padded start or end. assignFromView anchors on a child view and
 * corrects for any shrink in total space since the last recorded size.
 */
package unnamed;

import android.view.View;

public final class AnchorInfo {
    public LayoutOrientation helper;
    public int position;
    public int coordinate;
    public boolean layoutFromEnd;
    public boolean valid;

    public AnchorInfo() {
        this.reset();
    }

    public final void assignCoordinate() {
        this.coordinate = this.layoutFromEnd ? this.helper.getEndAfterPadding() : this.helper.getStartAfterPadding();
    }

    public final void assignFromView(View child, int position) {
        LayoutOrientation helper = this.helper;
        // textSize holds the total space from an earlier pass; Integer.MIN_VALUE means none was
        // recorded, so the change counts as 0.
        int lastSize = helper.textSize;
        int spaceChange;
        if (Integer.MIN_VALUE == lastSize) {
            spaceChange = 0;
        } else {
            spaceChange = helper.getTotalSpace() - helper.textSize;
        }

        if (spaceChange >= 0) {
            // space did not shrink: anchor directly at the child
            if (this.layoutFromEnd) {
                int childEnd = this.helper.getDecoratedEnd(child);
                LayoutOrientation current = this.helper;
                // Recomputes the same space change as above and adds it to the child's decorated
                // end.
                this.coordinate = (Integer.MIN_VALUE != current.textSize ? current.getTotalSpace() - current.textSize : 0) + childEnd;
            } else {
                this.coordinate = this.helper.getDecoratedStart(child);
            }
            this.position = position;
            return;
        }

        // Space shrank: keep the child's old distance from the edge where possible, but shift it
        // so its estimate doesn't overflow the opposite padded edge. Example from the end: padded
        // end 1000, change -100 and child end 950 give a previous end margin of 150 and a
        // coordinate of 850.
        this.position = position;
        if (this.layoutFromEnd) {
            int previousEndMargin = this.helper.getEndAfterPadding() - spaceChange - this.helper.getDecoratedEnd(child);
            this.coordinate = this.helper.getEndAfterPadding() - previousEndMargin;
            if (previousEndMargin > 0) {
                int childSize = this.helper.getDecoratedMeasurement(child);
                int estimatedChildStart = this.coordinate - childSize;
                int layoutStart = this.helper.getStartAfterPadding();
                int startMargin = estimatedChildStart - (Math.min(this.helper.getDecoratedStart(child) - layoutStart, 0) + layoutStart);
                if (startMargin < 0) {
                    int current = this.coordinate;
                    this.coordinate = Math.min(previousEndMargin, -startMargin) + current;
                    return;
                }
            }
        } else {
            // Example: child start 50, padded start 0, size 300, padded end 300, change -100,
            // child end 350; the previous end margin is 50 and the end margin is -50, so the
            // coordinate moves back min(50, 50) to 0.
            int childStart = this.helper.getDecoratedStart(child);
            int startMargin = childStart - this.helper.getStartAfterPadding();
            this.coordinate = childStart;
            if (startMargin > 0) {
                int estimatedEnd = this.helper.getDecoratedMeasurement(child) + childStart;
                int previousEndMargin = this.helper.getEndAfterPadding() - spaceChange - this.helper.getDecoratedEnd(child);
                int endMargin = this.helper.getEndAfterPadding() - Math.min(0, previousEndMargin) - estimatedEnd;
                if (endMargin < 0) {
                    this.coordinate -= Math.min(startMargin, -endMargin);
                }
            }
        }
    }

    public final void reset() {
        // -1 and Integer.MIN_VALUE mark the position and coordinate as unset.
        this.position = -1;
        this.coordinate = Integer.MIN_VALUE;
        this.layoutFromEnd = false;
        this.valid = false;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AnchorInfo{mPosition=");
        builder.append(this.position);
        builder.append(", mCoordinate=");
        builder.append(this.coordinate);
        builder.append(", mLayoutFromEnd=");
        builder.append(this.layoutFromEnd);
        builder.append(", mValid=");
        builder.append(this.valid);
        builder.append('}');
        return builder.toString();
    }
}
