package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The chord names offered while a chord name is typed (the song writer's chord input): every root
 * with every selected chord variation, matched by the adapter's prefix filter.
 */
public final class ChordSuggestions extends ArrayAdapter<String> {

    /** the kind of list; the song writer's chord input (2) is the only one built */
    public final int kind;

    public ChordSuggestions(Context context, int kind) {
        super(context, android.R.layout.simple_dropdown_item_1line, AppContext.getInstance().getChordNames());
        this.kind = kind;
    }
}
