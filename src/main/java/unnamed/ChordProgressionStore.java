package unnamed;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * A typed view of one store group in the store database: by mode 0 the chord progressions, 2 the
 * cached items, 3 the songs. It finds an item by its name and hands out its content.
 */
public class ChordProgressionStore {
    public final Object storeHelper;
    public final int mode;

    public ChordProgressionStore(final Object storeHelper, final int mode) {
        this.storeHelper = storeHelper;
        this.mode = mode;
    }

    public StoreGroup getStoreGroup() {
        switch (mode) {
            case 0:
                return StoreGroup.CHORD_PROGRESSION;
            case 2:
                return StoreGroup.CACHE;
            case 3:
                return StoreGroup.SONG;
            default:
                return StoreGroup.NO_STORE_GROUP;
        }
    }

    /** the stored item of the group with that name; null if there is none */
    public StoreItem findItem(final String name) {
        if (name == null || App.favoriteStore == null) {
            return null;
        }
        for (final Object item : App.favoriteStore.loadStoreItems(getStoreGroup())) {
            if (name.equals(((StoreItem) item).getName())) {
                return (StoreItem) item;
            }
        }
        return null;
    }

    /** the chord progression stored under the name; null if there is none */
    public ChordChart find(final String name) {
        final StoreItem item = findItem(name);
        return item instanceof ChordProgressionStoreItem ? ((ChordProgressionStoreItem) item).getChordProgression() : null;
    }

    /** the song stored under the name; null if there is none */
    public Song findByName(final String name) {
        final StoreItem item = findItem(name);
        return item instanceof SongItem ? ((SongItem) item).getSong() : null;
    }

    /**
     * The song stored under the name, or else the song in the file at that path; null if there
     * is neither.
     */
    public Song findSong(final String nameOrPath) {
        final Song stored = findByName(nameOrPath);
        if (stored != null || nameOrPath == null) {
            return stored;
        }
        final File file = new File(nameOrPath);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new Song(FileUtils.readFileAsString(file));
        } catch (final FileNotFoundException e) {
            App.logger.error(e);
            return null;
        }
    }
}
