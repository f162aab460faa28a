package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * A single click on a row of the store list: selects the row (in multiple choice it toggles its
 * check) and refreshes the buttons that depend on the selection.
 */
public final class ItemContextMenuListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final AbstractStoreItemListActivity activity;

    public ItemContextMenuListener(int kind, AbstractStoreItemListActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.listAdapter.setSelectedPosition(position, true);
        activity.updateButtonStates();
    }
}
