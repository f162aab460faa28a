package unnamed;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class FavoriteGripsStore implements Registry {

    /** the store helper the favourites are kept with */
    public Object target;

    /** set while messages are off (a caller adds quietly) */
    public boolean checked;

    public FavoriteGripsStore(StoreHelper storeHelper) {
       this.target = storeHelper;
    }

    /** Shows the message unless messages are off. */
    public void showDisabledMessage(MessageType messageType, int resId) {
        if (this.checked) {
            return;
        }
        Context context = App.dialogs.activity;
        DialogUtil.show(context, context.getString(resId), false, messageType);
    }

    /** messages on or off */
    @Override
    public void setEnabled(boolean enabled) {
        this.checked = !enabled;
    }
    
    /**
     * Tuning the cached favorites belong to.
     */
    public Serializable cacheKey;
    
    /**
     * Cached set of favorite grips.
     */
    public Object items;
    
    @Override
    public boolean add(Object grip, Tuning match) throws PermissionDeniedException {
        
        // A null grip or tuning is rejected with false.
        Grip f = (Grip) grip;
        
        if (f == null || match == null) {
            return false;
        }
        
        f.favorite = true;
        
        // Get the favorite map filtered by the tuning
        HashSet<Object> favorites = (HashSet<Object>) loadFavorites(match);
        
        // Already a favorite
        if (favorites.contains(f)) {
            showDisabledMessage (MessageType.Info, 2131820700);
            return false; 
            
        }
        
        // Permission denied
        if(!App.playerService.checkFeatureLevel(
            StoreGroup.FAVORITE_GRIPS, favorites.size(), checked)) {
            f.favorite = false;
            return false;
        }
        
        // All clear
        HashSet<Object> cloned = new HashSet(((HashSet<Object>) items));
        cloned.add(grip);
        items = cloned;
        showDisabledMessage(MessageType.Success, 2131820679);
        
        // to persistence
        String tuningString = match.serializeParts();
        
        // Stored in group 351, the same group loadFavorites queries, with the tuning's
        // serializeParts string that loadFavorites filters on.
        StoreItem fav = StoreItemFactory.create(f.toSerializedString(), 
            351L);
        fav.sortKey = tuningString;
        fav.sourceUrl = f.tuning.chord.getName() + ", " + match.label;
        ((StoreHelper)target).saveItem(fav);
        return true;
    }
    
    @Override
    public boolean remove(Object grip, Tuning match) {
        boolean result = false;
        Grip f = (Grip) grip;

        if (f != null && match != null) {
            // Map is filtered by the tuning
            HashSet<Object> cloned = new HashSet<>(getFavorites(match));
            cloned.remove(grip);
            items = cloned;
            String serialized = f.toSerializedString();
            f.favorite = false;
            // Deletion matches by serialized name in the favorites group; the success message only
            // appears when at least one record was deleted.
            result = ((StoreHelper)target).delete(StoreGroup.FAVORITE_GRIPS, serialized);
            if(result) showDisabledMessage(MessageType.Success, 
                2131822521);
        }
        return result;
    }
    
    @Override
    public Set<Object> getAll(Tuning tuning) {
        return loadFavorites(tuning);
    }
    
    @SuppressWarnings("unchecked")
    public Set<Object> getFavorites(Tuning tuning) {
        HashSet<Object> favorites = (HashSet<Object>) items;
        if (favorites == null) {
            items = favorites = new HashSet<>();
        }

        // The cache belongs to one tuning. On a switch, a non-empty set is replaced rather than
        // cleared, leaving earlier returned sets untouched.
        if (!ObjectUtil.isEqual((Tuning) cacheKey, tuning)) {
            // Update tuning
            cacheKey = (Serializable) tuning;
            // Clear old key set
            if (!favorites.isEmpty()) {
                items = favorites = new HashSet<>();
            }
        }
        return favorites;
    }
    
    /**
     * Initialize/update the cache. Delivers the inner collection.
     */
    @SuppressWarnings("unchecked")
    public Set<Object> loadFavorites (Tuning match) {
        // Init cache
        Set<Object> check = getFavorites(match);
        // Only an empty cache triggers the query, so a tuning with no favorites is queried on
        // every call.
        if (check.isEmpty()) {
            HashSet<Object> favorites = new HashSet<>();
            StoreHelper aa = (StoreHelper)target;
            String b = match.serializeParts();
            DatabaseHelper db = aa.getDatabaseHelper();
            // Quotes are doubled so the filter stays inside the SQL literal
            String filter = " = '" + String.valueOf(b).replace("'", "''") + "'";
            ArrayList<StoreItem> items = (ArrayList<StoreItem>) StoreDao.queryStoreItems(db,
                "SELECT * FROM STORE_ITEM WHERE STORE_GROUP_ID = '351'   AND FILTER" + filter + "   AND IS_DELETED = 0");
            for (StoreItem item : items) {
                Grip f = Grip.fromSerializedString(item.getName());
                if (f == null || f.tuning.chord.unknownVariation) {
                    // Unparsable entries and those whose chord has an unknown variation are removed.
                    App.logger.warn("findStoreItemFavoriteGrips: invalid: " + item);
                    // Deletes the record from the store, not only from the cache.
                    aa.getDatabaseHelper().deleteItem(item);
                } else {
                    f.favorite = true;
                    favorites.add(f);
                }
            }
            // Fills the cached set in place, so later calls for the same tuning skip the query.
            check.addAll(favorites);
        }
        return check;
    }

    /** 
     * Adds a store category entry, unless one with the same name exists.
     * 
     * @param uniqueName Item name.
     * @param path Value stored under "entries".
     */
    public static void saveStoreEntry(final String uniqueName, 
        final String path) {
        ArrayList<StoreItem> entries = App.favoriteStore.storeHelper.getItems(
            StoreGroup.STORE_CATEGORY);
        if (!entries.isEmpty()) {
            for (StoreItem entry : entries) {
                // Names compare case-insensitively, so entries differing only in case count as
                // duplicates.
                if (uniqueName.equalsIgnoreCase(entry.getName())) {
                    return;
                }
            }
        }
        StoreItem fav = new StoreItem(uniqueName, 90L);
        fav.putString("entries", path);
        App.favoriteStore.addStoreItem(fav);
    }
}
