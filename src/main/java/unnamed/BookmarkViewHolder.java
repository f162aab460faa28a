package unnamed;

import android.widget.TextView;

/**
 * The views of one row of the bookmark list: the bookmark's name, its address and its folder.
 */
public final class BookmarkViewHolder {
    public TextView name;
    public TextView url;
    public TextView folder;
}
