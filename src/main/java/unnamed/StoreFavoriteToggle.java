package unnamed;

/**
 * The favorite toggle of the store list's menu: checked while a selected item is a favorite.
 */
public final class StoreFavoriteToggle implements IndexedItem {
    public final AbstractStoreItemListActivity activity;
    public final int kind;

    public StoreFavoriteToggle(AbstractStoreItemListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The favourite icon of the menu entry; the bar's button tints it while checked. */
    @Override
    public int getIndex() {
        return 2131231334;
    }

    @Override
    public boolean isChecked() {
        // The bar builds its buttons before the list exists; nothing is selected then.
        return activity.listAdapter != null && activity.hasItemWithFlag(true);
    }

    @Override
    public void setChecked(boolean checked) {
        activity.setItemsFavorite(checked);
    }
}
