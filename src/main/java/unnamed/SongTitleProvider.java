/*
 * Holds loosely typed song state and returns a display title, preferring an explicit non-blank
 * title over the song's own display name.
 */
package unnamed;

import android.content.Context;

import java.util.AbstractCollection;

public final class SongTitleProvider {

    public Object song;

    public boolean modified;

    public Object title;

    public Object source;

    public AbstractCollection listeners;

    public Object handlerTrue;
    public Object handlerFalse;

    public String getTitle() {
        String title = (String) this.title;
        // title must be a String, and when it is blank song must be a Song, or the casts fail.
        if (StringUtils.isNotBlank(title)) {
            return title;
        } else {
            return ((Song) song).getDisplayName();
        }
    }

    public SongTitleProvider() {}
}
