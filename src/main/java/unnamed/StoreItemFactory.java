package unnamed;

import java.util.Date;

/**
 * Makes the store item of the class that belongs to its group, so that a row read from the
 * database comes back as the item type its screen expects; groups without an own class get a
 * plain StoreItem.
 */
public final class StoreItemFactory {
    private StoreItemFactory() {
    }

    /**
     * @param storeGroupId the group id (StoreGroup.id)
     * @param id           the row id, -1 for an item not stored yet
     */
    public static StoreItem create(final long storeGroupId, final long id, final String name, final Date created,
            final Date modified) {
        switch ((int) storeGroupId) {
            case 30:
                return new BookmarkRecord(storeGroupId, id, name, created, modified);
            case 300:
                return new ChordProgressionStoreItem(storeGroupId, id, name, created, modified);
            case 1020:
                return new NotepadItem(storeGroupId, id, name, created, modified);
            case 1030:
                return new PatternItem(storeGroupId, id, name, created, modified);
            case 1025:
                return new SmfSongInfo(storeGroupId, id, name, created, modified);
            case 1040:
                return new VirtualInstrumentItem(storeGroupId, id, name, created, modified);
            case 1500:
                return new SongItem(storeGroupId, id, name, created, modified);
            default:
                return new StoreItem(storeGroupId, id, name, created, modified);
        }
    }

    /** a new item of the group, not stored yet */
    public static StoreItem create(final String name, final long storeGroupId) {
        final Date now = new Date();
        return create(storeGroupId, -1, name, now, now);
    }

    public static StoreItem createStoreItem(final String name, final long storeGroupId) {
        return create(name, storeGroupId);
    }
}
