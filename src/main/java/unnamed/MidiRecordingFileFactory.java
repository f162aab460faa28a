package unnamed;

import java.io.File;
import java.util.Date;

/**
 * Imports a MIDI file (as AudioBridge exports a recording) into the store as a MIDI recording:
 * an item of the same name gets the file's data, else a new one is added.
 */
public final class MidiRecordingFileFactory implements FileItemFactory {

    @Override
    public StoreItem createFromFile(File file, String name, Date date) {
        App.logger.debug("open File " + file);
        byte[] bytes = FileUtils.readFileBytes(file);
        if (bytes == null || bytes.length == 0) {
            App.logger.error("Error open File: no MIDI data in " + file);
            return null;
        }
        if (name == null) {
            name = FileUtils.getBaseNameWithoutExtension(file.getName());
        }
        SmfSongInfo item = (SmfSongInfo) App.favoriteStore.storeHelper
                .findByName(name, StoreGroup.MIDI_RECORDING.id);
        boolean found = item != null;
        if (!found) {
            item = new SmfSongInfo(StoreGroup.MIDI_RECORDING.id, 0L, name, date, date);
        }
        // The recording is read anew from the stored data when it is next used.
        item.song = null;
        item.putSmfData(AsciiCodec.encode(bytes), null);
        item.modifiedDate = date;
        if (found) {
            App.favoriteStore.updateStoreItem(item);
        } else {
            App.favoriteStore.addStoreItem(item);
        }
        return item;
    }
}
