/*
 * Registry that keeps items in a HashSet; add and remove report whether the set changed, and the
 * tuning arguments are ignored.
 */
package unnamed;

import java.util.Collections;

import java.util.HashSet;
import java.util.Set;

/**
 * {@link Registry} backed by a {@link HashSet}
 */
public final class ItemRegistry implements Registry {

    public static volatile ItemRegistry instance;

    public final HashSet items;

    /**
     * Both branches create an empty HashSet, so the argument does not change behavior.
     */
    public ItemRegistry(int i) {
        switch (i) {
            case 1:
                items = new HashSet<>();
                return;
            default:
                items = new HashSet<>();
                return;
        }
    }

    @Override
    public boolean add(Object item, Tuning tuning) {
        return items.add(item);
    }

    @Override
    public void setEnabled(boolean enabled) {}

    @Override
    public boolean remove(Object item, Tuning tuning) {
        return items.remove(item);
    }

    /**
     * Returns the live set itself, so callers see later changes and can modify it.
     */
    @Override
    public Set getAll(Tuning tuning) {
        return items;
    }

    /**
     * @return unmodifiable view of the items
     */
    public Set getUnmodifiable() {
        synchronized (items) {
            return Collections.unmodifiableSet(items);
        }
    }
}
