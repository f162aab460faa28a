package unnamed;

import de.ralribex.chords.drum.model.DrumMachine;
import de.ralribex.chords.util.JsonUtil;

/**
 * A saved drum machine in the store. The model travels as JSON in the item's "json" property and
 * is parsed on first use.
 */
public final class DrumMachineItem extends StoreItem {

    public transient DrumMachine drumMachine;

    public DrumMachineItem() {
        super();
    }

    public DrumMachineItem(long uid) {
        super(uid);
    }

    public DrumMachineItem(DrumMachine drumMachine) {
        // The drum machines' group (StoreGroup.DRUM_MACHINE), where the store looks for the patterns.
        super(340L);
        setDrumMachine(drumMachine);
    }

    public DrumMachine getDrumMachine() {
        if (drumMachine == null) {
            String json = getProperty("json");
            if (json != null && !json.trim().isEmpty()) {
                drumMachine = JsonUtil.parseDrumMachine(json);
            }
        }
        return drumMachine;
    }

    public void setDrumMachine(DrumMachine drumMachine) {
        this.drumMachine = drumMachine;
        if (drumMachine != null) {
            putString("json", JsonUtil.drumMachineToJson(drumMachine));
            setName(drumMachine.getName());
        }
    }
}
