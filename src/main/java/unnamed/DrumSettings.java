/*
 * Keeps the drum background flag, the drum volume and the drum machine, and stores them in
 * preferences under drmBackg, drmVol and drmJson, with the machine stored as JSON. load sets the
 * loading flag for its whole run, reads each value, keeps the volume within 0 to 127 and notifies
 * listeners. save writes all three values between startEdit and commit, and does nothing while
 * loading is set.
 */
package unnamed;

import de.ralribex.chords.drum.model.DrumMachine;
import de.ralribex.chords.util.JsonUtil;

/**
 * Settings for the drum machine
 */
public final class DrumSettings extends SettingsBase {

    public boolean drumBackground;
    public DrumMachine drumMachine;
    public int drumVolume;
    /** the name of the drum machine last set */
    public String itemName;

    public DrumSettings(final String keyword, final AppContext appContext) {
        super(keyword, appContext);
    }


    /**
     * @return the drummachine
     */
    public final DrumMachine getDrumMachine() {
        // load can leave the machine null when parsing gives null; a fresh default machine is
        // created here instead.
        if (this.drumMachine == null) {
            this.drumMachine = new DrumMachine();
        }
        return this.drumMachine;
    }


    /**
     * save the settings into the preferences
     */
    @Override
    public final void save() {
        if (this.loading) {
            return;
        }

        startEdit();

        putBoolean("drmBackg", this.drumBackground);
        // putInt and getInt take the value before the key, unlike the boolean and string calls.
        putInt(this.drumVolume, "drmVol");

        // json export
        DrumMachine drumMachine = getDrumMachine();
        String json = JsonUtil.drumMachineToJson(drumMachine);
        putString("drmJson", json);

        commit();
    }

    /**
     * @param drummachine the drummachine to set
     */
    public final void setDrumMachine(final DrumMachine drummachine) {
        this.drumMachine = drummachine;
        if (drummachine != null) {
            // Setting null keeps the previous itemName but still notifies.
            this.itemName = drummachine.getName();
        }
        notifyChanged(null);
    }

    /**
     * set the default values
     */
    @Override
    public final void setDefaults() {
        this.drumBackground = false;
        this.drumMachine = new DrumMachine();
        this.drumVolume = 127;
    }

    /**
     * read the settings from the preferences
     */
    @Override
    public final void load() {
        this.loading = true;
        startRead();

        this.drumBackground = getBoolean("drmBackg",
                this.drumBackground);
        notifyChanged(null);

        int drumVolume = getInt(this.drumVolume, "drmVol");
        // Out-of-range stored values are clamped: 200 becomes 127 and -5 becomes 0.
        if (drumVolume < 0) {
            drumVolume = 0;
        } else if (drumVolume > 127) {
            drumVolume = 127;
        }
        this.drumVolume = drumVolume;
        notifyChanged(null);

        String defaultJson = null;
        // With nothing stored the parser receives null, and a null result leaves itemName as it
        // was.
        String json = getString("drmJson", defaultJson);
        this.drumMachine = JsonUtil.parseDrumMachine(json);
        if (this.drumMachine != null) {
            this.itemName = this.drumMachine.getName();
        }

        this.loading = false;
    }


}
