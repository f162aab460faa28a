package unnamed;

/**
 * The lists of bookmarks the store keeps; the name is the title of the bookmark record.
 */
public enum BookmarkType {
    SongSearch
}
