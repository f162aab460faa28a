package unnamed;

import android.content.Context;

import de.bravitro.droid.store.maintenance.MaintenanceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * What the maintenance screen's assign popup works on: the stored items an assign click changes
 * (the selected ones, or all), the screen to tell, and the results found for them with a cache
 * by item name.
 */
public final class DataHelper {
    public Context context;
    public List items;
    public MaintenanceActivity callback;
    public ArrayList results;
    public HashMap cache;

    /**
     * The chooser row of a song for its fingerings; null when the song has none.
     */
    public static DataEntry createChooserItem(SongPrintExporter resolver, SongItem item) {
        Song song = item.getSong();
        if (song == null) {
            return null;
        }
        SheetProperty property = resolver.getTagProperty(song, ChordSheetItemType.FINGERINGS.name());
        return property == null || property.value == null ? null : new DataEntry(item, property);
    }
}
