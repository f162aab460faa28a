package unnamed;

import de.ralribex.chords.drum.model.DrumKit;
import de.ralribex.chords.util.JsonUtil;

/**
 * The drum kit tool's settings: the kit being played (kept as JSON) with its store name, and
 * whether the kit is on.
 */
public final class DrumKitSettings extends PrefixedSettings {

    public DrumKit drumKit;
    /** the store name of the kit */
    public String name;
    public boolean enabled = true;

    public DrumKitSettings(String name, Object context) {
        super(name, context);
    }

    /** The kit being played; an empty one when there is none. */
    public DrumKit getDrumKit() {
        if (drumKit == null) {
            drumKit = new DrumKit();
        }
        return drumKit;
    }

    @Override
    public void resetValue() {
        drumKit = null;
        name = null;
        enabled = true;
    }

    @Override
    public void saveState() {
        putString("drumKit", drumKit == null ? null : JsonUtil.drumKitToJson(drumKit));
        putString("name", name);
        putBoolean("enabled", enabled);
    }

    @Override
    public void loadState() {
        String stored = getString("drumKit", null);
        if (stored != null) {
            try {
                drumKit = JsonUtil.parseDrumKit(stored);
            } catch (RuntimeException e) {
                AppLog.getLogger().warn(e, "Stored drum kit unreadable");
            }
        }
        name = getString("name", name);
        enabled = getBoolean("enabled", enabled);
    }
}
