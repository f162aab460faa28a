/*
 * Marker interface that adds no members to IndexedList2.
 */
package unnamed;

public interface ViewportInterface extends IndexedList2 {
}
