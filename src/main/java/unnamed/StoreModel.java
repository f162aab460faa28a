package unnamed;

import android.content.Intent;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The controller of the store screen: lists the saved items of one store group from the store
 * database, and opens, renames, deletes and marks them as favourites there. The group comes with
 * the intent (extra "storeGroupId", the group or its name).
 */
public class StoreModel implements BackupProvider {
    public final BaseActivity activity;
    public final StoreDatabase database;
    public StoreGroup storeGroup;

    public StoreModel(final BaseActivity activity, final StoreDatabase database, final StoreGroup storeGroup) {
        this.activity = activity;
        this.database = database;
        this.storeGroup = storeGroup;
    }

    @Override
    public StoreGroup getStoreGroup() {
        return storeGroup;
    }

    @Override
    public void handleIntent(final Intent intent) {
        if (intent == null) {
            return;
        }
        final Serializable group = intent.getSerializableExtra("storeGroupId");
        if (group instanceof StoreGroup) {
            storeGroup = (StoreGroup) group;
        } else if (group instanceof String) {
            try {
                storeGroup = StoreGroup.valueOf((String) group);
            } catch (final IllegalArgumentException e) {
                App.logger.warn("Unknown store group: " + group);
            }
        }
    }

    @Override
    public int getTitle() {
        return StoreTexts.getGroupStringResId(storeGroup);
    }

    /** the group's name with the next free number */
    @Override
    public String getDefaultName() {
        final String base = StoreTexts.getGroupText(activity, storeGroup);
        int number = 1;
        while (find(base + " " + number) != null) {
            number++;
        }
        return base + " " + number;
    }

    @Override
    public ArrayList getItems() {
        return database.loadStoreItems(storeGroup);
    }

    @Override
    public Schedulable find(final String name) {
        for (final Object item : getItems()) {
            if (name != null && name.equals(((StoreItem) item).getName())) {
                return (StoreItem) item;
            }
        }
        return null;
    }

    @Override
    public void setFavorite(final String name, final boolean favorite) {
        final StoreItem item = (StoreItem) find(name);
        if (item != null) {
            item.enabled = favorite;
            database.updateStoreItem(item);
        }
    }

    @Override
    public boolean copyBackup(final String oldName, final String newName) {
        final StoreItem item = (StoreItem) find(oldName);
        if (item == null || find(newName) != null) {
            return false;
        }
        item.title = newName;
        database.updateStoreItem(item);
        return true;
    }

    @Override
    public void deleteBackup(final String name) {
        final StoreItem item = (StoreItem) find(name);
        if (item != null) {
            database.deleteStoreItem(item);
        }
    }

    /** opens the item in its screen, as a store link to it would */
    @Override
    public void load(final String name) {
        final String tag = storeGroup.getTag();
        if (tag == null || name == null) {
            return;
        }
        try {
            App.dialogs.handleStoreUrl(activity, tag + ":" + URLEncoder.encode(name, "UTF-8"));
        } catch (final java.io.UnsupportedEncodingException e) {
            App.logger.error(e);
        }
    }

    @Override
    public boolean isFavoriteSupported() {
        return true;
    }

    @Override
    public boolean isSearchable() {
        return true;
    }

    @Override
    public boolean supportsFilter() {
        return true;
    }

    @Override
    public boolean isShareable() {
        return StoreDatabase.hasFileExtension(storeGroup);
    }

    @Override
    public boolean supportsNewItem() {
        return NewItemHelper.isCreatableGroup(storeGroup);
    }
}
