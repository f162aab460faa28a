package unnamed;

/**
 * A list row that can be dragged and dropped on: its text (the drag's clip data) and the object it
 * stands for (the drag's local state).
 */
public interface DragSource {

    String getData();

    Object getLocalState();
}
