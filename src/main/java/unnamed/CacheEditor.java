package unnamed;

import java.io.FileNotFoundException;

/**
 * OkHttp's disk cache entry editor: it opens the entry's sources and commits, aborts or detaches
 * the edit under the cache's lock. Its constructor and methods stood in ScaleIdentifier, where the
 * compiler had merged them; nothing in the app calls them. They need the library's cache, entry
 * and source classes, so this file stays out of the build (README).
 */
public final class CacheEditor {
    public Object holder;
    public Object pool;
    public Object list;
    public boolean released;

    public CacheEditor(final FlagHolder flagHolder, final Entry entry) {
        this.pool = flagHolder;
        this.holder = entry;
        this.list = entry.readable ? null : new boolean[2];
    }

    public void abort() {
        final FlagHolder flagHolder = (FlagHolder)pool;
        synchronized (flagHolder) {
            if (released) {
                throw new IllegalStateException("Check failed.");
            }
            if (ArrayUtil.equal(((Entry)holder).currentEditor, this)) {
                flagHolder.release(this, false);
            }
            released = true;
        }
    }

    /**
     * Completes this editor. This releases the edit lock so another editor may
     * edit the same entry.
     */
    public void commit() {
        final FlagHolder pool = (FlagHolder) this.pool;

        synchronized (pool) {
            if (released)
                throw new IllegalStateException(
                                                "Check failed.".toString());

            if (ArrayUtil.equal(((Entry) holder).currentEditor, this)) {
                pool.release(this, true);
            }

            this.released = true;
        }
    }

    /**
     * Detaches this editor from its entry; when the holder is closed it is
     * released at once.
     */
    public void detach() {
        final Entry entry = (Entry) this.holder;
        if (ArrayUtil.equal(entry.currentEditor, this)) {
            final FlagHolder flagHolder = (FlagHolder) this.pool;
            if (flagHolder.closed) {
                flagHolder.release(this, false);
                return;
            }
            entry.detached = true;
        }
    }

    /**
     * Returns a source for the value at {@code index}, or an empty source if
     * this editor is not the entry's current editor or the file is missing.
     *
     * @param index which value within the entry to open
     */
    public Source2 newSource(final int index) {
        final FlagHolder flagHolder = (FlagHolder)pool;
        synchronized (flagHolder) {
            if (released) {
                throw new IllegalStateException("Check failed.");
            }
            if (!ArrayUtil.equal(((Entry) holder).currentEditor, this)) {
                return new EmptySource();
            }
            if (!((Entry) holder).readable) {
                final boolean[] written = (boolean[])list;
                written.getClass();
                written[index] = true;
            }
            final ContentFile file = ((Entry) holder).files.get(index);
            final Source2 source2;
            try {
                final Cache cache = flagHolder.cache;
                cache.getClass();
                file.getClass();
                source2 = cache.openSource(file);
            }
            catch (FileNotFoundException ex) {
                return new EmptySource();
            }
            return new ForwardingSource3(source2, new TaskCallback(0, flagHolder, this));
        }
    }
}
