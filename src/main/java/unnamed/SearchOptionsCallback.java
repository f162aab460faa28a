package unnamed;

/**
 * After the store list's search option (where to search) was picked: the list shows the search
 * bar's new hint and searches again.
 */
public final class SearchOptionsCallback implements OptionCallback {

    public final AbstractStoreItemListActivity activity;

    public SearchOptionsCallback(AbstractStoreItemListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh(int selectedIndex) {
        activity.updateUI();
        activity.refreshListAndScroll();
    }
}
