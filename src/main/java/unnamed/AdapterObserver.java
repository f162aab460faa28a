package unnamed;

import android.database.DataSetObserver;

import de.bravitro.droid.setlist.SetListActivity;

/**
 * Watches a list adapter of a screen; kind chooses the screen: 4 a store item list, whose empty
 * panel follows the content, 5 the set list, whose bars follow the content.
 */
public final class AdapterObserver extends DataSetObserver {

    public final int kind;

    public final Object owner;

    public AdapterObserver(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        update();
    }

    @Override
    public void onInvalidated() {
        update();
    }

    private void update() {
        switch (kind) {
            case 4:
                ((AbstractStoreItemListActivity) owner).updateEmptyView();
                break;
            default:
                // the bar buttons depend on the entries shown (selection, count)
                SetListActivity activity = (SetListActivity) owner;
                if (activity.navigationController != null) {
                    activity.navigationController.refresh();
                }
                break;
        }
    }
}
