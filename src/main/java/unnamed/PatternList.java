package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A list that keeps every item added to it ({@link #patterns}) and shows only those its filter
 * accepts ({@link #items}); the list view (get, size, indexOf) is the shown items. A null filter
 * accepts everything.
 */
public class PatternList<T> extends AbstractList<T> {
    /** Decides which of the added items are shown. */
    public ItemFilter callback;
    /** Every item added, in order. */
    public final ArrayList<T> patterns = new ArrayList<>();
    /** The added items the filter accepts, in order. */
    public final ArrayList<T> items = new ArrayList<>();

    public PatternList(ItemFilter callback) {
        this.callback = callback;
    }

    public final boolean accepts(T item) {
        return callback == null || callback.matches(item);
    }

    @Override
    public T get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public boolean add(T item) {
        patterns.add(item);
        if (accepts(item)) {
            items.add(item);
        }
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        for (T item : collection) {
            add(item);
        }
        return !collection.isEmpty();
    }

    @Override
    public void clear() {
        patterns.clear();
        items.clear();
    }

    /** Applies the filter again to every added item, for a changed filter or changed settings. */
    public final void refresh() {
        items.clear();
        for (T item : patterns) {
            if (accepts(item)) {
                items.add(item);
            }
        }
    }
}
