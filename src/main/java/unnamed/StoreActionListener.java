package unnamed;

import de.bravitro.droid.R;
import de.bravitro.droid.store.StoreActivity;

/**
 * Actions of the store screen outside its menu: a long click on the maintenance entry opens the
 * maintenance screen, and once a dialog over the list is closed (run) the list shows the store's
 * items again (the recycle bin's restore brings some back).
 */
public final class StoreActionListener implements BooleanSupplier, Runnable {
    public final StoreActivity activity;

    public StoreActionListener(final StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean get() {
        return activity.accepts(R.id.actionMaintenance);
    }

    @Override
    public void run() {
        activity.listAdapter.setItems(activity.controller.getItems(), activity.controller.getCategoryFilter(), activity.searchEdit.getText());
        activity.updateUI();
    }
}
