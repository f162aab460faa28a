package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * A list of found items, one text row each. Kind 2 lists Spotify tracks (TrackInfo), each shown
 * as "artist - title".
 */
public final class ListItemAdapter extends ListAdapterBase {

    public final int kind;

    public ListItemAdapter(Context context, Integer layoutId, List items, int kind) {
        super(context, layoutId, items);
        this.kind = kind;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Object item = getItem(position);
        if (item instanceof TrackInfo && view instanceof TextView) {
            ((TextView) view).setText(((TrackInfo) item).getDisplayTitle());
        }
        return view;
    }
}
