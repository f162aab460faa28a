/*
 * Manages the items of one store group as a list screen. It adds a recycle action that offers
 * deleted items for restoring and, for the song group outside select mode, a maintenance action.
 * The model is created lazily by createController and reused by every later group lookup in this
 * class. accepts routes action ids: maintenance opens MaintenanceActivity with the group as an
 * extra, recycle builds a filterable choice dialog of restorable names, and all other ids go to
 * the superclass. A left swipe confirms the selection when a single item is selected.
 */
package de.bravitro.droid.store;

import android.content.Intent;

import de.bravitro.droid.R;
import de.bravitro.droid.store.maintenance.MaintenanceActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.StoreTexts;
import unnamed.AbstractStoreItemListActivity;
import unnamed.ActionArgs;
import unnamed.ActionClickListener2;
import unnamed.ActionDispatcher3;
import unnamed.ActionPlacement;
import unnamed.AlphanumericComparator;
import unnamed.App;
import unnamed.AppNavigator;
import unnamed.ArrayUtil;
import unnamed.BackupProvider;
import unnamed.ChoiceListDialog;
import unnamed.DatabaseHelper;
import unnamed.DialogUtil;
import unnamed.DismissHandler;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.MessageType;
import unnamed.PromptDialog;
import unnamed.Schedulable;
import unnamed.StoreActionListener;
import unnamed.StoreDao;
import unnamed.StoreDatabase;
import unnamed.StoreGroup;
import unnamed.StoreItem;
import unnamed.StoreModel;
import unnamed.StringUtils;

/**
 * Activity to manage the items of a store group
 */
