/*
 * Persists one store item per store group in prefixed settings, under si_id_ and si__name_ keys
 * built from the group's enum name. load clears the cache and rebuilds an item for each group
 * whose saved id is positive or whose saved name is non-empty. save writes back the items that
 * meet the same test and commits, and it does nothing while loading is set. getStoreItem returns
 * the cached item or caches a new one created with -1 and an empty name.
 */
package unnamed;

import java.util.Date;
import java.util.HashMap;

public final class StoreItemRepository extends PrefixedSettings {
    /**
     * Only groups listed here are loaded and saved; an item cached by getStoreItem for any other
     * group is never written.
     */
    public final StoreGroup[] storeGroups = {
            StoreGroup.CHORD_PAD,
            StoreGroup.CHORD_PROGRESSION,
            StoreGroup.CHORD_PROGRESSION_ALT,
            StoreGroup.CHORD_PROGRESSION_VI,
            StoreGroup.DRUM_KIT,
            StoreGroup.DRUM_MACHINE,
            StoreGroup.LYRICS_PAD,
            StoreGroup.METRONOME,
            StoreGroup.MIDI_RECORDING,
            StoreGroup.NOTEPAD,
            StoreGroup.QUIZ_EAR,
            StoreGroup.QUIZ_FRETBOARD,
            StoreGroup.PATTERN,
            StoreGroup.PLAYGROUND_PURE,
            StoreGroup.PRACTICE,
            StoreGroup.SET_LIST,
            StoreGroup.SONG,
            StoreGroup.SONG_WRITER,
            StoreGroup.TONE_GENERATOR
    };

    public final HashMap storeItems = new HashMap<>();

    public StoreItemRepository(Object session) {
        super("storeItem", session);

        initialize();
    }

    public static String storeGroupKey(StoreGroup group, String name) {
        // Uses the group's string form, e.g. group X and name "a" give "storeGroup#X#a".
        return "storeGroup#" + group + "#" + name;
    }

    @Override
    public final void save() {
        if (loading)
            return;

        for (StoreGroup storeGroup : this.storeGroups) {
            StoreItem storeItem = (StoreItem) this.storeItems.get(storeGroup);

            if (storeItem != null) {
                // Items with no positive id and an empty name are skipped, so their earlier saved
                // keys remain in the settings.
                if (storeItem.serverId > 0 || StringUtils.isNotEmpty(storeItem.getName())) {
                    this.putLong("si_id_" + storeGroup.name(), storeItem.serverId);
                    this.putString("si__name_" + storeGroup.name(), storeItem.getName());
                }
            }
        }

        this.commit();
    }

    /**
     * Returns the cached item of the group, creating and caching an empty one if none exists.
     */
    public final StoreItem getStoreItem(StoreGroup group) {
        StoreItem storeItem = (StoreItem) this.storeItems.get(group);

        if (storeItem == null) {
            int ordinal = group.ordinal();
            // Ordinals 1 through 4 get a new item silently; any other group missing from the cache
            // is logged as an error before its item is created.
            if (ordinal != 1 && ordinal != 2 && ordinal != 3 && ordinal != 4) {
                AppLog.getInstance().logError("Error getStoreItem where storeGroupId is null: " + group);
            }

            Date time = new Date();
            storeItem = StoreItemFactory.create(group.id, -1, "", time, time);
            this.storeItems.put(group, storeItem);
        }

        return storeItem;
    }

    @Override
    public final void clearItems() {
        this.storeItems.clear();
    }

    @Override
    public final void load() {
        // While loading is true, a save call returns at once, so the half-rebuilt map is never
        // written.
        loading = true;
        HashMap storeItems = this.storeItems;

        storeItems.clear();

        for (StoreGroup storeGroup : this.storeGroups) {
            long si_id = this.getLong("si_id_" + storeGroup.name(), 0L);
            String storeItemName = this.getString("si__name_" + storeGroup.name(), "");

            if (si_id > 0 || StringUtils.isNotEmpty(storeItemName)) {
                Date time = new Date();
                // The saved long id is narrowed to int here; an id above Integer.MAX_VALUE wraps
                // to a different number.
                storeItems.put(storeGroup, StoreItemFactory.create(storeGroup.id, (int) si_id, storeItemName, time, time));
            }
        }

        loading = false;
    }
}
