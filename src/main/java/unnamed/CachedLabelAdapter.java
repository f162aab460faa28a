/*
 * Produces the text that list items are filtered by. In mode 1, when the group has a file
 * extension, the text is the favorite store's entry value for the item's name. That value is
 * looked up once per name and then kept in the cache. In every other case the item's toString is
 * used.
 */
package unnamed;

import android.widget.ArrayAdapter;

import java.util.HashMap;
import java.util.List;

public final class CachedLabelAdapter extends TextMatchFilter {
    public HashMap nameCache;
    public StoreGroup song;

    @Override
    public final String toFilterText(Object importItem) {
        Schedulable item = (Schedulable) importItem;
        StoreGroup song = this.song;
        HashMap nameCache = this.nameCache;
        if (AppModels.appModel.mode == 1) {
            if (StoreDatabase.hasFileExtension(song)) {
                // containsKey is used so that a null stored value is cached too and not looked up
                // again.
                if (nameCache.containsKey(item.getName())) {
                    return (String) nameCache.get(item.getName());
                } else {
                    StoreDatabase favoriteStore = App.favoriteStore;
                    String name = item.getName();
                    String value = favoriteStore.getStoreEntryValue(song, name);
                    nameCache.put(name, value);
                    return value;
                }
            }
        }
        return item.toString();
    }

    public CachedLabelAdapter(final ArrayAdapter arrayAdapter, final List items) {
        super(arrayAdapter, items);
    }
}
