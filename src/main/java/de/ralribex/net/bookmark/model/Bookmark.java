package de.ralribex.net.bookmark.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * A bookmarked web page (a song site's search or song page): its name, address and the folder it
 * is filed in (blank for none).
 */
public class Bookmark implements Serializable {

    private String name;
    private String url;
    private String folder;

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(final String folder) {
        this.folder = folder;
    }

    /** true if the bookmark is filed in this folder; a blank folder matches no folder */
    public boolean equalFolder(final String other) {
        return normalize(folder).equals(normalize(other));
    }

    private static String normalize(final String s) {
        return s == null ? "" : s.trim();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Bookmark)) {
            return false;
        }
        final Bookmark b = (Bookmark) o;
        return Objects.equals(name, b.name) && Objects.equals(url, b.url) && Objects.equals(folder, b.folder);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, url, folder);
    }
}
