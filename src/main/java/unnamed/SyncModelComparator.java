package unnamed;

import java.util.Comparator;

/**
 * Orders sync items for the sync lists (kind 16): by their action, then by store group, then by
 * name ignoring case, so that each action's items, and within an action each group's, stand
 * together under one header.
 */
public final class SyncModelComparator implements Comparator<SyncModelItem> {
    public final int kind;

    public SyncModelComparator(final int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(final SyncModelItem a, final SyncModelItem b) {
        int result = Integer.compare(ordinal(a.syncAction), ordinal(b.syncAction));
        if (result == 0) {
            result = Integer.compare(ordinal(a.storeGroup), ordinal(b.storeGroup));
        }
        if (result == 0) {
            result = String.CASE_INSENSITIVE_ORDER.compare(a.name == null ? "" : a.name, b.name == null ? "" : b.name);
        }
        return result;
    }

    private static int ordinal(final Enum<?> value) {
        return value == null ? -1 : value.ordinal();
    }
}
