package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A list of texts shown with a row layout. The texts stay in a list of their own (items), so
 * texts can be added later, also when the adapter was made from an array.
 */
public class ResourceArrayAdapter extends ArrayAdapter<String> {
    public final ArrayList<String> items;

    public ResourceArrayAdapter(int layoutResId, Context context, ArrayList<String> items) {
        super(context, layoutResId, items);
        this.items = items;
    }

    public ResourceArrayAdapter(Context context, int layoutResId, String[] items) {
        this(layoutResId, context, new ArrayList<>(Arrays.asList(items)));
    }

    /** Adds a text at the end and shows it. */
    public void addItem(String text) {
        add(text);
    }
}
