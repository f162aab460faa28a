/*
 * Fills each list row with text built from the Tuning at that position, using the row view that
 * ArrayAdapter inflates or reuses from the given layout, so every item added must be a Tuning.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Tunings in a checkable list, one row each: kind 0 shows the tuning's label, kind 1 also the
 * notes of its open strings.
 */
public final class ResponseAdapter extends ArrayAdapter<Object> {

    public final int kind;

    public ResponseAdapter(Context context, int layoutId, int kind) {
        super(context, layoutId);
        this.kind = kind;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs the layout's root view to be a TextView.
        TextView row = (TextView) super.getView(position, convertView, parent);
        Tuning tuning = (Tuning) getItem(position);
        if (tuning != null) {
            StringBuilder text = new StringBuilder(tuning.label);
            if (kind == 1) {
                text.append(" (");
                for (int i = 0; i < tuning.strings.length; i++) {
                    // Notes are joined by single spaces inside the parentheses, so a label L whose
                    // open strings give notes a, b and c yields "L (a b c)".
                    text.append(i > 0 ? " " : "").append(NoteNotation.getNoteName(tuning.getPitch(i, 0)));
                }
                text.append(')');
            }
            row.setText(text);
        }
        return row;
    }
}