public class StoreActivity
        extends AbstractStoreItemListActivity {

    public static final int NONE = 0;

    /**
     * Created on the first call to createController and reused afterwards; the other methods here
     * read its storeGroup through that call rather than through the field, so they never see it as
     * null.
     */
    public StoreModel storeModel;

    @Override
    public final BackupProvider createController() {
        // The null check builds one model per activity instance, on first use.
        if (storeModel == null) {
            StoreDatabase storeDatabase = App.favoriteStore;
            getStoreGroup();
            storeModel = new StoreModel(this, storeDatabase, StoreGroup.NO_STORE_GROUP);
        }
        return storeModel;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menuStore;
    }

    @Override
    public final int getExtraMenuCount() {
        // Reserves one extra menu slot, matching the maintenance item that populateActionMenu
        // inserts under the same two conditions.
        if (!isSelectMode() && ((StoreModel) createController()).storeGroup == StoreGroup.SONG) {
            return 1;
        }
        return NONE;
    }

    @Override
    public final boolean accepts(
            int actionId) {

        if (actionId == R.id.actionMaintenance) {
            StoreGroup storeGroup = ((StoreModel) createController()).storeGroup;
            Intent intent = new Intent();
            intent.setClass(this, MaintenanceActivity.class);
            // The group enum value itself is passed as a Serializable extra, not its string id.
            intent.putExtra("storeGroupId", storeGroup);
            startActivity(intent);
            return true;

        } else if (actionId == R.id.actionRecycle) {
            // getRecyclable returns true on both of its branches, so the recycle action is
            // reported as handled whether or not anything can be restored.
            return getRecyclable();

        } else {
            return super.accepts(actionId);
        }
    }

    /**
     * Collects the names of deleted rows in this group that have no live item of the same name and
     * still carry stored entries. It sorts them and shows them in a multi-choice restore dialog;
     * with no candidates it shows an info message instead.
     */
    private boolean getRecyclable() {
        StoreGroup storeGroup = getStoreGroup2();
        ActionArgs actionArgs = new ActionArgs(14, false);
        actionArgs.target = this;
        actionArgs.storeGroup = storeGroup;
        StoreActionListener storeActionListener =
                new StoreActionListener(this);

        // Get existing items
        Set<String> existingItems = new HashSet<>();
        // Live item names go into a set so each deleted row is checked against them by a single
        // lookup.
        for (Schedulable schedulable : App.favoriteStore.storeHelper.getItems(storeGroup)) {
            existingItems.add(schedulable.getName());
        }

        // get deleted items
        List<String> deletedItems = new ArrayList<>();
        long groupId = storeGroup.id;
        DatabaseHelper storeDao = App.favoriteStore.storeHelper.getDatabaseHelper();
        List<StoreItem> storeItems = StoreDao.queryStoreItems(storeDao,
                "SELECT * FROM STORE_ITEM WHERE STORE_GROUP_ID = '" + groupId + "'   AND IS_DELETED <> 0");
        for (StoreItem storeItem : storeItems) {
            // A deleted row whose name matches a live item is skipped and only logged, so
            // restoring cannot produce a second item with that name.
            if (!existingItems.contains(storeItem.getName())) {

                DatabaseHelper itemDao = App.favoriteStore.storeHelper.getDatabaseHelper();
                // The row is looked up again by group id and name, and its stored entries are
                // merged into its properties; a row whose properties stay empty is left out of the
                // dialog.
                StoreItem item = StoreDao.findStoreItem(itemDao, groupId, storeItem.getName(), true);
                if (item != null) {
                    item.properties.putAll(StoreDao.getStoreEntries(itemDao, item.serverId));
                }
                if (item != null && item.properties != null && !item.properties
                        .isEmpty()) {
                    deletedItems.add(storeItem.getName());
                }

            } else {
                App.logger
                        .debug("getRecyclable: deleted StoreItem with same name exists");
            }
        }

        // show dialog
        Collections.sort(deletedItems, new AlphanumericComparator(true));
        // Sorting before the conversion fixes the order in which names appear in the dialog.
        String[] stringArray = StringUtils.toStringArray(deletedItems);
        if (ArrayUtil.isNotEmpty(stringArray)) {
            String groupText = StoreTexts.getGroupText(this, storeGroup);
            String title =
                    getString(R.string.recycle) + " '" + groupText + "'";
            PromptDialog promptDialog = AppNavigator.showListDialog(this, R.drawable.icons8_recycle_bin, title,
                    stringArray,
                    true, true, new ActionDispatcher3(6, actionArgs));
            // Stored in actionArgs so the dispatcher and the cancel listener, both built from the
            // same args, can reach the dialog.
            actionArgs.dialog = promptDialog;
            promptDialog.setPositiveTextRes(R.string.restore);
            // The cast relies on showListDialog returning a ChoiceListDialog; cancel text,
            // listener, stickiness, filtering and the dismiss handler are all set before show so
            // they apply from the first display.
            ChoiceListDialog dialog = (ChoiceListDialog) actionArgs.dialog;
            dialog.negativeTextRes = R.string.bt_cancel;
            dialog.negativeListener = new ActionClickListener2(1, actionArgs);
            dialog.sticky = true;
            dialog.filterable = true;
            dialog.setOnDismissListener(new DismissHandler(3, storeActionListener));
            dialog.show();
            return true;
        } else {
            DialogUtil.show(this,
                    getString(R.string.noItemsRecyclable), false, MessageType.Info);
            return true;
        }
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menuBuilder) {

        // Recycle is added before the superclass items and before the select-mode check, so it is
        // present in select mode too.
        menuBuilder.addItem(R.id.actionRecycle, R.string.recycle,
                R.drawable.icons8_recycle_bin, ActionPlacement.HIDDEN, null);

        super.populateActionMenu(menuBuilder);

        if (isSelectMode()) {
            return;
        }

        if (((StoreModel) createController()).storeGroup == StoreGroup.SONG) {
            // add  maintenance
            int pos = menuBuilder.indexOfId(R.id.actionExportAll) + 1;
            MenuItemInfo item =
                    new MenuItemInfo(R.id.actionMaintenance, null,
                            R.drawable.icons8_maintenance, ActionPlacement.BOTTOM);
            item.setOnLongClick(new StoreActionListener(this));
            menuBuilder.insertItem(pos, item);
        }

    }

    @Override
    public final void initContent() {
        super.initContent();
        setGestureFlags(true, true, false, false);
    }

    @Override
    public final void onSwipeLeft() {
        // With no selection or several selected items a left swipe does nothing.
        if (isSingleItemSelected()) {
            confirmSelection();
        }
    }

}
