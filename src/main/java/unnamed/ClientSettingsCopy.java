package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Play services' ClientSettings (account name, scopes and all requested scopes, with the default
 * sign-in options): the compiler had merged it into CacheEntry as kind 4. Nothing in the app makes
 * one, and it needs the library's internal option and iterator classes, so it stays out of the
 * build (README).
 */
public final class ClientSettingsCopy {
    public final int kind;
    public Object value;
    public Object primary;
    public Object loadLatch;
    public Object tertiary;
    public Object quaternary;
    public Object quinary;

    /**
     * A null item set becomes empty. primary is an unmodifiable view of the caller's set, while
     * loadLatch wraps a copy made here, so later changes to the caller's set show only in primary.
     */
    public ClientSettingsCopy(String name, String detail, Set items) {
        this.kind = 4;
        Set itemSet;
        if (items == null) {
            itemSet = Collections.EMPTY_SET;
        } else {
            itemSet = Collections.unmodifiableSet(items);
        }

        this.primary = itemSet;
        Map extras = Collections.EMPTY_MAP;
        this.value = name;
        this.tertiary = detail;
        this.quaternary = DefaultOptions.DEFAULT;
        HashSet allItems = new HashSet<>(itemSet);

        // the extra map is always empty here, so no element is ever expected
        Iterator iterator = extras.values().iterator();
        if (iterator.hasNext()) {
            throw IteratorErrors.unexpectedElement(iterator);
        }

        this.loadLatch = Collections.unmodifiableSet(allItems);
    }
}
