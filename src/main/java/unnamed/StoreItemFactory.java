package unnamed;

import java.util.Date;

/**
 * Makes the store item of a group: the item class that knows the group's content (a song, a set
 * list, a chord pad...), or a plain store item for groups whose content lives in its entries.
 */
public final class StoreItemFactory {
    private StoreItemFactory() {
    }

    /**
     * The item of the group with its row id (0 or less for a new item), name and dates, as they
     * are read from the store.
     */
    public static StoreItem create(final long storeGroupId, final long id, final String name, final Date created,
            final Date modified) {
        final StoreItem item;
        switch ((int) storeGroupId) {
            case 1500:
                return new SongItem(storeGroupId, id, name, created, modified);
            case 300:
                return new ChordProgressionStoreItem(storeGroupId, id, name, created, modified);
            case 310:
            case 320:
            case 1040:
                return new VirtualInstrumentItem(storeGroupId, id, name, created, modified);
            case 1020:
                return new NotepadItem(storeGroupId, id, name, created, modified);
            case 1030:
                return new PatternItem(storeGroupId, id, name, created, modified);
            case 1025:
                return new SmfSongInfo(storeGroupId, id, name, created, modified);
            case 30:
                return new BookmarkRecord(storeGroupId, id, name, created, modified);
            case 1401:
                item = new SetListItem(storeGroupId);
                break;
            case 338:
                item = new DrumKitItem(storeGroupId);
                break;
            case 340:
                item = new DrumMachineItem(storeGroupId);
                break;
            case 1000:
            case 1050:
            case 1900:
                item = new MetronomeItem(storeGroupId);
                break;
            case 900:
                item = new LyricsPadItem();
                break;
            case 290:
                item = new ChordPadStoreItem();
                break;
            case 1600:
                item = new SongWriterItem(null);
                break;
            default:
                return new StoreItem(storeGroupId, id, name, created, modified);
        }
        item.uid = storeGroupId;
        item.serverId = id;
        item.title = name;
        item.createdDate = created;
        item.modifiedDate = modified;
        return item;
    }

    /** a new item of the group with that name, made now */
    public static StoreItem create(final String name, final long storeGroupId) {
        final Date now = new Date();
        return create(storeGroupId, 0L, name, now, now);
    }
}
