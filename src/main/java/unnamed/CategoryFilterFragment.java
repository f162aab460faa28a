/*
 * Filters a store item list by category and lets the user assign categories to the selected items.
 * The panel reads its store group from the owning activity. It keeps an on/off flag in the store
 * registry under that group's "CatFiA" key. It reloads the filter model from the group's "CatFiM"
 * key in onPause and passes it to saveFilterState in onStop. handleAction maps menu ids to menu,
 * toggle and dialog actions. The dialogs get this panel as their listener, so their results come
 * back through onFilter, which replaces the model and turns the flag on, and assignCategory, which
 * writes categories to each selected item.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

public final class CategoryFilterFragment extends CategoryFilterPanel implements CategoryListener {

    /**
     * Owning list screen; it supplies the store group, the current selection and the list refresh.
     */
    public final AbstractStoreItemListActivity activity;
    public TextView statusText;
    public View emptyView;
    public ButtonCC categoryButton;

    /**
     * The returned store group is also the prefix for the "CatFiA" and "CatFiM" settings keys.
     */
    @Override
    public final StoreGroup getCategoryStore() {
        return activity.getStoreGroup2();
    }

    /**
     * Adds two dimension resources after converting each to pixels.
     */
    @Override
    public final int getReservedWidth() {

        int right = App.settingsStore.dimenToPx(2131165279);
        int left = App.settingsStore.dimenToPx(2131166343);
        return right + left;
    }

    @Override
    public final void onSetup() {
        // The flag defaults to false, so the views stay hidden until a filter arrives through
        // onFilter or the menu turns the flag on.
        if (AppModels.storeRegistry.getBoolean(StoreItemRepository.storeGroupKey(getCategoryStore(), "CatFiA"), false)) {
            syncCategoryViews();
            // Shows one of two strings, chosen by the model's includeAll flag.
            statusText.setText(!categoryFilterModel.includeAll ? 2131820704 : 2131822176);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Mode 2 passes the union of all selected items' categories, and mode 1 passes only what every
     * item shares. If no selected item has any category, null is passed instead. Example: A has
     * Genre {Rock, Pop} and B has Genre {Pop, Rock} and Key {C}. Mode 1 then gives Genre {Rock,
     * Pop}, and Key is dropped because A lacks it.
     */
    public final void showStoreCategoryDialog(int i) {
        ArrayList<CategoryList> arrayList = new ArrayList<>();
        CategoryList categoryStore = new CategoryList();
        Iterator iterator = activity.getSelectedItems(true).iterator();
        while (iterator.hasNext()) {
            CategoryList category = ((StoreItem) iterator.next()).getCategory();
            // A null category is kept in the list on purpose, so one item without categories makes
            // the shared set empty.
            arrayList.add(category);
            if (category != null) {
                categoryStore.addAll(category, false);
                App.logger.debug("handleStoreCategoryDialog: " + category);
            }
        }
        if (categoryStore.categories.isEmpty()) {
            categoryStore = null;
        } else if (1 == i) {
            // Keeps only the categories that all selected items share with the same values
            categoryStore = new CategoryList();
            // The first item's names are the only candidates, because a name missing from it
            // cannot be shared by all.
            if (!arrayList.isEmpty() && arrayList.get(0) != null) {
                CategoryList first = arrayList.get(0);
                for (String name : first.names) {
                    HashSet hashSet = new HashSet(Arrays.asList(first.getValues(name)));
                    if (!hashSet.isEmpty()) {
                        boolean sharedByAll = true;
                        for (CategoryList other : arrayList) {
                            // Values are compared as sets, so their order and any duplicates do
                            // not matter. The first item is compared with itself and always
                            // matches.
                            if (other == null || !other.categories.containsKey(name) || !hashSet.equals(new HashSet(Arrays.asList(other.getValues(name))))) {
                                sharedByAll = false;
                                break;
                            }
                        }
                        if (sharedByAll) {
                            Iterator values = hashSet.iterator();
                            while (values.hasNext()) {
                                categoryStore.put(name, (String) values.next());
                            }
                        }
                    }
                }
            }
        }
        // The dialog receives the mode and this panel as listener, and its content gets the
        // prepared list, which may be null.
        CategoryDialog nameDialog = new CategoryDialog(activity, activity.getStoreGroup2(), i, this);
        ((ToggleListFragment) nameDialog.content).dataHolder = categoryStore;
        nameDialog.show();
    }

    public CategoryFilterFragment(AbstractStoreItemListActivity abstractStoreItemListActivity) {
        super(abstractStoreItemListActivity, null);
        activity = abstractStoreItemListActivity;
    }

    /**
     * Returns true when the id was handled and false otherwise, so the caller can pass unknown ids
     * on.
     */
    public final boolean handleAction(int i) {
        AbstractStoreItemListActivity abstractStoreItemListActivity = activity;
        switch (i) {
            case 2131298401:
                showCategoryMenu();
                return true;
            case 2131298402:
                showStoreCategoryDialog(1);
                return true;
            case 2131298409:
                showStoreCategoryDialog(2);
                return true;
            case 2131298412:
            case 2131298413:
                // Both ids write the flag, and the id alone decides the value. The popup built
                // below offers only the id that flips the current state.
                boolean enabled = 2131298413 == i;
                SettingsBase settingsBase = AppModels.storeRegistry;
                String key = StoreItemRepository.storeGroupKey(abstractStoreItemListActivity.getStoreGroup2(), "CatFiA");
                settingsBase.putBoolean(key, enabled);
                refreshFilter();
                reloadAll();
                return true;
            case 2131298416:
                // Inverts the include mode, then refreshes the filter before reloading the list.
                categoryFilterModel.includeAll ^= true;
                refreshFilter();
                reloadAll();
                return true;
            case 2131298417:
                // Selection-dependent entries are added only while the list has a selection. The
                // start-categories entry keeps one id, but its label and icon follow the current
                // setting.
                ArrayList<MenuItemInfo> arrayList = new ArrayList<>();
                ActionPlacement placement = ActionPlacement.BOTTOM;
                arrayList.add(new MenuItemInfo(2131298410, Integer.valueOf(2131821258), Integer.valueOf(2131231183), placement));
                if (AppModels.appModel.showStartCategories) {
                    arrayList.add(new MenuItemInfo(2131298421, Integer.valueOf(2131821521), Integer.valueOf(2131231327), placement));
                } else {
                    arrayList.add(new MenuItemInfo(2131298421, Integer.valueOf(2131821197), Integer.valueOf(2131231328), placement));
                }
                if (abstractStoreItemListActivity.listAdapter.hasSelection()) {
                    arrayList.add(new MenuItemInfo(2131298420, Integer.valueOf(2131822510), Integer.valueOf(2131231292), placement));
                    arrayList.add(new MenuItemInfo(2131298402, Integer.valueOf(2131820737), Integer.valueOf(2131231128), placement));
                }
                arrayList.add(new MenuItemInfo(2131298409, Integer.valueOf(2131820890), Integer.valueOf(2131231295), placement));
                if (AppModels.storeRegistry.getBoolean(StoreItemRepository.storeGroupKey(getCategoryStore(), "CatFiA"), false)) {
                    arrayList.add(new MenuItemInfo(2131298412, Integer.valueOf(2131821373), Integer.valueOf(2131231196), placement));
                } else {
                    arrayList.add(new MenuItemInfo(2131298413, Integer.valueOf(2131821374), Integer.valueOf(2131231195), placement));
                }
                new PopupMenuBuilder(abstractStoreItemListActivity, categoryButton, arrayList, false).show();
                return true;
            case 2131298420:
                if (abstractStoreItemListActivity.listAdapter.hasSelection()) {
                    // Collects each distinct category name across the selected items. A HashSet
                    // drops duplicates and does not keep any order.
                    HashSet hashSet = new HashSet();
                    Iterator it = abstractStoreItemListActivity.getSelectedItems(true).iterator();
                    while (it.hasNext()) {
                        CategoryList category = ((StoreItem) it.next()).getCategory();
                        if (category != null) {
                            for (String add : category.names) {
                                hashSet.add(add);
                            }
                        }
                    }
                    // The picked name is returned through the CallbackAdapter built with this
                    // panel.
                    AppNavigator.showListDialog(host, Integer.valueOf(2131231144), host.getString(2131822510), StringUtils.toStringArray(hashSet), false, false, new CallbackAdapter(5, this)).show();
                }
                return true;
            case 2131298421:
                SettingsStore appModel = AppModels.appModel;
                // Flips the setting, saves it, then refreshes the list so the change shows.
                appModel.showStartCategories = !appModel.showStartCategories;
                appModel.save(null);
                abstractStoreItemListActivity.refreshListAndScroll();
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void onFilter(CategoryFilter filter) {
        App.logger.info("onFilter: " + filter);
        SettingsBase settingsBase = AppModels.storeRegistry;
        String key = StoreItemRepository.storeGroupKey(activity.getStoreGroup2(), "CatFiA");
        // Setting the flag here means onSetup will show the filter views the next time it runs.
        settingsBase.putBoolean(key, true);
        categoryFilterModel = filter;
        refreshFilter();
        reloadAll();
    }

    @Override
    public final void onPause() {
        // When nothing is stored for this group, the filter is built from the default text
        // ";Genre:;".
        String stored = AppModels.storeRegistry.getString(StoreItemRepository.storeGroupKey(getCategoryStore(), "CatFiM"), ";Genre:;");
        categoryFilterModel = new CategoryFilter(stored);
        applyCategoryFilter();
        syncCategoryViews();
    }

    @Override
    public final void onStop() {
        saveFilterState(categoryFilterModel);
    }

    /**
     * Does nothing without a selection. A SongItem's stored copy is found by name within the
     * current store group, and both copies get the categories before the stored one is saved. Any
     * other item is updated in place and written through StoreDao after the change count is
     * raised.
     */
    @Override
    public final void assignCategory(CategoryList categories) {
        App.logger.info("onAssign: " + categories);
        AbstractStoreItemListActivity abstractStoreItemListActivity = activity;
        if (abstractStoreItemListActivity.listAdapter.hasSelection()) {
            Iterator it = abstractStoreItemListActivity.getSelectedItems(true).iterator();
            while (it.hasNext()) {
                StoreItem storeItem = (StoreItem) it.next();
                if (storeItem != null) {
                    if (storeItem instanceof SongItem) {
                        String name = ((SongItem) storeItem).getName();
                        StoreDatabase databaseHolder = App.favoriteStore;
                        StoreItem storedItem = databaseHolder.storeHelper.findByName(name, abstractStoreItemListActivity.getStoreGroup2().id);
                        storedItem.updateCategory(categories);
                        storeItem.updateCategory(categories);
                        App.favoriteStore.updateStoreItem(storedItem);
                    } else {
                        storeItem.updateCategory(categories);
                        StoreDatabase store = App.favoriteStore;
                        store.incrementChangeCount();
                        DatabaseHelper helper = store.storeHelper.getDatabaseHelper();
                        StoreDao.updateStoreItem(helper, storeItem, null);
                    }
                }
            }
            abstractStoreItemListActivity.refreshListAndScroll();
        }
    }
}
