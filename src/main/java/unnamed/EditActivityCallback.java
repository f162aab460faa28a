package unnamed;

import android.view.View;

import de.ralribex.droid.edit.EditActivity;

/**
 * The text editor's callbacks, by kind: 0 the word finder's search listener, 1 its word selection
 * listener (the finder and its result links reach the editor through editActivity), 3 a click on a
 * suggestion (runs its menu action), 4 and 5 whether
 * the undo and redo menu items are enabled, 6 and 7 whether the find and word finder menu items
 * show (their setOnLongClick condition, asked each time the menu is shown): always.
 */
public final class EditActivityCallback implements WordSearchListener, WordSelectionListener, BooleanSupplier,
        View.OnClickListener {
    public final EditActivity editActivity;
    public final int kind;

    public EditActivityCallback(EditActivity editActivity, int kind) {
        this.editActivity = editActivity;
        this.kind = kind;
    }

    @Override
    public boolean get() {
        switch (kind) {
            case 4:
                return getHistory().position > 0;
            case 5: {
                UndoHistory history = getHistory();
                return history.position < history.entries.size();
            }
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof MenuItemInfo) {
            editActivity.accepts(((MenuItemInfo) tag).layoutResId);
        }
    }

    private UndoHistory getHistory() {
        return (UndoHistory) editActivity.undoManager.secondary;
    }
}
