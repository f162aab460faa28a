package unnamed;

import de.ralribex.chords.util.SerializationUtil;

/**
 * The chord state, which is saved to the preferences.
 */
public final class SavedChordState extends PrefixedSettings {

    /**
     * @param uniqueScreenPrefix unique app screen prefix
     * @param c                  The context
     */
    public SavedChordState(String uniqueScreenPrefix, Document c) {
        super(uniqueScreenPrefix, c);
    }

    //region Fields

    /**
     * The current root name.
     */
    public String rootNote;

    /**
     * The last selected known chord definition.
     */
    public ChordDef selection;

    /**
     * The key flag.
     */
    public boolean keyOn;

    /**
     * The range end to display.
     */
    public int rangeEnd;

    /**
     * The range start to display.
     */
    public int rangeStart;

    /**
     * Set for displaying a scale instead of a chord.
     */
    public Scale sharedScale;

    /**
     * The show-recent flag.
     */
    public boolean showRecent;

    //endregion

    //region Properties

    /**
     * @param selection The last selected known chord definition.
     */
    public final void setSelection(ChordDef selection) {
        this.selection = selection;
        // A chord and a scale exclude each other: choosing a chord clears the scale, but passing
        // null keeps the current scale.
        if (selection != null) {
            rootNote = ChordNameUtils.getRootName(selection.getName());
            sharedScale = null;
        }
        notifyChanged(null);
    }

    /**
     * @param sharedScale Set for displaying a scale instead of a chord.
     */
    public final void setScale(Scale sharedScale) {
        this.sharedScale = sharedScale;
        if (sharedScale != null) {
            rootNote = sharedScale.getRootName();
            selection = null;
        }
        notifyChanged(null);
    }

    //endregion

    //region Actions

    @Override
    public final void load() {
        // The loading flag makes save return early, so the notifications fired during load do not
        // write half-loaded values back.
        loading = true;
        rootNote = getString("fbex_btn", "C");
        notifyChanged(null);
        // Restoring the selection also resets rootNote from the chord's name, replacing the value
        // just read.
        setSelection(SerializationUtil.parseChordInstance(getString("fbex_cd", null)));
        keyOn = getBoolean("fbex_kso", keyOn);
        notifyChanged(null);
        rangeEnd = getInt(10, "fbex_re");
        notifyChanged(null);
        rangeStart = getInt(1, "fbex_rs");
        notifyChanged(null);
        String scale = getString("fbex_sc", null);
        Scale scaleInstance = null;
        String[] s;
        // Only the three-part form "v1;id;root" written by save is parsed; a blank or differently
        // shaped value leaves no scale.
        if (StringUtils.isNotBlank(scale) && (s = StringUtils.splitByChar(scale, ';')).length == 3) {
            scaleInstance = new Scale(Integer.valueOf(s[1]), s[2]);
        }
        // Called with null when no scale was stored, which keeps the selection restored above.
        setScale(scaleInstance);
        showRecent = getBoolean("fbex_sr", showRecent);
        notifyChanged(null);
        loading = false;
    }

    /**
     * Resets the state to the default values.
     */
    @Override
    public final void reset() {
        rootNote = "C";
        selection = null;
        keyOn = false;
        // The reset start is 0, while load defaults to 1 when no value is stored.
        rangeStart = 0;
        rangeEnd = 10;
        sharedScale = null;
        showRecent = false;
    }

    /**
     * Saves the state to the preferences.
     */
    @Override
    public final void save() {
        if (loading) {
            return;
        }
        putString("fbex_btn", rootNote);
        putString("fbex_cd", SerializationUtil.chordInstanceToString(selection));
        putBoolean("fbex_kso", keyOn);
        putInt(rangeEnd, "fbex_re");
        putInt(rangeStart, "fbex_rs");
        Scale scale = sharedScale;
        // The format "v1;id;rootName" is what load splits on ';' into three parts; an empty string
        // means no scale.
        putString("fbex_sc", scale != null ? "v1;" + scale.root + ";" + scale.info.internalName : "");
        putBoolean("fbex_sr", showRecent);
        commit();
    }

    //endregion

}
