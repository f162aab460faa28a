/*
 * Stores tuner and display settings under short fixed keys through SettingsBase, and commits after
 * saving. Every get passes the current field as its default, so a missing key keeps the value in
 * memory, such as one set by resetDefaults. loadSettings sets loading for its duration, and
 * saveSettings does nothing while that flag is true.
 */
package unnamed;

public final class TuningSettings extends SettingsBase {

    public int repeatRate;
    public int concertPitch;
    public boolean showHeaders;
    public boolean showTitles;
    public float measureGap;
    public int timeMode;
    public boolean showStrings;
    public boolean visible;
    public boolean fretSpacing;
    /** the tuner vibrates when the string is in tune */
    public boolean vibrateOnTune;
    /** the string the tuner is set to (an ordinal Strings2 maps) */
    public int selectedString;
    /** a string was chosen */
    public boolean active;
    /** the string choice is in force */
    public boolean enabled;
    /** the fretboard mode and which scale views show frets, set up on the first start */
    public int fretMode;
    public boolean fretScaleChords;
    public boolean fretScaleFretboard;

    public TuningSettings(String name, Object context) {
        super(name, context);
    }

    @Override
    public void saveSettings() {
        if (loading) {
            return;
        }
        // putInt takes the value before the key, while putBoolean and putFloat take the key first.
        putInt(concertPitch, "tucp");
        putInt(repeatRate, "turr");

        putBoolean("tusa", showStrings);
        putBoolean("tusf", fretSpacing);
        putBoolean("tush", showHeaders);

        putFloat("tusmg", measureGap);
        // timeMode is stored as its code, not as its value.
        putInt(StringFormat2.codeOf(timeMode), "tutm");

        putBoolean("tuvi", visible);
        putBoolean("tuvot", vibrateOnTune);
        putInt(selectedString, "tuss");
        putBoolean("tussa", active);
        putBoolean("tusse", enabled);
        putInt(fretMode, "tufm");
        putBoolean("tufsc", fretScaleChords);
        putBoolean("tufsf", fretScaleFretboard);
        commit();
    }

    public void setConcertPitch(int tunePitch) {
        this.concertPitch = tunePitch;
        // The pitch is in tenths of a hertz, so 4400 gives 440.0. It also updates the shared
        // NoteNames.a4Frequency and notifies listeners.
        NoteNames.a4Frequency = tunePitch * 1.0 / 10.;
        notifyChanged(null);
    }

    @Override
    public void loadSettings() {
        int foundMode = 1;
        // Set before the first setter, because setConcertPitch notifies listeners.
        loading = true;
        setConcertPitch(getInt(concertPitch, "tucp"));
        repeatRate = getInt(repeatRate, "turr");
        notifyChanged(null);

        showStrings = getBoolean("tusa", showStrings);
        notifyChanged(null);
        fretSpacing = getBoolean("tusf", fretSpacing);
        notifyChanged(null);
        showHeaders = getBoolean("tush", showHeaders);
        notifyChanged(null);

        measureGap = getFloat("tusmg", measureGap);
        notifyChanged(null);

        // Maps the stored code back by searching StringFormat2.values(4) for a match; with no
        // match, timeMode becomes 1.
        int mode = getInt(StringFormat2.codeOf(timeMode), "tutm");
        for (int m : StringFormat2.values(4)) {
            if (StringFormat2.codeOf(m) == mode) {
                foundMode = m;
                break;
            }
        }
        timeMode = foundMode;
        notifyChanged(null);
        visible = getBoolean("tuvi", visible);
        notifyChanged(null);
        vibrateOnTune = getBoolean("tuvot", vibrateOnTune);
        selectedString = getInt(selectedString, "tuss");
        active = getBoolean("tussa", active);
        enabled = getBoolean("tusse", enabled);
        fretMode = getInt(fretMode, "tufm");
        fretScaleChords = getBoolean("tufsc", fretScaleChords);
        fretScaleFretboard = getBoolean("tufsf", fretScaleFretboard);
        notifyChanged(null);

        loading = false;
    }

    @Override
    public void resetDefaults() {
        // Sets the field only, so NoteNames.a4Frequency changes only when setConcertPitch runs.
        // Fields not listed here keep their values, and nothing is saved or notified.
        concertPitch = 4400;
        measureGap = 1f;
        showStrings = false;
        timeMode = 2;
        fretSpacing = true;
        showHeaders = true;
        visible = false;
        repeatRate = 10;
    }
}
