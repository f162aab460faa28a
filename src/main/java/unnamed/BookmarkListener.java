package unnamed;

import de.ralribex.net.bookmark.model.Bookmark;

/**
 * handle selection of a bookmark
 */

public interface BookmarkListener
{
    public void onBookmarkSelected(Bookmark cb);
}
