/*
 * Maps the axis-neutral start, end, size, padding and mode queries of OrientationHelper onto one
 * axis of a RecyclerView LayoutManager. Orientation 0 reads the horizontal values (left, right,
 * width), and any other value reads the vertical ones (top, bottom, height). Every view passed in
 * must carry OverlayLayoutParams, whose bounds rect and margins widen the view's extent. The
 * layoutManager and tempBounds fields come from the superclass; the transformed-bounds methods
 * fill tempBounds and read it back at once.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import android.graphics.Rect;
import android.view.View;

public final class OrientationHelperImpl extends OrientationHelper {

    /**
     * Only 0 is tested, so 1 and every other value take the vertical branch in each method.
     */
    public final int orientation;

    public OrientationHelperImpl(LayoutManager layoutManager, int orientation) {
        super(layoutManager);
        this.orientation = orientation;
    }

    /**
     * Outer edge past the bounds rect and the margin: for right 100, bounds.right 4 and
     * rightMargin 8, the result is 112.
     */
    @Override
    public final int getDecoratedEnd(View view) {
        OverlayLayoutParams params = (OverlayLayoutParams) view.getLayoutParams();
        switch (orientation) {
            case 0:
                return view.getRight() + params.bounds.right + params.rightMargin;
            default:
                return view.getBottom() + params.bounds.bottom + params.bottomMargin;
        }
    }

    /**
     * Size along the axis is the LayoutManager's decorated measured size plus both margins, so a
     * decorated width of 200 with margins 8 and 8 gives 216.
     */
    @Override
    public final int getDecoratedMeasurement(View view) {
        OverlayLayoutParams params = (OverlayLayoutParams) view.getLayoutParams();
        switch (orientation) {
            case 0:
                return ((LayoutManager) this.layoutManager).getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            default:
                return ((LayoutManager) this.layoutManager).getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
        }
    }

    /**
     * Same sum as getDecoratedMeasurement but on the cross axis, so orientation 0 gives the
     * height.
     */
    @Override
    public final int getDecoratedMeasurementInOther(View view) {
        OverlayLayoutParams params = (OverlayLayoutParams) view.getLayoutParams();
        switch (orientation) {
            case 0:
                return ((LayoutManager) this.layoutManager).getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            default:
                return ((LayoutManager) this.layoutManager).getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
        }
    }

    /**
     * Mirror of getDecoratedEnd that subtracts the bounds rect and the margin, so left 20 with
     * bounds.left 4 and leftMargin 8 gives 8. The result goes negative when those amounts exceed
     * the view's left or top.
     */
    @Override
    public final int getDecoratedStart(View view) {
        OverlayLayoutParams params = (OverlayLayoutParams) view.getLayoutParams();
        switch (orientation) {
            case 0:
                return view.getLeft() - params.bounds.left - params.leftMargin;
            default:
                return view.getTop() - params.bounds.top - params.topMargin;
        }
    }

    /**
     * Full extent of the LayoutManager along the axis, padding included.
     */
    @Override
    public final int getEnd() {
        switch (orientation) {
            case 0: {
                LayoutManager layoutManager = (LayoutManager) this.layoutManager;
                return layoutManager.getWidth();
            }
            default: {
                LayoutManager layoutManager = (LayoutManager) this.layoutManager;
                return layoutManager.getHeight();
            }
        }
    }

    /**
     * Last usable coordinate before the end padding: width 1080 with right padding 16 gives 1064.
     */
    @Override
    public final int getEndAfterPadding() {
        switch (orientation) {
            case 0: {
                LayoutManager layoutManager = (LayoutManager) this.layoutManager;
                return layoutManager.getWidth() - layoutManager.getPaddingRight();
            }
            default: {
                LayoutManager layoutManager = (LayoutManager) this.layoutManager;
                return layoutManager.getHeight() - layoutManager.getPaddingBottom();
            }
        }
    }

    @Override
    public final int getEndPadding() {
        switch (orientation) {
            case 0: {
                LayoutManager layoutManager = (LayoutManager) this.layoutManager;
                return layoutManager.getPaddingRight();
            }
            default: {
                LayoutManager layoutManager = (LayoutManager) this.layoutManager;
                return layoutManager.getPaddingBottom();
            }
        }
    }

    /**
     * Returns the measure-spec mode of the axis dimension; getModeInOther below returns the mode
     * of the cross axis.
     */
    @Override
    public final int getMode() {
        switch (orientation) {
            case 0: {
                LayoutManager layoutManager = (LayoutManager) this.layoutManager;
                return layoutManager.getWidthMode();
            }

            default: {
                LayoutManager layoutManager = (LayoutManager) this.layoutManager;
                return layoutManager.getHeightMode();
            }
        }
    }

    @Override
    public final int getModeInOther() {
        switch (orientation) {
            case 0: {

                LayoutManager layoutManager = (LayoutManager) this.layoutManager;
                return layoutManager.getHeightMode();
            }

            default: {
                LayoutManager layoutManager = (LayoutManager) this.layoutManager;
                return layoutManager.getWidthMode();
            }
        }
    }

    @Override
    public final int getStartAfterPadding() {
        switch (orientation) {
            case 0: {

                LayoutManager layoutManager = (LayoutManager) this.layoutManager;
                return layoutManager.getPaddingLeft();
            }

            default: {
                LayoutManager layoutManager = (LayoutManager) this.layoutManager;
                return layoutManager.getPaddingTop();
            }
        }
    }

    /**
     * Space between both paddings: width 1080 with left and right padding 16 gives 1048, which
     * equals getEndAfterPadding minus getStartAfterPadding.
     */
    @Override
    public final int getTotalSpace() {
        switch (orientation) {
            case 0: {

                LayoutManager layoutManager = (LayoutManager) this.layoutManager;
                return layoutManager.getWidth() - layoutManager.getPaddingLeft() - layoutManager.getPaddingRight();
            }

            default: {
                LayoutManager layoutManager = (LayoutManager) this.layoutManager;
                return layoutManager.getHeight() - layoutManager.getPaddingTop() - layoutManager.getPaddingBottom();
            }
        }
    }

    /**
     * Passing true includes decoration insets in the box. tempBounds is a shared scratch Rect, so
     * its contents hold only until the next call that fills it.
     */
    @Override
    public final int getTransformedEndWithDecoration(View view) {
        switch (orientation) {
            case 0: {
                LayoutManager layoutManager = (LayoutManager) this.layoutManager;
                Rect rect = (Rect) tempBounds;
                layoutManager.getTransformedBoundingBox(view, true, rect);
                return rect.right;
            }
            default: {
                LayoutManager layoutManager = (LayoutManager) this.layoutManager;
                Rect rect = (Rect) tempBounds;
                layoutManager.getTransformedBoundingBox(view, true, rect);
                return rect.bottom;
            }
        }
    }

    /**
     * Same bounding box as above, read from its leading side.
     */
    @Override
    public final int getTransformedStartWithDecoration(View view) {
        switch (orientation) {
            case 0: {
                LayoutManager layoutManager = (LayoutManager) this.layoutManager;
                Rect rect = (Rect) tempBounds;
                layoutManager.getTransformedBoundingBox(view, true, rect);
                return rect.left;
            }
            default: {
                LayoutManager layoutManager = (LayoutManager) this.layoutManager;
                Rect rect = (Rect) tempBounds;
                layoutManager.getTransformedBoundingBox(view, true, rect);
                return rect.top;
            }
        }
    }

    /**
     * Moves all children along the axis by amount pixels; a negative amount moves them toward the
     * start.
     */
    @Override
    public final void offsetChildren(int amount) {
        switch (orientation) {
            case 0: {
                LayoutManager layoutManager = (LayoutManager) this.layoutManager;
                layoutManager.offsetChildrenHorizontal(amount);
                break;
            }

            default: {
                LayoutManager layoutManager = (LayoutManager) this.layoutManager;
                layoutManager.offsetChildrenVertical(amount);
            }
        }
    }
}
