package unnamed;

import de.bravitro.droid.R;

/**
 * The row of a tool's settings that opens the tool's item store (its saved items, the store group).
 */
public final class StoreGroupItem extends CollapsibleHtmlItem {

    public final StoreGroup storeGroup;

    public StoreGroupItem(BaseActivity activity, StoreGroup storeGroup) {
        // one row per store group: the id follows the group's store id
        super(activity, 70000 + storeGroup.id, R.string.store_group_item, R.string.store_group_item_descr);
        this.storeGroup = storeGroup;
        prepare();
    }

    /** The row has no value of its own; the title and summary say what it opens. */
    @Override
    public String getTitleText() {
        return null;
    }

    @Override
    public void onActionClick() {
        AppNavigator.openStoreGroup(context, storeGroup, null);
    }
}
