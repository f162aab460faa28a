package unnamed;

import de.bravitro.droid.R;

/**
 * The conditions of a store list's action menu and name dialogs, by kind: 0 and 5 enable "new
 * name" (copy the selected item under a new name) while one item is selected, 6 shows it while
 * the list has items, 1 enables renaming while the selected item may be moved, 2 (transfer) and 3
 * (share) need a selection; kind 4 is the name dialogs' check: a read-only list takes no new or
 * changed names.
 */
public final class StoreListCondition implements BooleanSupplier, InputValidator {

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

    /** Only the OK button (1) is checked. */
    @Override
    public boolean isValid(int buttonId) {
        return buttonId != 1 || !activity.controller.isReadOnly();
    }

    @Override
    public String getMessage(int buttonId) {
        return activity.getString(R.string.store_readOnly);
    }
}
