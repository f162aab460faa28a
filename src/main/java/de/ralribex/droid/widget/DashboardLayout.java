/*
 * Lays out the visible children in an evenly spaced grid that fills the view, giving every
 * TextView child one shared text size and shrinking DashboardButton icons that would not fit their
 * row. onMeasure measures visible children twice, first with an upper bound to find the widest and
 * tallest, then exactly at that largest size, and stores both maxima in fields. onLayout needs a
 * measure pass first: it counts visible children, asks a GridLayoutCalculator for rows, columns,
 * spacing and offset, caps the margins, finds the smallest fitted text size over all texts and
 * then places each child. GONE children are skipped in every loop and take no cell.
 */
package de.ralribex.droid.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import unnamed.App;
import unnamed.GridLayoutCalculator;
import unnamed.ThemeDrawables;

/**
 * Layout arranging its visible children in a grid which fits the available size.
 */
public class DashboardLayout extends ViewGroup
{

    /**
     * the maximum margin between the children in dp
     */
    private static final int DEFAULT_CHILD_MARGIN = 4;


    /**
     * 
     * the maximum height of a button in pixel
     */
    public int maxButtonHeight = App.settingsStore.dpToPx(80f);
    
    /**
     * Largest measured width of a visible child, set in onMeasure and passed to the grid
     * calculator in onLayout.
     */
    public int maxChildWidth;

    /**
     * Largest measured height of a visible child, set alongside maxChildWidth.
     */
    public int maxChildHeight;

    /**
     * @param pContext not null
     * @param pAttrs may be null
     */
    public DashboardLayout(final Context pContext, final AttributeSet pAttrs)
    {
        super(pContext, pAttrs, 0);
    }
    
