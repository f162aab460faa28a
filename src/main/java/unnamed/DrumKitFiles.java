package unnamed;

import de.ralribex.chords.drum.model.DrumKit;
import de.ralribex.chords.util.JsonUtil;

import java.io.File;
import java.util.Date;

/**
 * The drum kits' files: exports a kit as JSON into the "drumkit" folder and imports such a file
 * into the store (an item of the same name is updated, else a new one is added).
 */
public final class DrumKitFiles implements FileItemFactory, StoreItemExporter {

    @Override
    public StoreItem createFromFile(File file, String name, Date date) {
        App.logger.debug("open File " + file);
        String text = FileUtils.readPathText(file.getAbsolutePath(), "UTF-8");
        if (name == null) {
            name = FileUtils.getBaseNameWithoutExtension(file.getName());
        }
        DrumKit drumKit = JsonUtil.parseDrumKit(text == null ? "" : text);
        if (drumKit == null) {
            App.logger.error("Error open File: no drum kit in " + file);
            return null;
        }
        drumKit.setName(name);
        DrumKitItem item = (DrumKitItem) App.favoriteStore.storeHelper
                .findByName(name, StoreGroup.DRUM_KIT.id);
        if (item != null) {
            item.modifiedDate = date;
            item.setDrumKit(drumKit);
            App.favoriteStore.updateStoreItem(item);
        } else {
            item = new DrumKitItem(drumKit);
            item.setName(name);
            item.modifiedDate = date;
            App.favoriteStore.addStoreItem(item);
        }
        return item;
    }

    @Override
    public File getDirectory() {
        return FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(), "drumkit");
    }

    @Override
    public File exportToFile(File folder, StoreItem item) {
        File file = FileUtils.createFileWithExtension(folder, item.getName(), ".scdkt");
        exportItem(file, item);
        return file;
    }

    @Override
    public File exportFile(StoreItem item) {
        return exportToFile(getDirectory(), item);
    }

    @Override
    public void exportItem(File file, StoreItem item) {
        if (item instanceof DrumKitItem) {
            FileUtils.writeText(file, JsonUtil.drumKitToJson(((DrumKitItem) item).getDrumKit()));
        } else {
            App.logger.error("storeItem NOT instanceof DrumKitItem");
        }
    }
}
