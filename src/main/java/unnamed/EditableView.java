package unnamed;

/**
 * A view of the song writer that switches into and out of editing when it becomes the selected
 * view (ActionDispatcher3 kind 28 walks the song's views and tells each whether it is the one).
 */
public interface EditableView {
    void setEdit(boolean edit);
}
