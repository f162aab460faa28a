/*
 * Keeps an insertion-ordered map of resource holders; clearAll closes each holder in map order,
 * then empties the map.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class CacheRegistry {
    public final LinkedHashMap entries = new LinkedHashMap<>();

    public final void clearAll() {
        LinkedHashMap entries = this.entries;
        for (Object holder : entries.values()) {
            ((ResourceHolder) holder).closeAll();
        }
        entries.clear();
    }


}
