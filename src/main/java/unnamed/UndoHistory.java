package unnamed;

import java.util.LinkedList;

/**
 * The text changes of an editor, oldest first; position counts the changes applied, so undo
 * goes back from it and redo forward.
 */
public final class UndoHistory {
    public final LinkedList entries = new LinkedList();
    public int position;
}
