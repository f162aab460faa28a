package unnamed;

import de.ralribex.chords.drum.model.DrumKit;
import de.ralribex.chords.util.JsonUtil;

/**
 * The drum kits' files: exports a kit as JSON (".scdrk", FileUtils' JSON extension for kits) into
 * the "drumkit" folder and imports such a file into the store (an item of the same name is
 * updated, else a new one is added).
 */
public final class DrumKitFiles extends StoreItemFiles<DrumKitItem, DrumKit>
        implements FileItemFactory, StoreItemExporter {

    public DrumKitFiles() {
        super(DrumKitItem.class, StoreGroup.DRUM_KIT, "drumkit", ".scdrk");
    }

    @Override
    protected DrumKit parse(String text, String name) {
        DrumKit drumKit = JsonUtil.parseDrumKit(text == null ? "" : text);
        if (drumKit != null) {
            drumKit.setName(name);
        }
        return drumKit;
    }

    @Override
    protected String modelName() {
        return "drum kit";
    }

    @Override
    protected DrumKitItem newItem(DrumKit drumKit) {
        return new DrumKitItem(drumKit);
    }

    @Override
    protected void apply(DrumKitItem item, DrumKit drumKit) {
        item.setDrumKit(drumKit);
    }

    @Override
    protected String serialize(DrumKitItem item) {
        return JsonUtil.drumKitToJson(item.getDrumKit());
    }
}
