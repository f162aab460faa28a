/*
 * Computes RecyclerView scroll range, offset and extent from two given boundary child views. Each
 * method returns 0 when there are no children, no items or a missing view. Without inverseLayout
 * the values come from adapter positions. With it, they are scaled to pixels by the average
 * decorated size per item between the two views. A small helper enforces preconditions.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import android.view.View;

public abstract class ScrollCalculator {

    /**
     * Throws through MultiCallback.throwIllegalArgument when the condition is false.
     */
    public static void requireCondition(boolean c) {
        if (!c) {
            MultiCallback.throwIllegalArgument();
        }
    }

    public static int countItemsBetween(RecyclerView.State scrollState, OrientationHelper orientationHelper, View startHeader, View endHeader, LayoutManager layoutManager, boolean inverseLayout) {
        if(layoutManager.getChildCount() != 0 && scrollState.getItemCount() != 0 && startHeader != null && endHeader != null) {
            if(!inverseLayout) {
                // Example: views at positions 3 and 7, in either order, give 5, the inclusive
                // count of positions between them.
                return Math.abs(layoutManager.getPosition(startHeader) - layoutManager.getPosition(endHeader)) + 1;
            } else {
                int endHeaderEnd = orientationHelper.getDecoratedEnd(endHeader);
                int startHeaderStart = orientationHelper.getDecoratedStart(startHeader);
                // This is the pixel span from the start view's decorated start to the end view's
                // decorated end, capped at the helper's total space. Example: a span of 1200 with
                // 1000 total space gives 1000.
                int laidOutArea = endHeaderEnd - startHeaderStart;
                int totalEnd = orientationHelper.getTotalSpace();
                return Math.min(totalEnd, laidOutArea);
            }
        } else {
            return 0;
        }
    }

    public static int computeScrollOffset(RecyclerView.State scrollState, OrientationHelper orientationHelper, View startHeader, View endHeader, LayoutManager layoutManager, boolean inverseLayout, boolean reverseLayout) {
        if(layoutManager.getChildCount() != 0 && scrollState.getItemCount() != 0 && startHeader != null && endHeader != null) {
            int startHeaderPosition = layoutManager.getPosition(startHeader);
            int endHeaderPosition = layoutManager.getPosition(endHeader);
            int minPosition = startHeaderPosition < endHeaderPosition?startHeaderPosition:endHeaderPosition;
            int maxPosition = startHeaderPosition > endHeaderPosition?startHeaderPosition:endHeaderPosition;
            int resultPosition;
            if(reverseLayout) {
                // Reverse layout counts from the far end. Example: 50 items with a largest
                // position of 9 give 40, and max(0, …) stops the result going negative.
                resultPosition = Math.max(0, scrollState.getItemCount() - maxPosition - 1);
            } else {
                resultPosition = Math.max(0, minPosition);
            }

            if(!inverseLayout) {
                return resultPosition;
            } else {
                int laidOutArea = Math.abs(orientationHelper.getDecoratedEnd(endHeader) - orientationHelper.getDecoratedStart(startHeader));
                // Average pixel size per item between the views. Example: 500 px across positions
                // 3 to 7 is 100 per item.
                float avgSizePerRow = (float)laidOutArea / (float)(Math.abs(layoutManager.getPosition(startHeader) - layoutManager.getPosition(endHeader)) + 1);
                float offsetDiff = (float)resultPosition * avgSizePerRow;
                // Adds how far the start view sits past the padded start edge. Example: position 3
                // at 100 px each gives 300, and a decorated start of -40 against padding 0 adds
                // 40, for 340.
                return Math.round(offsetDiff + (float)(orientationHelper.getStartAfterPadding() - orientationHelper.getDecoratedStart(startHeader)));
            }
        } else {
            return 0;
        }
    }

    public static int computeScrollExtent(RecyclerView.State scrollState, OrientationHelper orientationHelper, View startHeader, View endHeader, LayoutManager layoutManager, boolean inverseLayout) {
        if(layoutManager.getChildCount() != 0 && scrollState.getItemCount() != 0 && startHeader != null && endHeader != null) {
            if(!inverseLayout) {
                // Without inverseLayout the extent is simply the full item count.
                return scrollState.getItemCount();
            } else {
                int laidOutArea = orientationHelper.getDecoratedEnd(endHeader) - orientationHelper.getDecoratedStart(startHeader);
                // Scales the average size per item between the views by the total item count.
                // Example: 100 px per item and 50 items give 5000, and the cast truncates any
                // fraction.
                return (int)((float)laidOutArea / (float)(Math.abs(layoutManager.getPosition(startHeader) - layoutManager.getPosition(endHeader)) + 1) * (float)scrollState.getItemCount());
            }
        } else {
            return 0;
        }
    }
}
