/*
 * Holds a stored item whose bookmark set is parsed lazily from its "json" property. Equality and
 * hashing combine the base item's state with that parsed set, so either one triggers parsing on
 * first use.
 */
package unnamed;

import de.ralribex.chords.util.JsonUtil;
import de.ralribex.net.bookmark.model.Bookmarks;

import java.util.Date;

public final class BookmarkRecord extends StoreItem {
    public Bookmarks bookmarks;

    @Override
    public final boolean equals(Object obj) {
        if (super.equals(obj)) {
            return getBookmarks().equals(((BookmarkRecord) obj).getBookmarks());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getBookmarks().hashCode() + (DatedItem.hashOf(this) * 31);
    }

    public BookmarkRecord(long j) {
        super(j);
    }

    /**
     * Parses only while the field is null; if parsing yields null, an empty Bookmarks is used, so
     * this never returns null. The result is cached, so later changes to the "json" property are
     * not re-read.
     */
    public final Bookmarks getBookmarks() {
        if (this.bookmarks == null) {
            this.bookmarks = JsonUtil.parseBookmarks(getProperty("json"));
        }
        if (this.bookmarks == null) {
            this.bookmarks = new Bookmarks();
        }
        return this.bookmarks;
    }

    public BookmarkRecord(long j, long j2, String str, Date date, Date date2) {
        super(j, j2, str, date, date2);
    }
}
