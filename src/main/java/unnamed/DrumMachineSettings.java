package unnamed;

import de.ralribex.chords.drum.model.DrumMachine;
import de.ralribex.chords.util.JsonUtil;

/**
 * The drum machine's settings: the pattern being played (kept as JSON) with its store name, its
 * volume (0 to 127, scaling each hit's velocity) and how the drums are chosen and shown.
 */
public final class DrumMachineSettings extends PrefixedSettings {

    public DrumMachine drumMachine;
    /** the store name of the pattern */
    public String name;
    public int volume = 127;
    public boolean autoSelect = true;
    public boolean drumBackground = true;

    public DrumMachineSettings(String name, Object context) {
        super(name, context);
    }

    /** The pattern being played; an empty one when there is none. */
    public DrumMachine getDrumMachine() {
        if (drumMachine == null) {
            drumMachine = new DrumMachine();
        }
        return drumMachine;
    }

    public void setDrumMachine(DrumMachine machine) {
        drumMachine = machine;
    }

    /** Makes the pattern the one played and stores it. */
    public void store(DrumMachine machine) {
        setDrumMachine(machine);
        persist(null);
    }

    @Override
    public void resetValue() {
        drumMachine = null;
        name = null;
        volume = 127;
        autoSelect = true;
        drumBackground = true;
    }

    @Override
    public void saveState() {
        putString("drumMachine", drumMachine == null ? null : JsonUtil.drumMachineToJson(drumMachine));
        putString("name", name);
        putInt(volume, "volume");
        putBoolean("autoSelect", autoSelect);
        putBoolean("drumBackground", drumBackground);
    }

    @Override
    public void loadState() {
        String stored = getString("drumMachine", null);
        if (stored != null) {
            try {
                drumMachine = JsonUtil.parseDrumMachine(stored);
            } catch (RuntimeException e) {
                AppLog.getLogger().warn(e, "Stored drum machine unreadable");
            }
        }
        name = getString("name", name);
        volume = getInt(volume, "volume");
        autoSelect = getBoolean("autoSelect", autoSelect);
        drumBackground = getBoolean("drumBackground", drumBackground);
    }
}
