package unnamed;

import de.bravitro.droid.store.maintenance.MaintenanceActivity;

import java.util.ArrayList;

/**
 * Takes a value picked for one stored song on the maintenance screen (kind 0 its Spotify id, 1
 * its YouTube video, 2 its audio file, 3 its video file), writes it into the song as that
 * property, saves the song and has the screen show the change.
 */
public final class StoreItemCallback {
    private static final ChordSheetItemType[] TYPES = {ChordSheetItemType.SPOTIFY_ID,
            ChordSheetItemType.YOUTUBE, ChordSheetItemType.AUDIO_CONTENT, ChordSheetItemType.VIDEO_CONTENT};

    public final ObjectContainer actionHelper;
    public final SongItem entry;
    public final int kind;

    public StoreItemCallback(final ObjectContainer actionHelper, final SongItem entry, final int kind) {
        this.actionHelper = actionHelper;
        this.entry = entry;
        this.kind = kind;
    }

    public void onValue(final String value) {
        final Song song = entry.getSong();
        SongPrintExporter.applyProperty(song, new SheetProperty(TYPES[kind], value));
        entry.setSong(song);
        App.favoriteStore.updateStoreItem(entry);
        final ArrayList<StoreItem> changed = new ArrayList<>();
        changed.add(entry);
        ((MaintenanceActivity) actionHelper.activity).onStoreItemsChanged(changed);
    }
}
