package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;

/**
 * A list whose rows show an item with its detail text below it (the detail of the same index;
 * none where the details run out).
 */
public final class TwoColumnAdapter extends ArrayAdapter<String> {
    public final String[] details;

    public TwoColumnAdapter(final Context context, final String[] items, final String[] details) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, Arrays.asList(items));
        this.details = details;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position));
        ((TextView) row.findViewById(android.R.id.text2)).setText(
                details != null && position < details.length ? details[position] : null);
        return row;
    }
}
