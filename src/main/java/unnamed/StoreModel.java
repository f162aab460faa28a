package unnamed;

import android.content.Intent;

import java.io.File;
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

    /** saves the group's current item under the new name, as the backup list's new item saves the current state */
    @Override
    public Schedulable createItem(final String name) {
        store(name);
        return find(name);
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

    /** writes the stored item to a file of its group's format, as the item screen's export does */
    @Override
    public File exportItem(final String name, final StorageMode storage) {
        final StoreItem item = (StoreItem) find(name);
        final StoreItemExporter exporter = item == null ? null : StoreGroupUtils.createHandler(activity, storeGroup, true);
        return exporter == null ? null : exporter.exportFile(item);
    }

    /**
     * Saves the screen's current item of the group under the name: a stored item of that name is
     * replaced and keeps its star; a new one must fit the free version's item count.
     */
    public final void store(final String name) throws PermissionDeniedException {
        // These groups' items take their settings' values only under a name (SongStoreHelper.wrapStoreItem):
        // settings no stored item was opened into yet (a fresh screen) get an empty one, so a first save keeps them too.
        if (storeGroup == StoreGroup.METRONOME || storeGroup == StoreGroup.PRACTICE || storeGroup == StoreGroup.TONE_GENERATOR) {
            final PrefixedSettings settings = AppModels.getSettingsItem(storeGroup);
            if (!settings.isEnabled()) {
                settings.setStoreItemName("");
            }
        }
        final StoreItem item = AppModels.createStoreItem(storeGroup);
        if (item == null) {
            App.logger.error("store: no current item for " + storeGroup);
            return;
        }
        item.setName(name);
        final StoreItem stored = database.storeHelper.findByName(name, storeGroup.id);
        if (stored != null) {
            item.enabled = stored.enabled;
        } else {
            App.playerService.checkFeatureLevel(storeGroup, database.storeHelper.countItems(storeGroup.id), false);
        }
        database.incrementChangeCount();
        database.storeHelper.saveItem(item);
        storedName = name;
        AppModels.applyStoreItem(storeGroup, item);
    }

    /** the name the last store call saved under */
    public String storedName;

    /** the star of the last item removed, handed on by put */
    public boolean removedStar;

    /**
     * Removes the stored item of that name, unless it is the one just saved; its star is kept for
     * put.
     */
    public final void remove(final String name) {
        if (name == null || name.equals(storedName)) {
            return;
        }
        final StoreItem stored = database.storeHelper.findByName(name, storeGroup.id);
        if (stored != null) {
            removedStar = stored.enabled;
            database.storeHelper.deleteStoreItem(stored);
        }
    }

    /**
     * The item saved as newName takes the place of oldName: it gets the star the removed item had.
     */
    public final void put(final String oldName, final String newName) {
        if (oldName == null || oldName.equals(newName) || !removedStar) {
            return;
        }
        setFavorite(newName, true);
        removedStar = false;
    }

    @Override
    public boolean isFavoriteSupported() {
        return true;
    }

    @Override
    public boolean isSearchable() {
        return storeGroup == StoreGroup.SET_LIST || storeGroup == StoreGroup.SONG; // the groups openStoreGroup serves (ordinals 27, 28)
    }

    /** the search row opens the group's own search (the set list's import file search) */
    @Override
    public void startSearch(final android.view.View anchor) {
        StoreGroupUtils.openStoreGroup(activity, storeGroup);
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
