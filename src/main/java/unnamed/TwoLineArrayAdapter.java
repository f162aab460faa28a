package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * A list whose rows show a label with a hint line below it, one row per position of the two
 * arrays. The selected row shows its texts in the selected colours.
 */
public abstract class TwoLineArrayAdapter extends ArrayAdapter<String> {

    public final int layoutResId;

    /** the hint line of each row */
    public final String[] hints;

    /** the label of each row */
    public final String[] labels;

    /** the selected row, -1 for none */
    public int selectedIndex = -1;

    public TwoLineArrayAdapter(Context context, int layoutResId, String[] hints, String[] labels) {
        super(context, layoutResId, labels);
        this.layoutResId = layoutResId;
        this.hints = hints;
        this.labels = labels;
    }

    /**
     * @return the colour of the label, selected or not
     */
    public abstract int getTextColor(boolean selected);

    /**
     * @return the colour of the hint line, selected or not
     */
    public abstract int getHintColor(boolean selected);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        boolean selected = position == selectedIndex;
        TextView label = row.findViewById(android.R.id.text1);
        label.setText(labels[position]);
        label.setTextColor(getTextColor(selected));
        TextView hint = row.findViewById(android.R.id.text2);
        hint.setText(position < hints.length ? hints[position] : null);
        hint.setTextColor(getHintColor(selected));
        return row;
    }
}
