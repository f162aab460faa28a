package unnamed;

import android.content.Context;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * A read-only table of settings: one row a setting, its name and its current text. entries holds
 * the current texts in row 0 and the names in row 1, position by position.
 */
public final class SettingsTable extends TableLayout {
    public AbstractQuizActivity owner;
    public String[][] entries;

    public SettingsTable(Context context) {
        super(context);
    }

    /** builds one row per entry; without entries the table stays empty */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        removeAllViews();
        if (entries == null) {
            return;
        }
        setColumnShrinkable(1, true);
        Context context = getContext();
        int gap = App.settingsStore.dimenToPx(2131166352);
        for (int i = 0; i < entries[0].length; i++) {
            TableRow row = new TableRow(context);
            TextView name = new TextView(context);
            name.setText(entries[1][i]);
            name.setPadding(gap, gap / 2, gap, gap / 2);
            TextView value = new TextView(context);
            value.setText(entries[0][i]);
            value.setPadding(gap, gap / 2, gap, gap / 2);
            row.addView(name);
            row.addView(value);
            addView(row);
        }
    }
}
