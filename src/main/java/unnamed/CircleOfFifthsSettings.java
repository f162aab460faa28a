/*
 * Holds the circle of fifths screen's stored settings as public fields and moves them to and from
 * a key-value store through the base class's put and get helpers. saveState writes each field
 * under its own name. loadState reads each one back with the field's current value as the
 * fallback, so a missing key leaves that field as it was. resetValue sets the same defaults as the
 * field initializers, with scale set to Scale(0, "major"). setScale and setPosition change one
 * field and then call persist with null, while save and update pass their argument to persist.
 */
package unnamed;

import de.ralribex.chords.model.ChordStructure;

/**
 * Stored settings of the circle of fifths: the scale shown, what the screen shows beside the
 * circle, the circle's display options and the options of its practice (quiz) mode.
 */
public final class CircleOfFifthsSettings extends SettingsBase {

	// The key shown; C major until one is chosen
	public Scale scale;
	// Chords of the key are shown (title and menu change) rather than the key alone
	public boolean chordMode;
	// Chords stacked on each degree; null means triads
	public ChordStructure chordStructure;
	// Practice mode is on
	public boolean enabled;
	// Selected segment of the circle
	public int position;

	/**
	 * Display options. showLegend, showSettings, allowRotation and trackingEnabled start true here
	 * and are set true again by resetValue; every other flag starts false.
	 */
	public boolean showGrips;
	public boolean showScaleFretboard;
	public boolean showPiano;
	public boolean showLegend = true;
	public boolean showSettings = true;
	public boolean showChordAccidentals;
	public boolean allowRotation = true;
	public boolean practicalMode;
	public boolean trackingEnabled = true;
	public boolean bass;
	public boolean bassClef;
	// A click on a segment plays its chord
	public boolean playOnClick;

	// Practice options
	public boolean octaveCup;
	public boolean colorBlackKeys;
	public boolean ngdActive;
	public boolean circlePrinciple;
	public boolean swapKeyMajorMinor;
	public boolean nextKeyClockwise;
	public boolean nextKeyCounterClockwise;
	public boolean nextContrasterClockwise;
	public boolean nextRelatedKeyClockwise;

	public CircleOfFifthsSettings(String name, Object context) {
		super(name, context);
	}

	public boolean isChordMode() {
		return chordMode;
	}

	/** Makes the scale the current one and stores it; null is ignored. */
	public void setScale(Scale newScale) {
		// A null scale returns before persist, so nothing is stored and the current key stays.
		if (newScale == null) {
			return;
		}
		scale = newScale;
		persist(null);
	}

	/**
	 * Any int is accepted, with no check against the circle's segment range.
	 */
	public void setPosition(int newPosition) {
		position = newPosition;
		persist(null);
	}

	/**
	 * Same as setPosition: it stores the value and persists.
	 */
	public void setSelection(int newPosition) {
		setPosition(newPosition);
	}

	public void save(Object change) {
		persist(change);
	}

	public void update(Object change) {
		persist(change);
	}

	@Override
	public void resetValue() {
		// Restores the defaults: the key returns to Scale(0, "major"), chordStructure to null
		// (triads), and every flag to the value its declaration gives.
		scale = new Scale(0, "major");
		chordMode = false;
		chordStructure = null;
		enabled = false;
		position = 0;
		showGrips = false;
		showScaleFretboard = false;
		showPiano = false;
		showLegend = true;
		showSettings = true;
		showChordAccidentals = false;
		allowRotation = true;
		practicalMode = false;
		trackingEnabled = true;
		bass = false;
		bassClef = false;
		playOnClick = false;
		octaveCup = false;
		colorBlackKeys = false;
		ngdActive = false;
		circlePrinciple = false;
		swapKeyMajorMinor = false;
		nextKeyClockwise = false;
		nextKeyCounterClockwise = false;
		nextContrasterClockwise = false;
		nextRelatedKeyClockwise = false;
	}

