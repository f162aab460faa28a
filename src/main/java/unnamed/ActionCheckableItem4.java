package unnamed;

/**
 * The favorite toggle of the store list's menu: checked while a selected item is a favorite.
 */
public final class ActionCheckableItem4 implements Checkable2 {
    public final AbstractStoreItemListActivity activity;
    public final int kind;

    public ActionCheckableItem4(AbstractStoreItemListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean isChecked() {
        return activity.hasItemWithFlag(true);
    }

    @Override
    public void setChecked(boolean checked) {
        activity.setItemsFavorite(checked);
    }
}
