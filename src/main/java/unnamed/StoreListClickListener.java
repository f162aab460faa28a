package unnamed;

import android.view.View;

/**
 * The store list's buttons, by kind: 0 (an empty songbook) opens the song import, 1 (an empty
 * list of items the user makes) starts a new item, 2 (the load confirmation) loads the selected
 * item.
 */
public final class StoreListClickListener implements View.OnClickListener {

    public final AbstractStoreItemListActivity activity;
    public final int kind;

    public StoreListClickListener(AbstractStoreItemListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                App.dialogs.openSongImport(activity);
                break;
            case 1:
                // the action menu's "new item"
                activity.accepts(2131297991);
                break;
            default:
                activity.loadSelectedItem();
                break;
        }
    }
}
