/*
 * Receives position-based notices of an item being inserted or removed.
 */
package unnamed;

public interface ItemChangeListener {
    public void insert(int i, ClassRef classRef);

    public void remove(int i, ClassRef classRef);
}
