/*
 * Arranges children row by row in cells of 96 dp by 96 dp, with as many columns as fit the width.
 * onMeasure computes columns, rows, the horizontal gap and the total height and stores them in
 * fields; onLayout reads those fields, so it depends on a preceding measure pass. The width left
 * over after the columns is split evenly into gaps, and when a gap is zero the last column or row
 * is stretched to the view's edge.
 */
package de.ralribex.droid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.App;

/**
 * Layout arranging its children in a grid of cells with fixed size.
 */
public class DashboardLayoutFixedSize extends ViewGroup
{

    public final int cellHeight;

    public final int cellWidth;

    public int columns;

    public int horizontalGap;

    public int measuredWidth;

    public int rows;

    public final int verticalGap;
    
    /**
     * @param pContext not null
     * @param pAttrs may be null
     */
    public DashboardLayoutFixedSize(final Context pContext, final AttributeSet pAttrs)
    {
        super(pContext, pAttrs, 0);
        
        this.cellWidth = App.settingsStore.dpToPx(96f);
        this.cellHeight = App.settingsStore.dpToPx(96f);
        // The vertical gap comes from a dimension resource, read once here and kept fixed.
        this.verticalGap = pContext.getResources().getDimensionPixelSize(2131166343);
    }
    
    @Override
    public final void onLayout(final boolean changed, final int l, final int t, final int r, final int b)
    {
        int i = 0;
        final int childCount = getChildCount();
        for (i = 0; i < childCount; i++)
        {
            final View child = getChildAt(i);
            
            // Children fill a row before the next: with 3 columns, child 4 sits at row 1, column
            // 1.
            final int rowIndex = i / this.columns;
            final int colIndex = i % this.columns;        
            final int offX = colIndex * this.cellHeight + (colIndex + 1) * this.horizontalGap;
            final int offY = rowIndex * this.cellWidth + (rowIndex + 1) * this.verticalGap;

            // --- without gap the last column and row fill up to the border ---
            int x2;
            // With no gap, the last column reaches the right edge (r - l), and the last row reaches the
            // bottom (b - t).
            if (this.horizontalGap == 0 && colIndex == this.columns - 1)
            {
                x2 = r - l;
            }
            else
            {
                x2 = offX + this.cellHeight;
            }
            int y2;
            if (this.verticalGap == 0 && rowIndex == this.rows - 1)
            {
                y2 = b - t;
            }
            else
            {
                y2 = offY + this.cellWidth;
            }
            child.layout(offX, offY, x2, y2);
        }
    }

    @Override
    public final void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec)
    {
        this.measuredWidth = MeasureSpec.getSize(pWidthMeasureSpec);
        
        // --- compute columns ---    
        this.columns = Math.max(1, this.measuredWidth / Math.max(1, this.cellHeight));
        this.rows = getChildCount() / this.columns;
        // Rounds up so a partly filled last row counts: 7 children in 3 columns make 3 rows.
        if (getChildCount() % this.columns > 0)
        {
            this.rows++;
        }
        // The leftover width is split into columns + 1 equal gaps, one before each column and one
        // after the last: (1080 - 864) / 4 = 54 px.
        this.horizontalGap = (this.measuredWidth - this.cellHeight * this.columns) / (this.columns + 1);

        // Each row adds one cell height and one vertical gap, matching onLayout, which puts a gap
        // above every row.
        final int measuredHeight = this.rows * this.cellWidth + this.rows * this.verticalGap;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final View childView = getChildAt(i);
            final int visibility = childView.getVisibility();
            
            if (visibility != View.GONE)
            {
                // --- set max width of child ---
                childView.measure(this.measuredWidth, measuredHeight);
            }
        }
        // --- return ---
        setMeasuredDimension(this.measuredWidth, measuredHeight);
    }
}
