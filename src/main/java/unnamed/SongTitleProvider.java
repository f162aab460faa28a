package unnamed;

import android.content.Context;

import java.util.AbstractCollection;

/**
 * Resolves a display title: an explicit title if one is set, otherwise the song's name.
 */
public final class SongTitleProvider {

    public Object song;

    public boolean modified;

    public Object title;

    public Object source;

    public AbstractCollection listeners;

    public Object handlerTrue;
    public Object handlerFalse;

    public SongTitleProvider(Context context, ButtonListener target, ShowcaseAdapterHolder source) {
        int defaultValue = CollectionDefaults.DEFAULT_VALUE;
        listeners = EmptyCollections.EMPTY_LIST;
        song = context;
        title = target;
        this.source = source;
        // Two handlers share this provider and differ only in the boolean they carry.
        handlerTrue = new ValueHandler(this, true);
        handlerFalse = new ValueHandler(this, false);
    }

    public String getTitle() {
        String title = (String) this.title;
        // A blank or null title falls back to the song, which must then be a Song or the cast
        // fails.
        if (StringUtils.isNotBlank(title)) {
            return title;
        } else {
            return ((Song) song).getDisplayName();
        }
    }

    public SongTitleProvider() {}
}
