package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.bravitro.droid.song.SongActivity;

/**
 * Exports stored songs, given by name, to files of the song store's format in its export folder
 * (local storage) and tells where they went. A name that no stored song has is skipped with a
 * warning in the log.
 */
public final class SongExporter {

    public final SongActivity activity;

    public SongExporter(SongActivity activity) {
        this.activity = activity;
    }

    public void export(List<String> titles) {
        StoreItemExporter exporter = StoreGroupUtils.createHandler(activity, StoreGroup.SONG, true);
        if (exporter == null) {
            App.logger.error("Error export: No exporter");
            return;
        }
        ArrayList<File> files = new ArrayList<>();
        try {
            for (String title : titles) {
                StoreItem item = App.favoriteStore.storeHelper.findByName(title, StoreGroup.SONG.id);
                if (item == null) {
                    App.logger.warn("export: no stored song named " + title);
                    continue;
                }
                files.add(exporter.exportFile(item));
            }
        } catch (Exception e) {
            App.logger.logException(e, "Error export");
            return;
        }
        if (!files.isEmpty()) {
            new SetListZipExporter(activity).exportFiles(files, files.get(0).getParentFile(), StorageMode.Local);
        }
    }
}
