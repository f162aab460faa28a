package unnamed;

/**
 * The drag in progress that the toolbar editor's two lists share, so that an item can be dragged
 * from one list into the other.
 */
public final class DragState {
}
