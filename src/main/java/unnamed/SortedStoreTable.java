package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A store table whose items are kept in the order of its comparator (for the index of all items,
 * alphanumeric by name). A table of one group (the favourite scales) lists that group's items in
 * the order of their sort keys, the positions the user gave them.
 */
public class SortedStoreTable {
    public final Object storeHelper;
    public Comparator comparator;
    public StoreGroup group;

    public SortedStoreTable(final Object storeHelper) {
        this.storeHelper = storeHelper;
    }

    public SortedStoreTable(final Object storeHelper, final StoreGroup group) {
        this.storeHelper = storeHelper;
        this.group = group;
    }

    /** the group's live items, by their sort key (a position; items without one come last) */
    public ArrayList<StoreItem> getItems() {
        final ArrayList<StoreItem> items = ((StoreHelper) storeHelper).getItems(group);
        Collections.sort(items, comparator != null ? comparator
                : (Comparator<StoreItem>) (a, b) -> Integer.compare(position(a), position(b)));
        return items;
    }

    /** the shown names of the group's items (their source names), in the table's order */
    public ArrayList<String> getNames() {
        final ArrayList<String> names = new ArrayList<>();
        for (final StoreItem item : getItems()) {
            names.add(item.sourceName);
        }
        return names;
    }

    /** the keys of the group's items (their item names), in the table's order */
    public ArrayList<String> getIds() {
        final ArrayList<String> ids = new ArrayList<>();
        for (final StoreItem item : getItems()) {
            ids.add(item.getName());
        }
        return ids;
    }

    private static int position(final StoreItem item) {
        try {
            return item.sortKey == null ? Integer.MAX_VALUE : Integer.parseInt(item.sortKey.trim());
        } catch (final NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
