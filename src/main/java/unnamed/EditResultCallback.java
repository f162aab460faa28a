package unnamed;

import de.bravitro.droid.store.maintenance.MaintenanceActivity;

import java.util.ArrayList;

/**
 * Takes a property edited on the maintenance screen and writes it into the stored songs: kind 3
 * into the one song of an entry, kind 4 into the songs of all selected entries; each song is
 * saved and the screen shows the change.
 */
public final class EditResultCallback implements EventSink {
    public final ObjectContainer actionHelper;
    public final Object first;
    public final Object second;
    public final int kind;

    public EditResultCallback(final ObjectContainer actionHelper, final Object first, final Object second,
            final int kind) {
        this.actionHelper = actionHelper;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public void send(final SheetProperty property) {
        final ArrayList<StoreItem> changed = new ArrayList<>();
        if (kind == 3) {
            final Song song = (Song) first;
            final SongItem entry = (SongItem) second;
            SongPrintExporter.applyProperty(song, property);
            entry.setSong(song);
            App.favoriteStore.updateStoreItem(entry);
            changed.add(entry);
        } else {
            for (final StoreItem item : (ArrayList<StoreItem>) first) {
                final SongItem entry = (SongItem) item;
                final Song song = entry.getSong();
                SongPrintExporter.applyProperty(song, property);
                entry.setSong(song);
                App.favoriteStore.updateStoreItem(entry);
                changed.add(entry);
            }
        }
        ((MaintenanceActivity) actionHelper.activity).onStoreItemsChanged(changed);
    }
}
