package unnamed;

import java.util.Comparator;

/**
 * A small strategy object whose kind picks its use: kind 19 orders the custom chords' store items
 * alphanumerically by their names (as the store's index lists them). The other kinds (7, 12, 16)
 * are handed to their owners as tags only and compare nothing.
 */
public final class BackoffPolicy implements Comparator<StoreItem> {

    public final int kind;

    private final AlphanumericComparator names = new AlphanumericComparator(true);

    public BackoffPolicy(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(StoreItem a, StoreItem b) {
        if (kind != 19) {
            throw new UnsupportedOperationException("BackoffPolicy kind " + kind + " orders nothing");
        }
        return names.compare(a.sourceName, b.sourceName);
    }
}
