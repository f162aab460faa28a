// Stand-in for SortableTableView's TableView (de.codecrafters.tableview), which no Maven registry
// serves: a header row above a list of data rows. The app brings its own header and data adapters
// and column model (decompiled into unnamed/); this view only puts them on screen. Written from
// this app's callers; only what they call.
package de.codecrafters.tableview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import unnamed.ColumnConfig;
import unnamed.ColumnLayoutAdapter;
import unnamed.DrawableProvider;
import unnamed.StringTableDataAdapter;
import unnamed.WeightedColumnConfig;

public class TableView extends LinearLayout {

    private final LinearLayout headerContainer;
    private final ListView dataList;
    private ListAdapter headerAdapter;
    private ListAdapter dataAdapter;
    private ColumnConfig columnModel;
    private DrawableProvider rowBackgrounds;
    private int columnCount;

    private final DataSetObserver headerObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            showHeader();
        }
    };

    public TableView(Context context) {
        this(context, null);
    }

    /**
     * Ignores the attribute set, unlike the library's TableView, which reads settings such as the
     * column count and header colour from its XML attributes.
     */
    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerContainer = new LinearLayout(context);
        addView(headerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dataList = new ListView(context);
        addView(dataList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * Only stores the count, which comes back from getColumnCount and changes no columns on
     * screen, whereas the library's TableView applies a new count to its column model and redraws
     * the table.
     */
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setHeaderAdapter(ListAdapter adapter) {
        if (headerAdapter != null) {
            headerAdapter.unregisterDataSetObserver(headerObserver);
        }
        headerAdapter = adapter;
        applyColumnModel(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(headerObserver);
        }
        showHeader();
    }

    /** The column widths, handed to the header and data adapters as the table does. */
    public void setColumnModel(ColumnConfig columnModel) {
        this.columnModel = columnModel;
        applyColumnModel(headerAdapter);
        applyColumnModel(dataAdapter);
        showHeader();
        dataList.invalidateViews();
    }

    public void setDataAdapter(ListAdapter adapter) {
        dataAdapter = adapter;
        applyColumnModel(adapter);
        dataList.setAdapter(adapter == null ? null : new RowAdapter(adapter));
    }

    public void setHeaderBackgroundColor(int color) {
        headerContainer.setBackgroundColor(color);
    }

    /** Gives each data row its background by row index. */
    public void setDataRowBackgroundProvider(DrawableProvider provider) {
        rowBackgrounds = provider;
        dataList.invalidateViews();
    }

    @Override
    public void invalidate() {
        super.invalidate();
        if (dataList != null) {
            dataList.invalidateViews();
        }
    }

    /** The header adapter sizes its cells by the table's width: a new width builds the header again. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(this::showHeader);
        }
    }

    private void applyColumnModel(ListAdapter adapter) {
        if (columnModel != null && adapter instanceof ColumnLayoutAdapter) {
            ((ColumnLayoutAdapter) adapter).columnConfig = columnModel;
        } else if (columnModel instanceof WeightedColumnConfig
                && adapter instanceof StringTableDataAdapter) {
            ((StringTableDataAdapter) adapter).columnConfig = (WeightedColumnConfig) columnModel;
        }
    }

    private void showHeader() {
        headerContainer.removeAllViews();
        if (headerAdapter != null && headerAdapter.getCount() > 0) {
            View header = headerAdapter.getView(0, null, this);
            headerContainer.addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Passes rows through and sets their backgrounds. */
    private final class RowAdapter extends android.widget.BaseAdapter {
        private final ListAdapter rows;

        RowAdapter(ListAdapter rows) {
            this.rows = rows;
            rows.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getCount() {
            return rows.getCount();
        }

        @Override
        public Object getItem(int position) {
            return rows.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return rows.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = rows.getView(position, convertView, parent);
            if (rowBackgrounds != null && row != null) {
                row.setBackground(rowBackgrounds.getDrawable(position));
            }
            return row;
        }
    }
}
