/*
 * Stores user-made custom chords in the favorites store and registers them with ChordVariations.
 * Both static methods create the store's custom-chord SortedStoreTable in the same way if it is
 * missing, so either can be called first. Saving writes one serialized item named after the chord
 * and posts an event. Loading deserializes every item in the group, passes unreadable ones to
 * insertDeletedItem and adds the readable chords to ChordVariations. The abstract callbacks are
 * not used by either static method.
 */
package unnamed;

import de.ralribex.chords.model.CustomChord;
import de.ralribex.chords.util.SerializationUtil;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class CustomChordStore {
    public static void saveCustomChord(CustomChord customChord) {
        StoreDatabase favoriteStore = App.favoriteStore;
        // The table is built once and cached on the StoreDatabase. Its CUSTOM_CHORD group id ties
        // saved items to the group that loadAndCleanCustomChords reads.
        if (favoriteStore.customChordTable == null) {
            StoreHelper dao = favoriteStore.storeHelper;
            StoreGroup group = StoreGroup.CUSTOM_CHORD;
            BackoffPolicy backoffPolicy = new BackoffPolicy(19);
            SortedStoreTable table = new SortedStoreTable(dao);
            table.group = group;
            table.comparator = backoffPolicy;
            favoriteStore.customChordTable = table;
        }
        SortedStoreTable table = favoriteStore.customChordTable;
        long l = table.group.id;
        // The item is named by the chord's name under the table's group id. The serialized chord
        // goes under the "data" key, which is the key loading reads back.
        StoreItem storeItem = StoreItemFactory.create(customChord.getName(), l);
        String separator = SerializationUtil.EURO_SIGN;
        storeItem.putString("data", customChord.toSerializedString());
        ((StoreHelper)table.storeHelper).saveItem(storeItem);
        // Registration happens after the store write, and then a TaggedValue with code 50242
        // carrying the chord is posted.
        ChordVariations.addCustomChord(customChord);
        ThemeUtil.post(new TaggedValue(50242, customChord));
    }

    public static void loadAndCleanCustomChords() {
        StoreDatabase favoriteStore = App.favoriteStore;
        if (favoriteStore.customChordTable == null) {
            StoreHelper dao = favoriteStore.storeHelper;
            StoreGroup group = StoreGroup.CUSTOM_CHORD;
            BackoffPolicy backoffPolicy = new BackoffPolicy(19);
            SortedStoreTable table = new SortedStoreTable(dao);
            table.group = group;
            table.comparator = backoffPolicy;
            favoriteStore.customChordTable = table;
        }
        SortedStoreTable table = favoriteStore.customChordTable;
        // The HashSet keeps one of any chords whose equals and hashCode match, so duplicates
        // stored in separate items are registered only once.
        HashSet set = new HashSet<>();
        StoreHelper dao = (StoreHelper)table.storeHelper;
        for (StoreItem storeItem : dao.<StoreItem>getItems(table.group)) {
            CustomChord chord;
            // A null item also produces a null chord, so it is passed to insertDeletedItem as
            // well.
            if (storeItem != null) {
                String data = storeItem.getString("data", null);
                String separator = SerializationUtil.EURO_SIGN;
                chord = CustomChord.fromSerializedString(data);
            } else {
                chord = null;
            }
            if (chord != null) {
                set.add(chord);
                continue;
            }
            // entries that cannot be read back are removed from the store
            favoriteStore.insertDeletedItem(storeItem);
        }
        String[] basicSuffixes = ChordVariations.basicSuffixes;
        // Chords are registered only after the whole group has been scanned.
        if (NullSafeCollections.isNotEmpty(set)) {
            for (CustomChord chord : (HashSet<CustomChord>)set) {
                ChordVariations.addCustomChord(chord);
            }
        }
    }

    public void onEnabledChanged(boolean enabled) {
    }

    public abstract void onReset();

    public abstract void onToggle(boolean arg);

    public abstract void onRefresh();

    public abstract void onSelect(int arg);
}
