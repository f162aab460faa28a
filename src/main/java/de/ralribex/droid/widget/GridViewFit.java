package de.ralribex.droid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

import unnamed.App;
import unnamed.AttrIds2;
import unnamed.NullSafeCollections;
import unnamed.GridItemAdapter;

/**
 * Grid view fitting its cells to the available size.
 */
public class GridViewFit extends GridView
{
    /**
     * stored width
     */
    public int columnWidth = 0;

    /**
     * the number of columns
     */
    public int numColumns;

    /**
     * Total number of rows
     */
    public int numRows;

    /**
     * the stored row height
     */
    public int rowHeight = 0;

    /**
     * @param pContext not null
     * @param pAttrs may be null
     */
    public GridViewFit(final Context pContext, final AttributeSet pAttrs)
    {
        super(pContext, pAttrs);
        // --- check attribute ---
        if (pAttrs != null)
        {
            // --- read attributes ---
            try (TypedArray a =
                getContext().obtainStyledAttributes(pAttrs, AttrIds2.CUSTOM_ATTRS))
            {
                // Missing attributes give 0, which setNumColumns below raises to 1.
                this.numColumns = a.getInt(0, 0);
                this.numRows = a.getInt(1, 0);
            }
        }
        // --- use specific stretch mode
        setStretchMode(STRETCH_COLUMN_WIDTH);
        setNumColumns(this.numColumns);
    }

    /**
     * @param pWidth the width of the view
     * @param pHeight the height of the view
     */
    public final void updateCellSize(final int pWidth, final int pHeight)
    {
        // A count of zero is treated as 1, to avoid dividing by zero.
        final int columns = this.numColumns == 0 ? 1 : this.numColumns;
        this.columnWidth = pWidth / columns;

        final int rows = this.numRows == 0 ? 1 : this.numRows;
        this.rowHeight = pHeight / rows;
    }

    /**
     * passes the cell size to the adapter
     */
    public final void updateAdapterLayout()
    {
        final ListAdapter adapter = getAdapter();
        if (adapter instanceof GridItemAdapter)
        {
            // The grid lays out the columns itself; the adapter sizes each cell's row.
            ((GridItemAdapter) adapter).rowHeight = this.rowHeight;
            // --- trigger update ---
            setAdapter(adapter);
        }
    }

    /**
     * fits the grid view to the content size
     */
    public final void fitToContent()
    {
        // --- look for grid adapter ---
        final ListAdapter adapter = getAdapter();
        if (adapter instanceof GridItemAdapter)
        {
            final GridItemAdapter gridAdapter = (GridItemAdapter) adapter;
            final ArrayList<String> listItems = gridAdapter.getAllItems();

            if (!NullSafeCollections.isEmpty(listItems) && getHeight() > 0)
            {
                // --- compute optimal number of columns ---
                int numOfColumns = 1;
                if (!NullSafeCollections.isEmpty(listItems) && getHeight() > 0)
                {
                    // --- estimate size of one item ---
                    int maximumTextLength = 5;
                    for (final String currentItem : listItems)
                    {
                        maximumTextLength = Math.max(currentItem.length(), maximumTextLength);
                    }

                    numOfColumns =
                        Math.min(App.sensorHelper.getScreenWidthPx() / (maximumTextLength * 12),
                            listItems.size());
                    // Columns grow until rows are taller than 20 dp or only one row is left. The
                    // row count reaches 1 once columns reach the item count, so the loop ends.
                    for (;;)
                    {
                        final int rowCount =
                            (int) Math.ceil(1.0f * listItems.size() / Math.max(1, numOfColumns));
                        final float rowHeightPx = 1.0f * getHeight() / rowCount;
                        // --- desired row height above 20 dp ---
                        final int rowHeightDp = App.settingsStore.pxToDp(rowHeightPx);
                        if (rowHeightDp > 20 || rowCount <= 1)
                        {
                            break;
                        }
                        numOfColumns++;
                    }
                }

                final int rowCount =
                    (int) Math.ceil(1.0f * listItems.size() / Math.max(1, numOfColumns));
                // --- correct for last row ---
                final int column = listItems.size() / rowCount;
                int newNumColumns;
                if (listItems.size() % rowCount > 0)
                {
                    newNumColumns = column + 1;
                }
                else
                {
                    newNumColumns = column;
                }
                setNumColumns(newNumColumns);
                // --- correct rows ---
                setNumRows(rowCount);

                final int rowHeightDp = App.settingsStore.pxToDp(getHeight() * 1.0f / rowCount);
                final int textSizeResource;
                // Rows at least as tall as this threshold get the larger text size.
                if (rowHeightDp >= App.settingsStore.dimenToDp(2131165378))
                {
                    // --- use larger text mode ---
                    textSizeResource = 2131165355;
                }
                else
                {
                    textSizeResource = 2131165361;
                }
                // The row height is rounded down to whole dp before being converted back to px.
                gridAdapter.rowHeight = App.settingsStore.dpToPx(rowHeightDp);
                gridAdapter.textSizeRes = textSizeResource;
                invalidateViews();
                updateCellSize(getMeasuredWidth(), getMeasuredHeight());
                updateAdapterLayout();
            }
        }
    }
    
    /**
     * @return the numColumns
     */
    @Override
    public int getNumColumns()
    {
        return this.numColumns;
    }

    /**
     * @return the numRows
     */
    public int getNumRows()
    {
        return this.numRows;
    }

    @Override
    public final void onMeasure(final int pWidthMeasureSpec,
        final int pHeightMeasureSpec)
    {
        if (pWidthMeasureSpec == 0 || pHeightMeasureSpec <= 0)
        {
            super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
            return;
        }

        super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
        // --- compute view sizes ---
        final int specWidth = View.MeasureSpec.getSize(pWidthMeasureSpec);
        final int specHeight = View.MeasureSpec.getSize(pHeightMeasureSpec);
        // --- update size ---
        updateCellSize(specWidth, specHeight);
        // The view always takes the full spec size, whatever the spec mode.
        setMeasuredDimension(specWidth, specHeight);
    }

    /*
     * resize the gridview to fit its contents
     */
    @Override
    public final void onSizeChanged(final int pWidth, final int pHeight, final int pOldw,
        final int pOldh)
    {
        super.onSizeChanged(pWidth, pHeight, pOldw, pOldh);

        // ---- update size ---
        updateCellSize(pWidth, pHeight);
        updateAdapterLayout();
        // --- only if due --- 
        if (pHeight > 0)
        {
            fitToContent();
        }
    }

    @Override
    public void setNumColumns(final int pNumColumns)
    {
        int newNumColumns = pNumColumns;
        // Values below 1 are raised to 1, so numColumns is always at least 1 after this call.
        if (pNumColumns < 1)
        {
            newNumColumns = 1;
        }
        this.numColumns = newNumColumns;
        super.setNumColumns(newNumColumns);
    }

    /**
     * @param pNumRows the numRows to set
     */
    public void setNumRows(final int pNumRows)
    {
        this.numRows = pNumRows;
    }
}
