package unnamed;

/**
 * After a store screen's search option (where to search) was picked: the screen shows the search
 * bar's new hint (and a store list searches again).
 */
public final class SearchOptionsCallback implements OptionCallback {

    public final BaseActivity activity;

    public SearchOptionsCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void refresh(int selectedIndex) {
        activity.updateUI();
        if (activity instanceof AbstractStoreItemListActivity) {
            ((AbstractStoreItemListActivity) activity).refreshListAndScroll();
        }
    }
}
