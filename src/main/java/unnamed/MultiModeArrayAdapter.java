/*
 * Backs three kinds of list dialog with one adapter class. Each constructor fixes a mode (0, 1 or
 * 2) and stores its caller as the source. getView then switches on the mode to style the row that
 * the base adapter inflated. Mode 0 and mode 1 rows come from list data. Mode 2 rows come from a
 * string array and can be colored by note.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import de.bravitro.droid.note.NoteSetActivity;

import java.util.ArrayList;

public final class MultiModeArrayAdapter extends ResourceArrayAdapter {
    public final int mode;
    public final Object source;

    public MultiModeArrayAdapter(SelectionListDialog selectionListDialog, Context context, ArrayList arrayList) {
        // The selection dialog always uses this fixed layout resource, while the choice dialog
        // passes its own layout id.
        super(2131493015, context, arrayList);
        this.mode = 0;
        this.source = selectionListDialog;
    }

    public MultiModeArrayAdapter(ChoiceListDialog choiceListDialog, Context context, int i, ArrayList arrayList) {
        super(i, context, arrayList);
        this.mode = 1;
        this.source = choiceListDialog;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int position, View view, ViewGroup parent) {
        // Only constructors set mode, so the default branch handles exactly mode 2.
        int mode = this.mode;
        Object source = this.source;
        switch (mode) {
            case 0:
                View row = super.getView(position, view, parent);
                // An empty string in the dialog's visible items marks the entry shown with the
                // best-matching label instead of its blank text.
                if (((String) ((SelectionListDialog) source).visibleItems.get(position)).isEmpty()) {
                    ((TextView) row.findViewById(android.R.id.text1)).setText(R.string.best_matching);
                }
                return row;
            case 1:
                ChoiceListDialog choiceListDialog = (ChoiceListDialog) source;
                View choiceRow = super.getView(position, view, parent);
                ChoiceListDialog.styleTextView(choiceListDialog, choiceRow);
                return choiceRow;
            default:
                View noteRow = super.getView(position, view, parent);
                CheckedTextView checkedTextView = (CheckedTextView) noteRow;
                checkedTextView.setTypeface(Typeface.DEFAULT_BOLD);
                NoteSetActivity noteSetActivity = (NoteSetActivity) source;
                // Coloring only happens while the writer's note color mode is positive; otherwise
                // the row keeps the layout's bold default look.
                if (AppModels.getSongWriter().noteColorMode > 0) {
                    // The row position indexes the activity's noteNames, so that array must line
                    // up with the items passed to the constructor.
                    int noteValue = NoteNotation.getNoteValue(0, noteSetActivity.noteNames[position]);
                    int color = App.settingsStore.getFillColor(noteValue);
                    checkedTextView.setTextColor(color);
                    Drawable checkMarkDrawable = checkedTextView.getCheckMarkDrawable();
                    if (checkMarkDrawable != null) {
                        checkMarkDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                    }
                    checkedTextView.setBackground(DrawableFactory.createSolidRoundedDrawable(noteValue));
                }
                return noteRow;
        }
    }

    /**
     * The first activity becomes the source used in getView, and the second is only the context
     * given to the base adapter.
     */
    public MultiModeArrayAdapter(NoteSetActivity sourceActivity, NoteSetActivity noteSetActivity, String[] items) {
        super(noteSetActivity, R.layout.select_dialog_multichoice_2, items);
        this.mode = 2;
        this.source = sourceActivity;
    }
}
