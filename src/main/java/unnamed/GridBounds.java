/*
 * Tracks the largest extents before and after an alignment point for a grid layout group. include
 * widens both values, reset returns them to Integer.MIN_VALUE with flag bit 2 set, and getValue
 * sums them.
 */
package unnamed;

import android.util.LogPrinter;
import android.view.View;

import androidx.gridlayout.widget.GridLayout;

public class GridBounds {
    public int before;

    public int after;

    public int flags;

    public GridBounds() {
        reset();
    }

    public int getSize(GridLayout gl, View c, GridAlignment a, int size, boolean horizontal) {
        int state = GridDefaults.state;
        // The child's offset is before minus the alignment value that the alignment reports for
        // the child at this size and layout mode.
        return before - a.getAlignmentValue(c, size, gl.getLayoutMode());
    }

    public void include(int before, int after) {
        this.before = Math.max(this.before, before);
        this.after = Math.max(this.after, after);
    }

    public void reset() {
        before = Integer.MIN_VALUE;
        after = Integer.MIN_VALUE;
        flags = 2;
    }

    public int getValue(boolean isLayoutMeasure) {
        int i = this.flags;

        LogPrinter logPrinter = GridLayout.o;

        // Outside layout measurement, flag bit 2 returns the fixed 100000 instead of the sum. In
        // measurement right after reset, Integer.MIN_VALUE plus Integer.MIN_VALUE wraps to 0 in
        // int arithmetic.
        if (!isLayoutMeasure && (i & 2) != 0) {
            return 100000;
        }

        return before + after;
    }

    @Override
    public final String toString() {
        return "Bounds{" +
                "before=" + before +
                ", after=" + after +
                '}';
    }
}
