package unnamed;

import android.database.DataSetObserver;

import de.bravitro.droid.setlist.SetListActivity;

/**
 * Follows the content of a screen's list adapter: kind 4, a store item list, shows or hides its
 * empty view and enables its buttons for the new content; kind 5, a set list, sums the durations
 * of its entries again.
 */
public final class AdapterObserver extends DataSetObserver {
    public final int kind;
    public final Object owner;

    public AdapterObserver(final int kind, final Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        if (kind == 4) {
            final AbstractStoreItemListActivity activity = (AbstractStoreItemListActivity) owner;
            activity.updateEmptyView();
            activity.updateButtonStates();
        } else {
            ((SetListActivity) owner).updateTotalDuration();
        }
    }
}
