/*
 * A ListView that refreshes its own adapter whenever it is invalidated, and always reports the
 * public adapter field as its adapter.
 */
package unnamed;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class AutoRefreshListView extends ListView {

    public ColumnLayoutAdapter adapter;

    public AutoRefreshListView(Context context) {
        super(context);
    }

    @Override
    public final void invalidate() {
        // The adapter is told its data changed before the redraw is requested; with no adapter
        // set, only the redraw happens.
        BaseAdapter baseAdapter = this.adapter;
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
        super.invalidate();
    }

    @Override
    public final ListAdapter getAdapter() {
        return this.adapter;
    }
}
