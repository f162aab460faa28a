/*
 * Shows the logbook's entries as a sorted copy in a multiple-choice ListScreen with every row
 * ticked. When OK is pressed, each unticked row's entry is removed from the logbook, which is then
 * notified, and the logbook screen refreshes. onClick reads the ticks from the screen's listView,
 * so it needs the screen that createConfirmListener stored.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;

import de.bravitro.droid.R;
import de.bravitro.droid.logbook.LogbookActivity;

/**
 * The logbook's entries in a {@link ListScreen}, all ticked; the entries left ticked on OK stay in
 * the logbook, the others are removed, and the logbook screen is updated.
 */
public final class ListSelectionListener implements ListData, View.OnClickListener {

    public final LogbookActivity activity;

    /** the entries as listed, sorted */
    public final ArrayList<String> entries;

    /**
     * Set when ListScreen's constructor calls createConfirmListener, before OK can be pressed.
     */
    public ListScreen screen;

    public ListSelectionListener(LogbookActivity activity) {
        this.activity = activity;
        LogbookSettings logbook = AppModels.getLogbook();
        entries = logbook.entries != null ? new ArrayList<>(logbook.entries) : new ArrayList<>();
        // Rows are built from this list, so row i stands for entries.get(i), which onClick relies
        // on.
        Collections.sort(entries);
    }

    @Override
    public String getListTitle() {
        return activity.getString(R.string.logbook);
    }

    @Override
    public String[] getListItems() {
        return entries.toArray(new String[0]);
    }

    @Override
    public boolean isMultipleChoice() {
        return true;
    }

    @Override
    public boolean isItemChecked(int position) {
        return true;
    }

    @Override
    public View.OnClickListener createConfirmListener(ListScreen screen) {
        this.screen = screen;
        return this;
    }

    @Override
    public void onClick(View view) {
        ListView listView = screen.listView;
        LogbookSettings logbook = AppModels.getLogbook();
        // With no live entries there is nothing to remove, and the screen is not updated.
        if (logbook.entries == null) {
            return;
        }
        for (int i = 0; i < entries.size(); i++) {
            if (!listView.isItemChecked(i)) {
                // Removes by value from the live list, so other entries added since are kept.
                logbook.entries.remove(entries.get(i));
            }
        }
        logbook.notifyChanged(null);
        activity.updateUI();
    }
}
