package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of a media search's results: each found media item with its name and, below it,
 * where it lies. No list (null) counts as an empty one.
 */
public final class MediaListAdapter extends BaseAdapter {
    public final Context context;
    public final ListMode mode;
    /** the number the screen gives along with the mode */
    public final int kind;
    /** the media items shown (MediaStoreObject) */
    public ArrayList items;

    public MediaListAdapter(final Context context, final ArrayList items, final ListMode mode, final int kind) {
        this.context = context;
        this.mode = mode;
        this.kind = kind;
        this.items = items != null ? items : new ArrayList<>();
    }

    public void setItems(final ArrayList items) {
        this.items = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        final View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        final MediaStoreObject media = (MediaStoreObject) items.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(media.name);
        ((TextView) row.findViewById(android.R.id.text2)).setText(media.absolutePath);
        return row;
    }
}
