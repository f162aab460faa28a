package unnamed;

import de.bravitro.droid.scale.ScaleActivity;

/**
 * The scale screen's favourite button: checked while the shown scale is among the favourite
 * scales; checking or unchecking adds it to them or takes it out.
 */
public final class ViewBinder implements IndexedItem {

    public final ScaleActivity activity;

    public ViewBinder(ScaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isChecked() {
        return App.favoriteStore.getScaleTable().getNames().contains(TextFormatter.toName(activity.scale));
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked == isChecked()) {
            return;
        }
        String name = TextFormatter.toName(activity.scale);
        StoreHelper store = (StoreHelper) App.favoriteStore.getScaleTable().storeHelper;
        if (checked) {
            StoreItem item = StoreItemFactory.create(activity.scale.getKey(), 365L);
            item.sourceName = name;
            store.saveItem(item);
        } else {
            for (Object stored : store.getItems(StoreGroup.FAVORITE_SCALES)) {
                if (name.equals(((StoreItem) stored).sourceName)) {
                    store.deleteStoreItem((StoreItem) stored);
                }
            }
        }
        activity.updateUI();
    }

    @Override
    public int getIndex() {
        return 2131231334;
    }
}
