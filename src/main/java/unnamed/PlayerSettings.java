package unnamed;

import java.util.ArrayList;

/**
 * The scale tool's settings: the current scale, how it is shown (all notes or one pattern, on a
 * fretboard or as a tab, up, down or both ways) and which labels the fretboard shows. Stored
 * under the settings' name; the scale in its stored text form (TextFormatter.formatScale).
 */
public final class PlayerSettings extends PrefixedSettings {

    /** direction: notes played up and down, up only, or down only */
    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_BOTH = 1;
    public static final int DIRECTION_DOWN = 2;

    /** tabType: the scale on a fretboard diagram, or as a tab */
    public static final int TAB_TYPE_FRETBOARD = 0;
    public static final int TAB_TYPE_TAB = 1;

    public Scale scale;
    public FretboardViewMode viewMode = FretboardViewMode.All;
    public int direction = DIRECTION_BOTH;
    public int tabType = TAB_TYPE_FRETBOARD;

    public boolean showRange;
    public int rangeStart;
    public int rangeEnd = 12;
    /** frets a pattern of the scale spans */
    public int fretCount = 5;
    /** the strings a pattern spans, 3 to 7 */
    public int stringCount = 3;

    public boolean showCircle = true;
    public boolean showFretboard = true;
    public boolean showPiano;
    public boolean showTab;
    public boolean tabVisible;
    /** the instrument is a bass: the scale is drawn for it (AppContext sets it on each change) */
    public boolean bass;

    public boolean showGrid = true;
    public boolean showFingering;
    public boolean showOpenStrings = true;
    public boolean showRootNote = true;
    public boolean showIntervals;
    public boolean showScaleDegrees;
    public boolean showNoteNames = true;
    public boolean showFingerNumbers;

    public boolean touchEnabled = true;
    public boolean restoreOnResume = true;
    public boolean soundEnabled = true;
    public boolean playbackEnabled = true;
    public boolean trackEnabled;
    public boolean favoritesOnly;
    public boolean preferFlats;
    public boolean rootSelected;
    /** The root chosen in the scale screen's view settings, a position in the 12 root names (C to B). */
    public int rootIndex;
    /** the names of the scales saved as favourites, sorted */
    public String[] savedNames;
    /** the scale groups and the scales chosen in the settings; none chosen means all */
    public String[] selectedGroups;
    public String[] selectedScales;

    /** The current scale's fingering patterns and the builder that made them; not stored. */
    public ColorTable patternSelection;
    public PatternBuilder patternBuilder;

    public PlayerSettings(String name, Object context) {
        super(name, context);
    }

    /** The scale shown; C major until one is chosen. */
    public Scale getCurrentScale() {
        if (scale == null) {
            scale = new Scale(0, "major");
        }
        return scale;
    }

    /** Makes the scale the current one and stores it; null is ignored. */
    public void setCurrentScale(Scale newScale) {
        if (newScale == null) {
            return;
        }
        scale = newScale;
        persist(null);
    }

    public void update(Object change) {
        persist(change);
    }

    /** Moves the current scale to another root, keeping its type. */
    public void setBaseTone(int root) {
        setCurrentScale(new Scale(root, getCurrentScale().scaleType));
    }

    /**
     * The root as chosen among the 21 spelled root names (ChordNames.rootNames: C, C#, Cb, D...);
     * null until one is chosen.
     */
    public String rootName;

    /**
     * Position of the current root among ChordNames.rootNames: the chosen spelling while it still
     * names the current scale's root, otherwise the scale's own spelling.
     */
    public int getRootNameIndex() {
        Scale current = getCurrentScale();
        if (rootName != null && Scale.wrap(ChordNames.toIndex(rootName)) == current.root) {
            return ChordNames.indexOfRoot(rootName);
        }
        return ChordNames.indexOfRoot(current.getRootName());
    }

    /** Moves the current scale to the root named ChordNames.rootNames[index], keeping its type. */
    public void setIndex(int index) {
        rootName = ChordNames.rootNames[index];
        setBaseTone(ChordNames.toIndex(rootName));
    }

    public void setScale(Scale newScale) {
        setCurrentScale(newScale);
    }

    public void saveScale(Scale newScale) {
        setCurrentScale(newScale);
    }

    public void select(Scale newScale) {
        setCurrentScale(newScale);
    }

    public Scale getSelectedScale() {
        return getCurrentScale();
    }

    /** The favourite scales' names; none while nothing is saved. */
    public String[] getSavedNames() {
        return savedNames != null ? savedNames : new String[0];
    }

    public String[] getSelectedGroups() {
        return selectedGroups;
    }

    public String[] getSelectedScales() {
        return selectedScales;
    }

    public boolean isPatternMode() {
        return viewMode == FretboardViewMode.Pattern;
    }

    public boolean isTabMode() {
        return tabType == TAB_TYPE_TAB;
    }

    public boolean isFretboardMode() {
        return viewMode != FretboardViewMode.All;
    }

