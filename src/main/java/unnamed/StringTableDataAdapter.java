package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The data rows of a table (the sortable table view's simple data adapter): one row a String
 * array, one cell a column, each cell as wide as its column's weight share of the row (as the
 * header's ColumnLayoutAdapter lays out its cells), with the paddings and the gravity of each
 * column.
 */
public final class StringTableDataAdapter extends ArrayAdapter<String[]> {

    public WeightedColumnConfig columnConfig;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    /** the gravity of each column's cells; null for left */
    public int[] gravities;

    public StringTableDataAdapter(Context context, WeightedColumnConfig columnConfig, List<String[]> rows) {
        super(context, 0, rows);
        this.columnConfig = columnConfig;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(getContext());
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.setGravity(Gravity.CENTER_VERTICAL);
        String[] cells = getItem(position);
        int columns = columnConfig.columnCount;
        int total = 0;
        for (int c = 0; c < columns; c++) {
            total += weight(c);
        }
        int unit = total > 0 ? parent.getWidth() / total : 0;
        for (int c = 0; c < columns; c++) {
            TextView cell = new TextView(getContext());
            // Rows may be shorter than the header; the missing cells stay empty.
            if (cells != null && c < cells.length) {
                cell.setText(cells[c]);
            }
            cell.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            cell.setGravity(gravities != null && c < gravities.length ? gravities[c] : Gravity.LEFT);
            cell.setSingleLine();
            cell.setEllipsize(TextUtils.TruncateAt.END);
            cell.setLayoutParams(new LinearLayout.LayoutParams(weight(c) * unit, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(cell);
        }
        return row;
    }

    private int weight(int column) {
        Integer weight = columnConfig.columnWeights.get(column);
        return weight == null ? 1 : weight;
    }
}
