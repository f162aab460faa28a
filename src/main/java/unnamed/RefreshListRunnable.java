package unnamed;

/**
 * Refreshes a store item list and scrolls to its selection, run after the list's filter changed.
 */
public final class RefreshListRunnable implements Runnable {

    public final AbstractStoreItemListActivity activity;

    public final int kind;

    public RefreshListRunnable(AbstractStoreItemListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.refreshListAndScroll();
    }
}
