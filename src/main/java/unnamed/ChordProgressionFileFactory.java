package unnamed;

import de.ralribex.chords.util.SerializationUtil;

import java.io.File;
import java.util.Date;

/**
 * Imports a chord progression file (as ProgressionDispatcher exports it) into the store: an item
 * of the same name is updated, else a new one is added.
 */
public final class ChordProgressionFileFactory implements FileItemFactory {

    @Override
    public StoreItem createFromFile(File file, String name, Date date) {
        App.logger.debug("open File " + file);
        String text = FileUtils.readPathText(file.getAbsolutePath(), "UTF-8");
        if (name == null) {
            name = FileUtils.getBaseNameWithoutExtension(file.getName());
        }
        ChordChart chart = text == null ? null : SerializationUtil.parseChordPadModel(text);
        if (chart == null) {
            App.logger.error("Error open File: no chord progression in " + file);
            return null;
        }
        ChordProgressionStoreItem item = (ChordProgressionStoreItem) App.favoriteStore.storeHelper
                .findByName(name, StoreGroup.CHORD_PROGRESSION.id);
        if (item != null) {
            item.modifiedDate = date;
            item.setChordProgression(chart);
            App.favoriteStore.updateStoreItem(item);
        } else {
            item = new ChordProgressionStoreItem(chart);
            item.setName(name);
            item.modifiedDate = date;
            App.favoriteStore.addStoreItem(item);
        }
        return item;
    }
}