    /**
     * The fingering patterns of the current scale on the current instrument's tuning within
     * fretCount frets, as a list with a selection. The patterns are rebuilt only when the scale,
     * the tuning, the fret count or the view mode changed; then the first one is selected.
     */
    public ColorTable getPatternSelection() {
        if (patternSelection == null) {
            patternSelection = new ColorTable((ItemFilter) null);
        }
        Tuning tuning = AppContext.getInstance().getTuning();
        Scale current = getCurrentScale();
        if (patternBuilder == null) {
            patternBuilder = new PatternBuilder();
        }
        if (!patternBuilder.matchesSettings(tuning, fretCount, current, null, viewMode)) {
            int[] notes = new int[current.tones.size()];
            for (int i = 0; i < notes.length; i++) {
                notes[i] = current.tones.get(i);
            }
            ArrayList patterns = patternBuilder.buildPatternList(tuning, null, current, notes, viewMode, fretCount);
            PatternList items = (PatternList) patternSelection.items;
            items.clear();
            items.addAll(patterns);
            patternSelection.select(0);
        }
        return patternSelection;
    }

    /** Fingerings exist for the patterns of a scale, not for all its notes at once. */
    public boolean hasFingering() {
        return isPatternMode();
    }

    @Override
    public void resetValue() {
        scale = new Scale(0, "major");
        viewMode = FretboardViewMode.All;
        direction = DIRECTION_BOTH;
        tabType = TAB_TYPE_FRETBOARD;
    }

    @Override
    public void saveState() {
        putString("scale", TextFormatter.formatScale(getCurrentScale()));
        putInt(rootIndex, "rootIndex");
        putInt(viewMode.index, "viewMode");
        putInt(direction, "direction");
        putInt(tabType, "tabType");
        putBoolean("showRange", showRange);
        putInt(rangeStart, "rangeStart");
        putInt(rangeEnd, "rangeEnd");
        putInt(fretCount, "fretCount");
        putInt(stringCount, "stringCount");
        putBoolean("showCircle", showCircle);
        putBoolean("showFretboard", showFretboard);
        putBoolean("showPiano", showPiano);
        putBoolean("showTab", showTab);
        putBoolean("bass", bass);
        putBoolean("showGrid", showGrid);
        putBoolean("showFingering", showFingering);
        putBoolean("showOpenStrings", showOpenStrings);
        putBoolean("showRootNote", showRootNote);
        putBoolean("showIntervals", showIntervals);
        putBoolean("showScaleDegrees", showScaleDegrees);
        putBoolean("showNoteNames", showNoteNames);
        putBoolean("showFingerNumbers", showFingerNumbers);
        putBoolean("soundEnabled", soundEnabled);
        putBoolean("favoritesOnly", favoritesOnly);
        putBoolean("preferFlats", preferFlats);
        putString("savedNames", savedNames != null ? String.join("\n", savedNames) : null);
        putString("selectedGroups", selectedGroups != null ? String.join("\n", selectedGroups) : null);
        putString("selectedScales", selectedScales != null ? String.join("\n", selectedScales) : null);
    }

    @Override
    public void loadState() {
        Scale stored = TextFormatter.parseScale(getString("scale", null));
        if (stored != null) {
            scale = stored;
        }
        rootIndex = getInt(rootIndex, "rootIndex");
        viewMode = getInt(viewMode.index, "viewMode") == FretboardViewMode.Pattern.index ? FretboardViewMode.Pattern : FretboardViewMode.All;
        direction = getInt(direction, "direction");
        tabType = getInt(tabType, "tabType");
        showRange = getBoolean("showRange", showRange);
        rangeStart = getInt(rangeStart, "rangeStart");
        rangeEnd = getInt(rangeEnd, "rangeEnd");
        fretCount = getInt(fretCount, "fretCount");
        stringCount = getInt(stringCount, "stringCount");
        showCircle = getBoolean("showCircle", showCircle);
        showFretboard = getBoolean("showFretboard", showFretboard);
        showPiano = getBoolean("showPiano", showPiano);
        showTab = getBoolean("showTab", showTab);
        bass = getBoolean("bass", bass);
        showGrid = getBoolean("showGrid", showGrid);
        showFingering = getBoolean("showFingering", showFingering);
        showOpenStrings = getBoolean("showOpenStrings", showOpenStrings);
        showRootNote = getBoolean("showRootNote", showRootNote);
        showIntervals = getBoolean("showIntervals", showIntervals);
        showScaleDegrees = getBoolean("showScaleDegrees", showScaleDegrees);
        showNoteNames = getBoolean("showNoteNames", showNoteNames);
        showFingerNumbers = getBoolean("showFingerNumbers", showFingerNumbers);
        soundEnabled = getBoolean("soundEnabled", soundEnabled);
        favoritesOnly = getBoolean("favoritesOnly", favoritesOnly);
        preferFlats = getBoolean("preferFlats", preferFlats);
        String names = getString("savedNames", null);
        savedNames = names != null && !names.isEmpty() ? names.split("\n") : savedNames;
        String groups = getString("selectedGroups", null);
        selectedGroups = groups != null && !groups.isEmpty() ? groups.split("\n") : selectedGroups;
        String scales = getString("selectedScales", null);
        selectedScales = scales != null && !scales.isEmpty() ? scales.split("\n") : selectedScales;
    }
}
