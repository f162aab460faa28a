package unnamed;

/** A view that can be dragged and dropped: the text it carries and its local drag state */
public interface DragItem {
    String getData();

    Object getLocalState();
}
