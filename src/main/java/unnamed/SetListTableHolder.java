/*
 * Mutable holder for a set list's table: owning activity, label, size, selected cell, per-cell
 * types and TableLayout.
 */
package unnamed;

import android.widget.TableLayout;

import de.bravitro.droid.setlist.SetListActivity;

public final class SetListTableHolder {
    public SetListActivity activity;
    public String label;
    public int rows;
    public int columns;
    public int selectedRow;
    public int selectedColumn;
    public ChordSheetItemType[][] cells;
    public TableLayout table;
}
