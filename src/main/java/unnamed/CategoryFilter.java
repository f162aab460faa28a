package unnamed;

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
}
