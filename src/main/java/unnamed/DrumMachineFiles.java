package unnamed;

import de.ralribex.chords.drum.model.DrumMachine;
import de.ralribex.chords.util.JsonUtil;

/**
 * The drum machines' files: exports a drum machine as JSON (".scdrm") into the "drummachine"
 * folder and imports such a file into the store (an item of the same name is updated, else a new
 * one is added).
 */
public final class DrumMachineFiles extends StoreItemFiles<DrumMachineItem, DrumMachine>
        implements FileItemFactory, StoreItemExporter {

    public DrumMachineFiles() {
        super(DrumMachineItem.class, StoreGroup.DRUM_MACHINE, "drummachine", ".scdrm");
    }

    @Override
    protected DrumMachine parse(String text, String name) {
        return JsonUtil.parseDrumMachine(text == null ? "" : text);
    }

    @Override
    protected String modelName() {
        return "drum machine";
    }

    @Override
    protected DrumMachineItem newItem(DrumMachine drumMachine) {
        return new DrumMachineItem(drumMachine);
    }

    @Override
    protected void apply(DrumMachineItem item, DrumMachine drumMachine) {
        item.setDrumMachine(drumMachine);
    }

    @Override
    protected String serialize(DrumMachineItem item) {
        return JsonUtil.drumMachineToJson(item.getDrumMachine());
    }
}
