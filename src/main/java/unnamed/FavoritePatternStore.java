package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The picking patterns the user marked as favourites, kept in one store item (the pattern names
 * joined by char 162, as the store keeps its other name lists) and read on first use.
 */
public final class FavoritePatternStore {

    public static final String ITEM_NAME = "FavoritePatterns";

    /** the store group of the app's own lists (the circle-of-fifths history is kept there too) */
    public static final long GROUP_ID = 10L;

    public static final char SEPARATOR = (char) 162;

    public final StoreHelper storeHelper;

    public final int kind;

    public LinkedHashSet<PatternType> favorites;

    public FavoritePatternStore(StoreHelper storeHelper, int kind) {
        this.storeHelper = storeHelper;
        this.kind = kind;
    }

    /** A copy of the favourites in the order they were added; the filter is not used. */
    public List<PatternType> getFavorites(Object filter) {
        return new ArrayList<>(load());
    }

    public boolean isFavorite(PatternType type) {
        return load().contains(type);
    }

    /**
     * Adds the pattern and writes the list; onStored, when given, runs after the write.
     */
    public void add(PatternType type, Runnable onStored) throws StoreException {
        if (type == null || !load().add(type)) {
            return;
        }
        try {
            write();
        } catch (RuntimeException e) {
            favorites.remove(type);
            throw new StoreException("Cannot store favorite pattern " + type, e);
        }
        if (onStored != null) {
            onStored.run();
        }
    }

    /**
     * Removes the pattern and writes the list; a failed write is logged and the pattern stays
     * removed for this run.
     */
    public void remove(PatternType type, Runnable onStored) {
        if (type == null || !load().remove(type)) {
            return;
        }
        try {
            write();
        } catch (RuntimeException e) {
            App.logger.error(e, "removeFavoritePattern");
            return;
        }
        if (onStored != null) {
            onStored.run();
        }
    }

    private LinkedHashSet<PatternType> load() {
        if (favorites == null) {
            favorites = new LinkedHashSet<>();
            StoreItem item = storeHelper.findByName(ITEM_NAME, GROUP_ID);
            if (item != null && StringUtils.isNotBlank(item.sourceName)) {
                for (String name : StringUtils.splitByChar(item.sourceName, SEPARATOR)) {
                    try {
                        favorites.add(PatternType.valueOf(name));
                    } catch (IllegalArgumentException e) {
                        // a pattern this version no longer knows is dropped
                        App.logger.warn("Unknown favorite pattern: " + name);
                    }
                }
            }
        }
        return favorites;
    }

    private void write() {
        StringBuilder names = new StringBuilder();
        for (PatternType type : favorites) {
            if (names.length() > 0) {
                names.append(SEPARATOR);
            }
            names.append(type.name());
        }
        StoreItem item = new StoreItem(ITEM_NAME, GROUP_ID);
        item.sourceName = names.toString();
        storeHelper.saveItem(item);
    }
}
