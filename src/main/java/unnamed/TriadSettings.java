package unnamed;

/**
 * The triad tool's settings: which positions are shown (root position, first and second
 * inversion), the strings the triads lie on (maxIndex -1 for up to the last string), how they
 * are drawn and played.
 */
public final class TriadSettings extends PreferenceBase2 {

    public boolean rootEnabled = true;
    public boolean firstInversionEnabled = true;
    public boolean secondInversionEnabled = true;
    /** the lowest string the triads use */
    public int minIndex;
    /** the highest string the triads use; -1 for the last string */
    public int maxIndex = -1;
    public boolean hideBend;
    public boolean slideEnabled;
    public boolean showFretboard = true;
    public boolean showPiano;
    public boolean useGrid;
    public boolean lastTrackAtStart;
    public boolean lastTrackOnly;

    public TriadSettings(String name, Object context) {
        super(name, context);
    }

    public boolean isRootEnabled() {
        return rootEnabled;
    }

    @Override
    public void resetValue() {
        rootEnabled = true;
        firstInversionEnabled = true;
        secondInversionEnabled = true;
        minIndex = 0;
        maxIndex = -1;
        hideBend = false;
        slideEnabled = false;
        showFretboard = true;
        showPiano = false;
        useGrid = false;
        lastTrackAtStart = false;
        lastTrackOnly = false;
    }

    @Override
    public void saveState() {
        putBoolean("root", rootEnabled);
        putBoolean("firstInversion", firstInversionEnabled);
        putBoolean("secondInversion", secondInversionEnabled);
        putInt(minIndex, "minIndex");
        putInt(maxIndex, "maxIndex");
        putBoolean("hideBend", hideBend);
        putBoolean("slide", slideEnabled);
        putBoolean("fretboard", showFretboard);
        putBoolean("piano", showPiano);
        putBoolean("grid", useGrid);
        putBoolean("lastTrackAtStart", lastTrackAtStart);
        putBoolean("lastTrackOnly", lastTrackOnly);
    }

    @Override
    public void loadState() {
        rootEnabled = getBoolean("root", rootEnabled);
        firstInversionEnabled = getBoolean("firstInversion", firstInversionEnabled);
        secondInversionEnabled = getBoolean("secondInversion", secondInversionEnabled);
        minIndex = getInt(minIndex, "minIndex");
        maxIndex = getInt(maxIndex, "maxIndex");
        hideBend = getBoolean("hideBend", hideBend);
        slideEnabled = getBoolean("slide", slideEnabled);
        showFretboard = getBoolean("fretboard", showFretboard);
        showPiano = getBoolean("piano", showPiano);
        useGrid = getBoolean("grid", useGrid);
        lastTrackAtStart = getBoolean("lastTrackAtStart", lastTrackAtStart);
        lastTrackOnly = getBoolean("lastTrackOnly", lastTrackOnly);
    }
}
