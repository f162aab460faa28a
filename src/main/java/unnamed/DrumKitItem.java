package unnamed;

import de.ralribex.chords.drum.model.DrumKit;
import de.ralribex.chords.util.JsonUtil;

/**
 * A saved drum kit in the store. The model travels as JSON in the item's "json" property and
 * is parsed on first use.
 */
public final class DrumKitItem extends StoreItem {

    public transient DrumKit drumKit;

    public DrumKitItem() {
        super();
    }

    public DrumKitItem(long uid) {
        super(uid);
    }

    public DrumKitItem(DrumKit drumKit) {
        // The drum kits' group (StoreGroup.DRUM_KIT), where the store looks for the kits.
        super(338L);
        setDrumKit(drumKit);
    }

    public DrumKit getDrumKit() {
        if (drumKit == null) {
            String json = getProperty("json");
            if (json != null && !json.trim().isEmpty()) {
                drumKit = JsonUtil.parseDrumKit(json);
            }
        }
        return drumKit;
    }

    public void setDrumKit(DrumKit drumKit) {
        this.drumKit = drumKit;
        if (drumKit != null) {
            putString("json", JsonUtil.drumKitToJson(drumKit));
            setName(drumKit.getName());
        }
    }
}
