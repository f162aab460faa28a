/*
 * Text list adapter that styles each row according to the constructor that built it. The
 * TypedValue constructor sets mode 0, which gives rows a fixed text color and uses the
 * TypedValue's resourceId as background. The dialog constructor sets mode 1, which passes each row
 * to ChoiceListDialog.styleTextView.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.ralribex.droid.activity.DefaultListActivity;

import java.util.ArrayList;

/**
 * Styled Adapter
 */
public final class StyledArrayAdapter extends TextListAdapter {

    public final int mode;
    /**
     * Holds the TypedValue in mode 0 and the ChoiceListDialog in mode 1. getView casts it by mode,
     * so the two must match.
     */
    public final Object payload;

    public StyledArrayAdapter(DefaultListActivity context, int textViewResourceId, TypedValue element) {
        super(context, textViewResourceId);
        mode = 0;
        payload = element;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
        // Any mode other than 0 is treated as the dialog case.
        default:
            ChoiceListDialog dialog = (ChoiceListDialog) payload;
            View view = super.getView(position, convertView, parent);
            ChoiceListDialog.styleTextView(dialog, view);
            return view;
        case 0:
            TypedValue tv = (TypedValue) payload;
            // Mode 0 needs the superclass row view to be a TextView.
            TextView tw = (TextView) super.getView(position, convertView, parent);
            tw.setTextColor(getContext().getColor(2131100146));
            tw.setBackgroundResource(tv.resourceId);
            return tw;
        }
    }

    public StyledArrayAdapter(final ChoiceListDialog dialog, final Context context, final int textViewResourceId,
            final ArrayList items) {
        super(context, textViewResourceId, items);
        mode = 1;
        payload = dialog;
        // The resource id is also stored in the inherited textViewResourceId field.
        this.textViewResourceId = textViewResourceId;
    }

}