    @SuppressWarnings("nls")
    @Override
    public final void onLayout(final boolean changed, final int l, final int t, final int r, final int b)
    {
        final int viewWidth = r - l;
        final int viewHeightPx = b - t;
        final int defaultMargin = App.settingsStore.dpToPx(DEFAULT_CHILD_MARGIN);
        int count = 0;
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE)
            {
                count++;
            }
        }
        // With no visible children nothing is placed, which also keeps the divisions by rows and
        // cols below from running.
        if (count == 0)
        {
            return;
        }
        
        // --- compute size ---
        GridLayoutCalculator calculator = new GridLayoutCalculator();
        calculator.count = count;
        calculator.width = viewWidth;
        calculator.height = viewHeightPx;
        // rows, cols, spacing and offsetX are read after the second computeGrid call, which uses
        // the preferred button size for both dimensions.
        calculator.computeGrid(this.maxChildWidth, this.maxChildHeight);
        final int preferredButtonSize = App.settingsStore.dimenToPx(2131165275);
        calculator.computeGrid(preferredButtonSize, preferredButtonSize);
        final int rows = calculator.rows;
        final int cols = calculator.cols;
        // Spacing is clamped to between zero and the default margin: with 4 dp at density 2, a
        // computed spacing of 20 px becomes 8 px.
        int childMargin = Math.max(0, calculator.spacing);
        final int horizontalMargin = calculator.offsetX;
        if (childMargin > defaultMargin)
        {
            childMargin = defaultMargin;
        }
        final int horizontalSpacing;
        if (horizontalMargin > defaultMargin)
        {
            horizontalSpacing = defaultMargin;
        }
        else
        {
            horizontalSpacing = horizontalMargin;
        }
        
        // --- apply ---
        final int childWidth = (viewWidth - horizontalSpacing * (rows + 1)) / rows;
        // Likewise cols divides the height: height 400, margin 8 and cols 2 give (400 - 24) / 2 =
        // 188 px.
        final int childHeight = (viewHeightPx - childMargin * (cols + 1)) / cols;
        
        Rect targetRect = new Rect(0, 0, childWidth, childHeight);

        // --- check text size ---
        int minimumSize = Integer.MAX_VALUE;
        Rect lastBounds = null;
        for (int i = 0; i < childCount; i++)
        {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE)
            {
                if (child instanceof TextView)
                {
                    // --- smallest text size fitting all texts ---
                    final TextView textView = (TextView) child;
                    String textToDraw = String.valueOf(textView.getText());
                    // Each text is fitted into a rectangle of one cell's size, given the view's
                    // current text size in pixels.
                    final int fittingSize = App.settingsStore.getFittedTextSize(textToDraw, targetRect, (int) textView.getTextSize());
                    // lastBounds is measured only when a new minimum appears, so it holds the
                    // bounds of the text that set the smallest size, drawn at that size; the icon
                    // check below uses its height.
                    if (minimumSize > fittingSize)
                    {
                        minimumSize = Math.min(minimumSize, fittingSize);

                        Paint paint = ThemeDrawables.createTextPaint(minimumSize);
                        paint.setTextSize(minimumSize);
                        lastBounds = new Rect();
                        paint.getTextBounds(textToDraw, 0, textToDraw.length(), lastBounds);
                    }
                }
            }
        }
        
        // --- apply size individually ---
        final int rowLarge = Math.min(childHeight, this.maxButtonHeight);
        // The spare height is shared among cols + 1 gaps: height 400, cols 2 and rowLarge 160 give
        // (400 - 320) / 3 = 26 px per gap.
        final int childMarginY = (viewHeightPx - cols * rowLarge) / (cols + 1);
        int index = 0;
        for (int i = 0; i < childCount; i++)
        {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
            {
                continue;
            }
            // Placement fills each line before the next: with rows 3, the sixth visible child
            // (index 5) lands at colIndex 2, rowIndex 1.
            final int rowIndex = index / rows;
            final int colIndex = index % rows;
            final int offX = colIndex * childWidth + (colIndex + 1) * horizontalSpacing;

            final int offY = rowIndex * rowLarge + (rowIndex + 1) * childMarginY;
            // Every visible TextView gets the shared minimum so all labels match in size.
            if (child instanceof TextView)
            {
                final TextView textView = (TextView) child;
                // with pixel specified!
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, minimumSize);
            }
            if (lastBounds != null && child instanceof DashboardButton)
            {
                DashboardButton dashboardButton = (DashboardButton) child;
                final int verticalSpacing = child.getPaddingBottom() + child.getPaddingTop();

                final int currentSize = dashboardButton.getIconSize();
                final int textHeight = lastBounds.height();
                final int ideal = textHeight + App.settingsStore.dimenToPx(2131166339);
                // The icon shrinks only when icon, text block and vertical padding exceed the row:
                // rowLarge 160, ideal 40, padding 16 and icon 120 give 176 > 160, so the icon
                // becomes 160 - 40 - 16 = 104 px.
                if (rowLarge < currentSize + ideal + verticalSpacing)
                {
                    App.logger.debug("onLayout change IconSize: " + currentSize);
                    dashboardButton.setIconSize(rowLarge - ideal - verticalSpacing);
                }
            }
            // Every child gets the same childWidth by rowLarge box, regardless of the size it
            // measured.
            child.layout(offX, offY, offX + childWidth, offY + rowLarge);
            // index advances only for visible children, so GONE children leave no hole in the
            // grid.
            index++;
        }
    }
    
    @Override
    public final void onMeasure(final int pWidthMeasureSpec, final int pHeightMeasureSpec)
    {
        // The maxima are reset each pass so a child that shrank or was hidden no longer counts.
        this.maxChildWidth = 0;
        this.maxChildHeight = 0;
        // First pass: an AT_MOST bound lets each child report its natural size.
        final int child_mWidthSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(pWidthMeasureSpec), MeasureSpec.AT_MOST);
        final int child_mHeightSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(pWidthMeasureSpec), MeasureSpec.AT_MOST);
        // --- calculate maximum ---
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            final View childView = getChildAt(i);
            final int visibility = childView.getVisibility();
            
            if (visibility != View.GONE)
            {
                childView.measure(child_mWidthSpec, child_mHeightSpec);
                this.maxChildWidth = Math.max(this.maxChildWidth, childView.getMeasuredWidth());
                this.maxChildHeight = Math.max(this.maxChildHeight, childView.getMeasuredHeight());
            }
        }

        // --- apply measuring ---
        final int measureChildWidthSpec = MeasureSpec.makeMeasureSpec(this.maxChildWidth,
            MeasureSpec.EXACTLY);
        // Second pass: every visible child is forced to exactly the largest width and height, so
        // all cells start equal.
        final int measureChildHeightSpec = MeasureSpec.makeMeasureSpec(this.maxChildHeight,
            MeasureSpec.EXACTLY);
        
        for (int i = 0; i < childCount; i++)
        {
            final View childView = getChildAt(i);
            final int visibility = childView.getVisibility();
            
            if (visibility != View.GONE)
            {
                childView.measure(measureChildWidthSpec, measureChildHeightSpec);
            }
        }
        // --- return ---
        setMeasuredDimension(View.resolveSize(this.maxChildWidth, pWidthMeasureSpec),
            resolveSize(this.maxChildHeight, pHeightMeasureSpec));
    }

    /**
     * @param pMaxButtonHeight the maxButtonHeight to set
     */
    public void setMaxButtonHeight(final int pMaxButtonHeight)
    {
        // Read in onLayout, so a new value applies from the next layout pass.
        this.maxButtonHeight = pMaxButtonHeight;
    }
}
