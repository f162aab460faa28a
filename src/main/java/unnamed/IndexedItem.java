package unnamed;

/**
 * Interface for checkable items in recycleviews.
 */
public interface IndexedItem extends CheckableModel {

    /**
     * Returns the dataset index of the item.
     *
     * @return the dataset index
     */
    int getIndex();

}
