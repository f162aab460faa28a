/*
 * Handles a click on one checkbox row of a CheckableSpinnerAdapter. It updates the selected flags
 * in the adapter's shared item list, then reports the list to the adapter's listener and redraws.
 * Row 0 works as a select-all row.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import java.util.ArrayList;

public final class ChannelCheckListener implements View.OnClickListener {
    public final int position;
    public final CheckableSpinnerAdapter adapter;

    public ChannelCheckListener(final int position, final CheckableSpinnerAdapter checkableSpinnerAdapter) {
        this.position = position;
        adapter = checkableSpinnerAdapter;
    }

    @Override
    public final void onClick(final View view) {
        final boolean checked = ((CompoundButton) view).isChecked();
        final ArrayList items = adapter.items;
        // Row 0 copies its checkbox state to every item, itself included. Items flagged
        // excludedFromSelectAll always end up unselected, even when the box is checked. Any other
        // row first clears row 0, so select-all no longer shows as checked, and then sets only its
        // own item.
        if (position == 0) {
            for (final Object next : items) {
                final MultiSelectSpinnerItem item = (MultiSelectSpinnerItem) next;
                boolean selected2;
                if (checked && !item.excludedFromSelectAll) {
                    selected2 = true;
                } else {
                    selected2 = false;
                }
                item.selected = selected2;
            }
        } else {
            ((MultiSelectSpinnerItem) items.get(0)).selected = false;
            ((MultiSelectSpinnerItem) items.get(position)).selected = checked;
        }
        // The listener receives the adapter's own list after every flag is written.
        // notifyDataSetChanged then redraws the checkboxes from that same list.
        adapter.listener.onItemsChanged(items);
        adapter.notifyDataSetChanged();
    }
}
