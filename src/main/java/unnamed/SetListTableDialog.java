/*
 * Builds the body of a prompt dialog that shows the set list as a table. setupExtra adds an
 * optional header line, then derives the extra columns from the set-list display fields, adds a
 * header row and one row per entry, and wraps the table in a horizontal scroll view.
 * setHeaderTitle and tableWidth take effect only if set before setupExtra runs. Each row is built
 * by the row helper.
 */
package unnamed;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.chords.setlist.model.SetListEntry;

/**
 * The set list as a table: one row a entry, with its number, its name and the fields the set list
 * shows (the display fields of the set-list settings), a duration as "m:ss".
 */
public final class SetListTableDialog extends PromptDialog {

    public final SetList setList;

    /** the width of the list the table replaces; the table is at least as wide */
    public int tableWidth;

    /**
     * Null means no header line is added.
     */
    public Integer headerTitleResId;

    public SetListTableDialog(BaseActivity activity, SetList setList, String title) {
        super(activity, title, 4);
        this.setList = setList;
    }

    public void setHeaderTitle(int resId) {
        headerTitleResId = resId;
    }

    @Override
    public void setupExtra(LinearLayout layout) {
        Context context = layout.getContext();
        if (headerTitleResId != null) {
            TextView header = new TextView(context);
            header.setText(headerTitleResId);
            layout.addView(header);
        }
        // Columns keep the order of first appearance across the display-field groups; for example,
        // groups [NAME, A] and [A, DURATION] give columns A, DURATION.
        List<ChordSheetItemType> columns = new ArrayList<>();
        ChordSheetItemType[][] fields = AppModels.getSetList().getDisplayFields();
        if (fields != null) {
            for (ChordSheetItemType[] group : fields) {
                for (ChordSheetItemType type : group) {
                    // NAME is skipped because it always has its own second column.
                    if (type != null && type != ChordSheetItemType.NAME && !columns.contains(type)) {
                        columns.add(type);
                    }
                }
            }
        }
        TableLayout table = new TableLayout(context);
        List<String> head = new ArrayList<>();
        head.add("#");
        // Header cells show the enum constant names as they are.
        head.add(ChordSheetItemType.NAME.name());
        for (ChordSheetItemType type : columns) {
            head.add(type.name());
        }
        table.addView(row(context, head));
        int number = 1;
        for (SetListEntry entry : setList.getEntries()) {
            List<String> cells = new ArrayList<>();
            // Entries are numbered from 1 in list order.
            cells.add(String.valueOf(number++));
            cells.add(entry.getName() != null ? entry.getName() : "");
            for (ChordSheetItemType type : columns) {
                Object value = entry.getValue(type);
                // An Integer duration of zero or less gives an empty cell; other value types are
                // shown through String.valueOf.
                if (type == ChordSheetItemType.DURATION && value instanceof Integer) {
                    value = ((Integer) value) > 0 ? TimeUtils.formatMinutesSeconds((Integer) value) : null;
                }
                cells.add(value != null ? String.valueOf(value) : "");
            }
            table.addView(row(context, cells));
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        // With tableWidth zero or less, the table keeps its natural width.
        if (tableWidth > 0) {
            table.setMinimumWidth(tableWidth);
        }
        scroll.addView(table);
        layout.addView(scroll);
    }

    private static TableRow row(Context context, List<String> cells) {
        TableRow row = new TableRow(context);
        // Padding is 4 dp converted to pixels and truncated, so a density of 1.5 gives 6 px on
        // each side.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        for (String cell : cells) {
            TextView view = new TextView(context);
            view.setText(cell);
            view.setPadding(padding, padding, padding, padding);
            row.addView(view);
        }
        return row;
    }
}
