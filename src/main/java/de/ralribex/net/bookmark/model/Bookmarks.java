/*
 * Keeps bookmarks in the order they were added and works out the folder names from them on each
 * call instead of storing them. getBookmarks hands out the live list, so changes made through it
 * reach this object. The folder set, hasFolder and getFolders are all rebuilt from that list.
 */
package de.ralribex.net.bookmark.model;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * A list of bookmarks, stored as JSON; the folders are the bookmarks' non-blank folder names.
 */
public class Bookmarks {

    private final ArrayList<Bookmark> bookmarks = new ArrayList<>();

    public List<Bookmark> getBookmarks() {
        return bookmarks;
    }

    public void add(final Bookmark bookmark) {
        bookmarks.add(bookmark);
    }

    public boolean remove(final Bookmark bookmark) {
        // Removes only the first bookmark equal in name, address and folder; returns false when
        // none matches.
        return bookmarks.remove(bookmark);
    }

    /** the folder names in order */
    public TreeSet<String> getFolderSet() {
        final TreeSet<String> folders = new TreeSet<>();
        for (final Bookmark b : bookmarks) {
            if (b.getFolder() != null && b.getFolder().trim().length() > 0) {
                // Trimmed, so " Live" and "Live" count as one folder.
                folders.add(b.getFolder().trim());
            }
        }
        return folders;
    }

    public boolean hasFolder() {
        return !getFolderSet().isEmpty();
    }

    public ArrayList<String> getFolders() {
        return new ArrayList<>(getFolderSet());
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof Bookmarks && bookmarks.equals(((Bookmarks) o).bookmarks);
    }

    @Override
    public int hashCode() {
        return bookmarks.hashCode();
    }
}
