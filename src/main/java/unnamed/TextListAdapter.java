package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * A list of texts shown in rows of one layout; the layout's resource id is kept for subclasses
 * that build rows themselves.
 */
public class TextListAdapter extends ArrayAdapter<String> {
    public int textViewResourceId;

    public TextListAdapter(final Context context, final int textViewResourceId) {
        super(context, textViewResourceId);
        this.textViewResourceId = textViewResourceId;
    }

    public TextListAdapter(final Context context, final int textViewResourceId, final List<String> items) {
        super(context, textViewResourceId, items);
        this.textViewResourceId = textViewResourceId;
    }
}
