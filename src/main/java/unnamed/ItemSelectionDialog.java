package unnamed;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A dialog with a list of entries to tick (kind 2: the tools of the toolbox, with a filter by
 * kind). entries holds all entries, items the ones the list shows; the ticks are kept in the
 * entries' checked flags, so they survive a change of the filter.
 */
public class ItemSelectionDialog extends UrlHost {

    public final int kind;
    public final BaseActivity context;
    public boolean fullscreen;
    /** all entries (HelpEntry) */
    public ArrayList entries;
    /** the entries the list shows */
    public ArrayList items;
    /** the text view that names the filter */
    public View selectionText;
    /** the filter's spinner model */
    public SpinnerModel spinnerModel;
    public View listView;
    public ToolAdapter adapter;

    public ItemSelectionDialog(BaseActivity activity, int kind) {
        super(activity);
        this.context = activity;
        this.kind = kind;
        matchWidth = true;
    }

    /**
     * Shows the entries in the list. The first time each entry starts ticked when it is hidden
     * (entry.hidden: not in the toolbox, so on the dashboard), as the OK button reads the ticks;
     * later the ticks made so far are kept.
     */
    public void setEntries(ArrayList list) {
        if (items == null) {
            for (Object entry : list) {
                ((HelpEntry) entry).checked = ((HelpEntry) entry).hidden;
            }
        } else {
            syncCheckedItems();
        }
        items = list;
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
        ListView view = (ListView) listView;
        for (int i = 0; i < list.size(); i++) {
            view.setItemChecked(i, ((HelpEntry) list.get(i)).checked);
        }
    }

    /** Copies the list's ticks into the shown entries' checked flags. */
    public void syncCheckedItems() {
        if (items == null) {
            return;
        }
        SparseBooleanArray checked = ((ListView) listView).getCheckedItemPositions();
        for (int i = 0; i < items.size(); i++) {
            ((HelpEntry) items.get(i)).checked = checked != null && checked.get(i);
        }
    }
}