	@Override
	public void saveState() {
		// The scale is stored as text from TextFormatter.formatScale and read back with parseScale
		// in loadState, so the two must keep one format.
		putString("scale", TextFormatter.formatScale(scale));
		putBoolean("chordMode", chordMode);
		// putInt takes the value first and the key second, unlike putBoolean. A null structure is
		// stored as -1 and any other as its enum ordinal, so reordering ChordStructure constants
		// changes what stored numbers mean.
		putInt(chordStructure == null ? -1 : chordStructure.ordinal(), "chordStructure");
		putBoolean("enabled", enabled);
		putInt(position, "position");
		putBoolean("showGrips", showGrips);
		putBoolean("showScaleFretboard", showScaleFretboard);
		putBoolean("showPiano", showPiano);
		putBoolean("showLegend", showLegend);
		putBoolean("showSettings", showSettings);
		putBoolean("showChordAccidentals", showChordAccidentals);
		putBoolean("allowRotation", allowRotation);
		putBoolean("practicalMode", practicalMode);
		putBoolean("trackingEnabled", trackingEnabled);
		putBoolean("bass", bass);
		putBoolean("bassClef", bassClef);
		putBoolean("playOnClick", playOnClick);
		putBoolean("octaveCup", octaveCup);
		putBoolean("colorBlackKeys", colorBlackKeys);
		putBoolean("ngdActive", ngdActive);
		putBoolean("circlePrinciple", circlePrinciple);
		putBoolean("swapKeyMajorMinor", swapKeyMajorMinor);
		putBoolean("nextKeyClockwise", nextKeyClockwise);
		putBoolean("nextKeyCounterClockwise", nextKeyCounterClockwise);
		putBoolean("nextContrasterClockwise", nextContrasterClockwise);
		putBoolean("nextRelatedKeyClockwise", nextRelatedKeyClockwise);
	}

	@Override
	public void loadState() {
		// If parseScale returns null, the current scale is kept instead of being cleared.
		Scale stored = TextFormatter.parseScale(getString("scale", null));
		if (stored != null) {
			scale = stored;
		}
		chordMode = getBoolean("chordMode", chordMode);
		// The fallback is the current structure encoded the same way saveState does it, with -1
		// for null.
		int structure = getInt(chordStructure == null ? -1 : chordStructure.ordinal(), "chordStructure");
		// Only 0 to values().length - 1 map to a constant. A stored -1, or any number out of that
		// range, becomes null, meaning triads.
		chordStructure = structure >= 0 && structure < ChordStructure.values().length
			? ChordStructure.values()[structure] : null;
		enabled = getBoolean("enabled", enabled);
		// The position is restored without a range check.
		position = getInt(position, "position");
		showGrips = getBoolean("showGrips", showGrips);
		showScaleFretboard = getBoolean("showScaleFretboard", showScaleFretboard);
		showPiano = getBoolean("showPiano", showPiano);
		showLegend = getBoolean("showLegend", showLegend);
		showSettings = getBoolean("showSettings", showSettings);
		showChordAccidentals = getBoolean("showChordAccidentals", showChordAccidentals);
		allowRotation = getBoolean("allowRotation", allowRotation);
		practicalMode = getBoolean("practicalMode", practicalMode);
		trackingEnabled = getBoolean("trackingEnabled", trackingEnabled);
		bass = getBoolean("bass", bass);
		bassClef = getBoolean("bassClef", bassClef);
		playOnClick = getBoolean("playOnClick", playOnClick);
		octaveCup = getBoolean("octaveCup", octaveCup);
		colorBlackKeys = getBoolean("colorBlackKeys", colorBlackKeys);
		ngdActive = getBoolean("ngdActive", ngdActive);
		circlePrinciple = getBoolean("circlePrinciple", circlePrinciple);
		swapKeyMajorMinor = getBoolean("swapKeyMajorMinor", swapKeyMajorMinor);
		nextKeyClockwise = getBoolean("nextKeyClockwise", nextKeyClockwise);
		nextKeyCounterClockwise = getBoolean("nextKeyCounterClockwise", nextKeyCounterClockwise);
		nextContrasterClockwise = getBoolean("nextContrasterClockwise", nextContrasterClockwise);
		nextRelatedKeyClockwise = getBoolean("nextRelatedKeyClockwise", nextRelatedKeyClockwise);
	}
}
