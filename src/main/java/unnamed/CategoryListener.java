package unnamed;

/**
 * Receives the result of the category dialog: the categories chosen for the selected items, or
 * the category filter chosen for the list.
 */
public interface CategoryListener {

    /**
     * @param categoryList the categories to assign to the selected items
     */
    void assignCategory(CategoryList categoryList);

    /**
     * Only listeners of the filter dialog act on it; a listener of the assignment dialog never
     * gets a filter.
     *
     * @param filter the category filter to apply to the list
     */
    default void onFilter(CategoryFilter filter) {
    }
}
