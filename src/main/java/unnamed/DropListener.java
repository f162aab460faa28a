package unnamed;

/**
 * Told when a dragged list entry is dropped on another: the dragged entry's text and object, and
 * the text and object of the entry it was dropped on.
 */
public interface DropListener {
    void onDrop(String dragged, Object draggedData, String droppedOn, Object droppedOnData);
}
