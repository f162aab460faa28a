package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * The song analyzer's list: one row per chord progression found ({@link WordQuery}: its chords,
 * how often it occurs); in select mode a tap selects the row to hand back.
 */
public final class SongAnalyzerListAdapter extends ListAdapterBase<Object> {

    public BaseActivity activity;
    /** the rows shown and all rows (the same list: the analyzer shows every progression) */
    public List visibleItems;
    public List allItems;
    public Drawable itemIcon;
    public boolean selectMode;

    public SongAnalyzerListAdapter(BaseActivity activity, Integer layoutId, List items) {
        super(activity, layoutId, items);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView(parent);
        Object item = getItem(position);
        if (item instanceof WordQuery) {
            WordQuery query = (WordQuery) item;
            String chords = query.words != null ? String.join(" - ", query.words) : "";
            textView.setText(query.maxResults > 1 ? chords + "  (" + query.maxResults + "x)" : chords);
        } else {
            textView.setText(item != null ? String.valueOf(item) : "");
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(itemIcon, null, null, null);
        textView.setSelected(selectMode && position == selectedPosition);
        if (selectMode) {
            textView.setOnClickListener(v -> selectPosition(position));
        } else {
            textView.setOnClickListener(null);
            textView.setClickable(false);
        }
        return textView;
    }

    @Override
    public void setItems(List<Object> newItems) {
        super.setItems(newItems);
        visibleItems = items;
        allItems = items;
    }
}
