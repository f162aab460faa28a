package unnamed;

import java.util.Collections;
import java.util.HashSet;

/**
 * The category filter of a store list: the stored categories, whether items must have all of them
 * ({@link #includeAll}), and the categories the user has ticked in the filter panel.
 */
public class CategoryFilter extends CategoryList {

    /** the ticked categories, null until the first one is ticked */
    public HashSet<String> selectedCategories;

    public CategoryFilter() {
    }

    public CategoryFilter(String serialized) {
        super(serialized);
    }

    /**
     * Whether an item with these categories passes, as the store list filters: an empty filter
     * passes all, else the item must have all of the filter's categories (includeAll) or any.
     */
    public boolean accepts(CategoryList category) {
        if (names.isEmpty()) {
            return true;
        }
        if (category == null) {
            return false;
        }
        return includeAll ? category.names.containsAll(names) : !Collections.disjoint(category.names, names);
    }
}
