package unnamed;

import de.bravitro.droid.R;

/**
 * The conditions of a store list's action menu and name dialogs, by kind: 0 and 5 enable "new
 * name" (copy the selected item under a new name) while one item is selected, 6 shows it while
 * the list has items, 1 enables renaming while the selected item may be moved, 2 (transfer) and 3
 * (share) need a selection; kind 4 is the name dialogs' check: a name must not be blank or taken
 * by another item of the list, and a read-only list takes no new or changed names.
 */
public final class StoreListCondition implements BooleanSupplier, NameValidator {

    public final AbstractStoreItemListActivity activity;
    public final int kind;

    public StoreListCondition(AbstractStoreItemListActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean get() {
        switch (kind) {
            case 0:
            case 5:
                return activity.isSingleItemSelected();
            case 1:
                return activity.canOpenSelected();
            case 6:
                return activity.listAdapter.getCount() > 0;
            default:
                return activity.listAdapter.isAnySelected();
        }
    }

    /** null when the entered name may be used, else why not */
    @Override
    public String getErrorMessage(String name, Boolean repeat) {
        if (StringUtils.isBlank(name)) {
            return activity.getString(R.string.emptyTitle);
        }
        if (activity.controller.exists(name)) {
            return App.getStringWithPlaceholder(R.string.actionDispatcher3_handleInput, name);
        }
        return activity.controller.isReadOnly() ? activity.getString(R.string.store_readOnly) : null;
    }
}
