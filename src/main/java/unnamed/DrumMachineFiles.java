package unnamed;

import de.ralribex.chords.drum.model.DrumMachine;
import de.ralribex.chords.util.JsonUtil;

import java.io.File;
import java.util.Date;

/**
 * The drum machines' files: exports a drum machine as JSON (".scdrm") into the "drummachine"
 * folder and imports such a file into the store (an item of the same name is updated, else a new
 * one is added).
 */
public final class DrumMachineFiles implements FileItemFactory, StoreItemExporter {

    @Override
    public StoreItem createFromFile(File file, String name, Date date) {
        App.logger.debug("open File " + file);
        String text = FileUtils.readPathText(file.getAbsolutePath(), "UTF-8");
        if (name == null) {
            name = FileUtils.getBaseNameWithoutExtension(file.getName());
        }
        DrumMachine drumMachine = JsonUtil.parseDrumMachine(text == null ? "" : text);
        if (drumMachine == null) {
            App.logger.error("Error open File: no drum machine in " + file);
            return null;
        }
        DrumMachineItem item = (DrumMachineItem) App.favoriteStore.storeHelper
                .findByName(name, StoreGroup.DRUM_MACHINE.id);
        if (item != null) {
            item.modifiedDate = date;
            item.setDrumMachine(drumMachine);
            App.favoriteStore.updateStoreItem(item);
        } else {
            item = new DrumMachineItem(drumMachine);
            item.setName(name);
            item.modifiedDate = date;
            App.favoriteStore.addStoreItem(item);
        }
        return item;
    }

    @Override
    public File getDirectory() {
        return FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(), "drummachine");
    }

    @Override
    public File exportToFile(File folder, StoreItem item) {
        File file = FileUtils.createFileWithExtension(folder, item.getName(), ".scdrm");
        exportItem(file, item);
        return file;
    }

    @Override
    public File exportFile(StoreItem item) {
        return exportToFile(getDirectory(), item);
    }

    @Override
    public void exportItem(File file, StoreItem item) {
        if (item instanceof DrumMachineItem) {
            FileUtils.writeText(file,
                    JsonUtil.drumMachineToJson(((DrumMachineItem) item).getDrumMachine()));
        } else {
            App.logger.error("storeItem NOT instanceof DrumMachineItem");
        }
    }
}
