package unnamed;

/**
 * The chord composer's settings: what the piano beside the fretboard shows, the warnings given
 * while fingering, where fingerings are looked up, and the shared favourite list, kept as
 * ";"-separated names that start and end with ";" (";A;B;").
 */
public final class ChordComposerSettings extends PrefixedSettings {

    public ChordSource chordSource = ChordSource.Nothing;
    /** the shared favourites, ";" before and after each */
    public String chords = ";";
    public boolean showFingerWarning = true;
    public boolean showFretWarning = true;
    /** use the fingerings of the current instrument */
    public boolean useCurrent = true;
    /** use the guitar's fingerings for tunings that match the guitar's */
    public boolean useGuitar = true;

    public ChordComposerSettings(String name, Object context) {
        super(name, context);
    }

    @Override
    public void resetValue() {
        chordSource = ChordSource.Nothing;
        chords = ";";
        showFingerWarning = true;
        showFretWarning = true;
        useCurrent = true;
        useGuitar = true;
    }

    @Override
    public void saveState() {
        putEnum("chordSource", ChordSource.class, chordSource);
        putString("chords", chords);
        putBoolean("fingerWarning", showFingerWarning);
        putBoolean("fretWarning", showFretWarning);
        putBoolean("useCurrent", useCurrent);
        putBoolean("useGuitar", useGuitar);
    }

    @Override
    public void loadState() {
        chordSource = getEnum("chordSource", ChordSource.class, chordSource);
        chords = getString("chords", chords);
        // the list must end with its separator
        if (chords == null || !chords.endsWith(";")) {
            chords = chords == null ? ";" : chords + ";";
        }
        showFingerWarning = getBoolean("fingerWarning", showFingerWarning);
        showFretWarning = getBoolean("fretWarning", showFretWarning);
        useCurrent = getBoolean("useCurrent", useCurrent);
        useGuitar = getBoolean("useGuitar", useGuitar);
    }
}
