package unnamed;

import de.bravitro.droid.store.maintenance.MaintenanceActivity;

/**
 * Reads state of the maintenance screen for its action bar (modes 0 to 5: whether an action
 * shows as active) and, in mode 6, the value of the chosen content type of a listed item, by
 * which the list is sorted.
 */
public final class ValueAccessor implements BooleanSupplier {
    public final MaintenanceActivity activity;
    public final int mode;

    public ValueAccessor(final MaintenanceActivity activity, final int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /** whether the action of this mode shows as active */
    @Override
    public boolean get() {
        switch (mode) {
            case 2:
                return activity.searchVisible;
            default:
                return activity.storeItems != null && !activity.storeItems.isEmpty();
        }
    }

    /** the item's value of the content type the screen shows; null if it has none */
    public Object getValue(final Object item) {
        if (!(item instanceof StoreItem) || activity.contentType == null) {
            return null;
        }
        return ((StoreItem) item).properties.get(activity.contentType.name());
    }
}
