package unnamed;

import android.content.Context;

import java.util.AbstractCollection;

/**
 * The role of SongTitleProvider that no caller in the program builds: a state made from a context,
 * a button listener and a ShowcaseAdapterHolder, with two value handlers that differ only in the
 * boolean they carry. It stood in SongTitleProvider (as its three-argument constructor) and needs
 * classes of another version (CollectionDefaults, EmptyCollections, ValueHandler), so this file
 * stays out of the build (README).
 */
public final class SongTitleProviderRoles {

    public Object song;

    public Object title;

    public Object source;

    public AbstractCollection listeners;

    public Object handlerTrue;
    public Object handlerFalse;

    public SongTitleProviderRoles(Context context, ButtonListener target, ShowcaseAdapterHolder source) {
        int defaultValue = CollectionDefaults.DEFAULT_VALUE;
        listeners = EmptyCollections.EMPTY_LIST;
        song = context;
        title = target;
        this.source = source;
        // Two handlers share this provider and differ only in the boolean they carry.
        handlerTrue = new ValueHandler(this, true);
        handlerFalse = new ValueHandler(this, false);
    }
}
