package unnamed;

import java.util.Comparator;

/**
 * A store table whose items are kept in the order of its comparator (for the index of all items,
 * alphanumeric by name).
 */
public class SortedStoreTable {
    public final Object storeHelper;
    public Comparator comparator;

    public SortedStoreTable(final Object storeHelper) {
        this.storeHelper = storeHelper;
    }
}
