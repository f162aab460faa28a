package unnamed;

/**
 * Steps a store item list runs shortly after it resumed, once its rows are laid out: kind 1
 * selects the item it was opened for (or the controller's initial one); kind 2 brings back the
 * search text saved when the list was left, if the search is still on.
 */
public final class ListRunnable implements Runnable {
    public final AbstractStoreItemListActivity activity;
    public final int kind;

    public ListRunnable(final AbstractStoreItemListActivity activity, final int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            if (StringUtils.isNotBlank(activity.initialSelectionName)) {
                activity.selectItemByName(activity.initialSelectionName);
            }
            return;
        }
        if (activity.searchActive) {
            activity.setSearchText(AppModels.storeRegistry.getString(
                    StoreItemRepository.storeGroupKey(activity.getStoreGroup2(), "SrcFiSt"), ""));
        }
        activity.updateSearchBar();
    }
}
