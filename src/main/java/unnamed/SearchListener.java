package unnamed;

import de.ralribex.net.bookmark.model.Bookmark;

/**
 * Told when the song search's bookmark dialog adds a bookmark.
 */
public interface SearchListener {

    void onBookmarkAdded(Bookmark bookmark);
}
