/*
 * Holds one instrument's chord and fretboard settings: loading() reads them from stored keys,
 * storeSettings() writes the same keys back, and getLayout() builds a cached grip layout from them
 * on demand. Setters that change which grips are possible drop the cached layout, so the next
 * getLayout() rebuilds it through createLayout(). buildDiagram() combines the current chord, the
 * tuning and the chosen grip from that layout. Favourite chord types, dictionaries and selected
 * variations are kept as ';'-delimited strings, and favourite tunings as a list. Several accessors
 * are aliases that lead to the same getters, and subclasses supply the default tuning, tunings,
 * string count and instrument.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Subclasses supply the abstract defaults, and the non-final hooks such as getStringLimit() and
 * getFingerLimit() can be overridden to change the presets that applyMode() picks.
 */
public abstract class FontBase extends SettingsBase {

	/**
	 * Either the font alone or font#instrumentKey, as built by buildKey(); it is also the fallback
	 * display name.
	 */
	public final String key;
	/**
	 * Jumbo bar chords imply bar chords: loading() turns showBarChords on when this is loaded
	 * true, and turns this off when showBarChords is loaded false.
	 */
	public boolean showJumboBarChords;
	/**
	 * Favourite chord type names, each followed by ';' after a leading ';', e.g. ";m7;maj;"; the
	 * empty list is ";".
	 */
	public String favorites;

	/**
	 * Null is read as Professional through getDifficulty().
	 */
	public ChordListFilter difficulty;
	/**
	 * The chosen grip; getLayout() reapplies it to a rebuilt layout only when its chord voicing
	 * equals the new one.
	 */
	public Grip fingering;

	public boolean showFiveString;
	public boolean tabLabels;

	public boolean showFretMarks;
	public boolean showFingerNumbers;
	/**
	 * Fret numbers separated by ';', or blank to use getDefaultFretMarkers(); loading() clears
	 * dotFrets so the new list gets parsed again.
	 */
	public String fretMarkers;
	/** The fret numbers of {@link #getFretMarkers()}, parsed once by the fretboard view. */
	public HashSet<Integer> dotFrets;

	public boolean showIncompleteChords;

	public ChordDef timeSignature;
	public ChordDef extraTimeSignature;

	public int chordCountMode;

	public int maxFingers;
	public int fretsPerChord;

	public boolean showBarChords;
	public boolean showMutedChords;
	public boolean hideNoStrings;

	/**
	 * Cached grip collection for the current settings; null means getLayout() must rebuild it, so
	 * every setter that changes grip options sets it to null.
	 */
	public Persistable layout;

	public Tuning tuning;
	public List favoriteTunings;
	/**
	 * 0 means unset, and getStringCount() then reports 5.
	 */
	public int stringCount;

	public int fretCount;
	/**
	 * fretBegin and fretEnd form a 1-based inclusive window inside fretCount, which
	 * clampFretRange() keeps at least fretsPerChord wide wherever fretCount allows it.
	 */
	public int fretBegin;
	public int fretEnd;

	public int fretMarkCount;

	public boolean fretsRight;

	public int instrument;

	public int displayMode;

	public String[] labels;
	public String name;

	// Shape and playability of the instrument; a custom instrument starts as a copy of its base's.
	public String tuningName;
	public int capo;
	public String doubleFretMarkers;
	public String[] noteNames;
	public int lowestNote;
	public int highestNote;
	/** The open string notes separated by ';', null to take them from the tuning */
	public String stringNotes;
	/**
	 * Cache for getStringNoteArray(); setTuning() and loading() clear it.
	 */
	public String[] stringNoteCache;
	public boolean leftHanded;
	public boolean showNut = true;
	public int nutWidth;
	public int octaveOffset;
	/** Strings played together as one course: 1 for single strings, 2 for pairs */
	public int courses = 1;
	public int stringSpacing;
	public int fretSpacing;
	public int scaleLength;
	public String family;
	public boolean barreAllowed = true;
	public int maxStretch;
	public boolean openStringsAllowed = true;
	public boolean mutedStringsAllowed = true;
	public int minStrings;
	public int maxStrings;
	public int[] tuningOffsets;
	public String displayName;
	public String shortName;

	public abstract int[] getFretPositions();

	public ChordInstance diagramSettings;
	/** The chord a chord chooser returned, until its caller has taken it */
	public ChordInstance chordInstanceResult;
	/** The chord name a chord chooser returned, until its caller has taken it */
	public ChordDef chordDefResult;
	/**
	 * When set, createLayout() builds grips from it instead of from the individual fields.
	 */
	public ChordDisplayState displayState;

	public HashSet tuningCache;

	// Settings the screens read through the current instrument (AppContext/Preferences)
	/** Piano chord quiz: an answer's lowest key must be the chord's first tone (its inversion) */
	public boolean checkLowestNote;
	public String selectionHint;
	public String selection;
	public String selectionInfo;
	/** Fret numbers under the fretboard */
	public boolean showFretLabels = true;
	/** 0: the theme's foreground colour */
	public int dotColor;
	public int chordChooserMode;
	public int loopCount = 1;
	public boolean quizFullscreen;
	public boolean hammerOn;
	/** The quiz display option (kind 17 of the quiz settings), stored as "ido" */
	public int displayOption = 1; // kept as ordinal + 1: the first option until one is chosen
	public Object cachedDisplay;
	public boolean showNames = true;
	public int chordMode;
	public String selectedTuning;
	public int minZoom = 4;
	/** Frets the fretboard cells are shaped for at the least */
	public int minCount = 4;
	public int keyNote;
	public int preferredMode;
	public int rangeMax = 24;
	public Scale pendingScale;
	public int priority;
	public int bookmarkOffset = 1;
	/** Practice level 1 to 3 */
	public int level = 1;
	/** Dictionaries whose chords are listed, each enclosed by ';' */
	public String dictionaries = ";default;";
	/** Chord variations of the user's selection, separated by ';'; blank for the standard list */
	public String selectedVariations = "";
	public boolean syncEnabled;
	/** Words a song search on the internet adds: the instrument's name */
	public String searchSuffix;


	/**
	 * The same key is stored in the field and, prefixed with "inst", passed to the base class;
	 * searchSuffix starts as the font and favorites as the empty list ";" before initialize()
	 * runs.
	 */
	public FontBase(Document context, String font, String instrumentKey) {
		super("inst" + buildKey(font, instrumentKey), context);
		key = buildKey(font, instrumentKey);
		searchSuffix = font;
		favorites = ";";
		initialize();
	}

	/**
	 * Example: ("banjo", "2") gives "banjo#2", while a blank instrument key gives just the font.
	 */
	public static String buildKey(String font, String instrumentKey) {
		if (StringUtils.isBlank(instrumentKey)) {
			return font;
		} else {
			return StringFormat2.concat(font, "#", instrumentKey);
		}
	}

	/**
	 * Requires '#' at index 1 or later, so a key like "#2" counts as having no suffix and
	 * getBaseKey() returns it unchanged.
	 */
	public static boolean isKeyWithSuffix(String key) {
		return StringUtils.isNotBlank(key) && key.indexOf('#') >= 1;
	}

	/**
	 * Example: "banjo#2" gives "banjo"; keys without a suffix come back as they are.
	 */
	public static String getBaseKey(String key) {
		if (isKeyWithSuffix(key)) {
			return key.substring(0, key.indexOf('#'));
		} else {
			return key;
		}
	}

	/**
	 * Acts only on a different value. Anything outside 1 to 5 is stored as 4, and the layout is
	 * dropped because the finger limit changes which grips qualify.
	 */
	public final void setMaxFingers(int maxFingers) {
		if (this.maxFingers != maxFingers) {
			if (maxFingers < 1 || maxFingers > 5) {
				this.maxFingers = 4;
			} else {
				this.maxFingers = maxFingers;
			}
			layout = null;
			fireChanged();
		}
	}

	/**
	 * Equal tunings do nothing. Preferences are told only when an earlier tuning existed, so the
	 * first assignment stays quiet, but listeners get event 50381 either way; the note cache and
	 * layout are dropped because both depend on the strings.
	 */
	public final void setTuning(Tuning tuning) {
		if (!ObjectUtil.equal(this.tuning, tuning)) {
			boolean fireEvent = this.tuning != null;
			this.tuning = tuning;
			stringNoteCache = null;
			layout = null;
			if (fireEvent) {
				Preferences.notifyTuningChanged(this);
			}
			notifyListeners(50381, tuning);
		}
	}

	/**
	 * Restores every stored setting, using each current value as the default. The loading flag
	 * stays set for the whole method, so storeSettings() writes nothing meanwhile. getInt takes
	 * the default first and the key second, the reverse of getString and getBoolean.
	 */
	@Override
	public final void loading() {
		this.loading = true;

		boolean showFiveString = this.getBoolean("iao5", this.showFiveString);
		if (this.showFiveString != showFiveString) {
			this.showFiveString = showFiveString;
			this.layout = null;
			this.fireChanged();
		}

		boolean tabLabels = this.getBoolean("iartls", this.tabLabels);
		if (this.tabLabels != tabLabels) {
			this.tabLabels = tabLabels;
			this.layout = null;
			this.fireChanged();
		}

		// The chord is rebuilt from its stored variation name, base tone and bass tone;
		// setTimeSignature() then drops the layout.
		ChordDef chord = new ChordDef(this.getString("icdvn", this.getTimeSignature().variationName),
				this.getInt(this.getTimeSignature().baseTone, "icdbt"),
				this.getInt(this.getTimeSignature().bassTone, "icdbst"));
		this.setChordCountMode(this.getInt(this.chordCountMode, "iccm"));

		this.setTimeSignature(chord);
		this.favorites = this.getString("icf", this.favorites);
		this.notifyChanged(null);
		// A linear search maps the stored number back to the filter whose value matches; a number
		// matching no constant falls back to Professional.
		int difficulty = this.getInt(this.getDifficulty().value, "ictf");
		ChordListFilter[] values = ChordListFilter.values();
		int length = values.length;

		ChordListFilter newValue;
		int i = 0;
		while (true) {
			if (i >= length) {
				newValue = ChordListFilter.Professional;
				break;
			}
			newValue = values[i];
			if (newValue.value == difficulty) {
				break;
			}
			i++;
		}

		this.setDifficulty(newValue);

		boolean fretsRight = this.getBoolean("ifr", this.fretsRight);
		if (this.fretsRight != fretsRight) {
			this.fretsRight = fretsRight;
			this.layout = null;
			this.fireChanged();
		}

		// The window is first reset to all frets and clamped, then narrowed by the stored begin
		// and end below, re-clamping each time, so the stored range is fitted to the stored fret
		// count.
		this.fretCount = this.getInt(this.fretCount, "if");
		this.fretBegin = 1;
		this.fretEnd = this.fretCount;
		this.clampFretRange();
		this.layout = null;
		this.notifyChanged(null);

		this.fretMarkCount = this.getInt(this.fretMarkCount, "ifmc");
		this.notifyChanged(null);

		// Blank markers mean the defaults, and dotFrets is cleared so the new list is parsed.
		this.fretMarkers = this.getString("ifmp", null);
		this.dotFrets = null;

		int value = this.getInt(this.fretBegin, "ifrb");
		if (this.fretBegin != value) {
			this.fretBegin = value;
			this.clampFretRange();
			this.layout = null;
			this.fireChanged();
		}
		int value2 = this.getInt(this.fretEnd, "ifre");

		if (this.fretEnd != value2) {
			this.fretEnd = value2;
			this.clampFretRange();
			this.layout = null;
			this.fireChanged();
		}

		// Both setters validate their input: an out-of-range value becomes the finger limit and 4
		// respectively.
		this.setFretsPerChord(this.getInt(this.fretsPerChord, "imfpc"));
		this.setMaxFingers(this.getInt(this.maxFingers, "imnof"));
		this.instrument = this.getInt(this.instrument, "imi");
		this.notifyChanged(null);

		boolean showFretMarks = this.getBoolean("isfm", this.showFretMarks);
		if (this.showFretMarks != showFretMarks) {
			this.showFretMarks = showFretMarks;
			this.notifyChanged(null);
		}

		boolean showFingerNumbers = this.getBoolean("isfn", this.showFingerNumbers);
		if (this.showFingerNumbers != showFingerNumbers) {
			this.showFingerNumbers = showFingerNumbers;
			this.notifyChanged(null);
		}

		// Turning bar chords off also turns jumbo bar chords off, and the next block turns bar
		// chords back on if jumbo ones are stored on, so the two flags stay consistent.
		boolean showBarChords = this.getBoolean("isbc", this.showBarChords);
		if (this.showBarChords != showBarChords) {
			this.showBarChords = showBarChords;
			if (!showBarChords) {
				this.showJumboBarChords = false;
			}
			this.layout = null;
			this.fireChanged();
		}

		boolean showJumboBarChords = this.getBoolean("isjbc", this.showJumboBarChords);
		if (this.showJumboBarChords != showJumboBarChords) {
			this.showJumboBarChords = showJumboBarChords;
			if (showJumboBarChords) {
				this.showBarChords = true;
			}
			this.layout = null;
			this.fireChanged();
		}

		boolean showIncompleteChords = this.getBoolean("isic", this.showIncompleteChords);
		if (this.showIncompleteChords != showIncompleteChords) {
			this.showIncompleteChords = showIncompleteChords;
			this.layout = null;
			this.fireChanged();
		}

		boolean showMutedChords = this.getBoolean("ismc", this.showMutedChords);
		if (this.showMutedChords != showMutedChords) {
			this.showMutedChords = showMutedChords;
			this.layout = null;
			this.fireChanged();
		}

		boolean hideNoStrings = this.getBoolean("isnosc", this.hideNoStrings);
		if (this.hideNoStrings != hideNoStrings) {
			this.hideNoStrings = hideNoStrings;
			this.layout = null;
			this.fireChanged();
		}

		// The string count is stored as text. Integer.parseInt throws NumberFormatException if it
		// is not a number, and the parsed value is mapped through ChordMerger.fromIndex().
		int fromCode = ChordMerger.fromIndex(Integer.parseInt(this.getString("ismi", StringFormat2.toStringValue(this.getStringCount()))));
		if (this.stringCount != fromCode) {
			this.stringCount = fromCode;
			this.layout = null;
			this.notifyChanged(null);
		}
		this.displayMode = this.getInt(this.displayMode, "ium");
		this.displayOption = this.getInt(this.displayOption, "ido");
		this.chordMode = this.getInt(this.chordMode, "icm");
		this.bookmarkOffset = this.getInt(this.bookmarkOffset, "ibo");
		this.dictionaries = this.getString("idict", this.dictionaries);
		this.selectedVariations = this.getString("isv", this.selectedVariations);
		this.syncEnabled = this.getBoolean("isync", this.syncEnabled);
		this.notifyChanged(null);

		// Favourite tunings are replaced only when the stored list is non-blank. Blank pieces are
		// skipped, and a tuning equal to an earlier one is dropped, so first-seen order is kept.
		final String tuningFavoriteList = this.getString("itunFav", "");
		if (StringUtils.isNotBlank(tuningFavoriteList)) {
			ArrayList tunings = null;
			if (!StringUtils.isBlank(tuningFavoriteList)) {
				// favorite tunings are stored separated by the euro sign
				String[] serializedTunings = StringUtils.splitByChar(tuningFavoriteList, '\u20ac');
				tunings = new ArrayList(serializedTunings.length);
				for (String serialized : serializedTunings) {
					if (StringUtils.isNotBlank(serialized)) {
						Tuning favorite = Tuning.parse(serialized);
						if (!tunings.contains(favorite)) {
							tunings.add(favorite);
						}
					}
				}
			}
			this.favoriteTunings = tunings;
		}

		// Tuning precedence is the stored "itun" value, then the first favourite tuning, then the
		// subclass default by name. The tuning is assigned directly rather than through
		// setTuning(), so no events fire.
		String tun = this.getString("itun", "");
		if (StringUtils.isNotBlank(tun)) {
			Tuning t = Tuning.parse(tun);
			this.tuning = t;
		}

		if (this.tuning == null && NullSafeCollections.isNotEmpty(this.favoriteTunings)) {
			this.tuning = (Tuning) this.favoriteTunings.get(0);
		}

		if (this.tuning == null) {
			this.tuning = Tuning.byName(this.getDefaultTuningName());
		}

		// The cache is cleared after the tuning is settled, so getStringNoteArray() derives notes
		// from the loaded tuning.
		this.stringNoteCache = null;
		this.loading = false;
	}

	/**
	 * Rejects the empty name and names already present. Names are matched with their enclosing
	 * ';', so "m" does not match inside ";m7;". Example: ";" plus "m7" becomes ";m7;".
	 */
	public final boolean addFavorite(String newFavorite) {
		if (this.favorites.indexOf(";" + newFavorite + ";") < 0 && !"".equals(newFavorite)) {
			this.favorites = StringFormat2.concat(this.favorites, newFavorite, ";");
			this.notifyChanged(null);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Unlike applyMode() alone, this drops the layout and notifies listeners.
	 */
	public final void setMode(int mode) {
		this.applyMode(mode);
		this.layout = null;
		this.notifyChanged(null);
	}

	/**
	 * Lazily creates a C chord, so callers never get null.
	 */
	public final ChordDef getTimeSignature() {
		if (this.timeSignature == null) {
			this.timeSignature = new ChordDef("C");
		}
		return this.timeSignature;
	}

	/**
	 * Merges the chord composer's shared chord list (its last character dropped before splitting
	 * on ';') with this instrument's favourites and removes duplicates. The result is sorted with
	 * AlphanumericComparator and returned in a set that keeps that order.
	 */
	public final LinkedHashSet getAllTunings() {
		String allChordVariations2 = AppModels.getChordComposer().chords;
		String[] tuningList = StringUtils.splitByChar(allChordVariations2.substring(0, allChordVariations2.length() - 1), ';');

		String[] favoriteList = this.getFavoriteArray();
		HashSet tunings = new HashSet();
		NullSafeCollections.addAll(tunings, tuningList);
		NullSafeCollections.addAll(tunings, favoriteList);

		ArrayList tunings2 = new ArrayList(tunings);
		Collections.sort(tunings2, new AlphanumericComparator(true));
		LinkedHashSet linkedHashSet = new LinkedHashSet(tunings2);

		return linkedHashSet;
	}

	/**
	 * Returns null when there is no chord, tuning or layout, or when the layout has no grips;
	 * otherwise it uses the layout's picking pattern and falls back to its default pattern.
	 */
	public final ChordInstance buildDiagram() {
		if (this.timeSignature == null || this.getTuning() == null || this.getLayout() == null || ((ChordCollection) this.getLayout()).grips.isEmpty()) {
			return null;
		}

		Grip pattern = ((ChordCollection) this.getLayout()).getPickingPattern();
		if (pattern == null) {
			pattern = ((ChordCollection) this.getLayout()).getDefaultPattern();
		}

		return new ChordInstance(this.timeSignature, this.getTuning(), pattern);
	}

	public final ChordListFilter getDifficulty() {
		return this.difficulty != null ? this.difficulty : ChordListFilter.Professional;
	}

	public int getStringLimit() {
		return 6;
	}

	public boolean isDefaultTabLabels() {
		return this instanceof BalalaikaInstrument;
	}

	public int getMinFretCount() {
		return 2;
	}

	public abstract int getDefaultInstrument();

	public int getFingerLimit() {
		return this.getStringLimit() >= 6 ? 3 : 4;
	}

	public String[] getDefaultFretMarkers() {
		return new String[]{"3", "5", "7", "9", "12", "15", "17", "19", "21", "24", "27", "29", "31", "33", "36"};
	}

	public abstract Tuning[] getDefaultTunings();

	public boolean isDefaultFretsRight() {
		return !(this instanceof BalalaikaInstrument);
	}

	public abstract String getDefaultTuningName();

	public boolean isDefaultShowBarChords() {
		return !(this instanceof SpecialInstrument);
	}

	public boolean isDefaultShowMutedChords() {
		return this instanceof BalalaikaInstrument;
	}

	public final String[] getFretMarkers() {
		return StringUtils.isBlank(this.fretMarkers) ? this.getDefaultFretMarkers() : StringUtils.splitByChar(this.fretMarkers, ';');
	}

	/**
	 * Synchronized so that concurrent callers share one rebuild. A failed build leaves layout
	 * null, so the next call tries again.
	 */
	public final synchronized Persistable getLayout() {
		if (this.layout != null) {
			return this.layout;
		} else {
			this.tuning = this.getTuning();
			ChordVoicing chord = new ChordVoicing(this.getTimeSignature());
			this.layout = this.createLayout(chord);
			if (this.layout != null && this.fingering != null && chord.equals(this.fingering.tuning)) {
				((ChordCollection) this.layout).setPattern(this.fingering);
			}

			return this.layout;
		}
	}

	/**
	 * Exceptions from building are logged and turned into a null result instead of propagating.
	 */
	public final Persistable createLayout(ChordVoicing chord) {
		try {
			ChordBuilder layout = null;
			if (this.displayState != null) {
				layout = new ChordBuilder(chord, this.displayState);
			} else {
				layout = new ChordBuilder(chord, this.getTuning(), this.fretCount, this.fretBegin, this.fretEnd, this.fretsPerChord, this.maxFingers, this.tabLabels, this.fretsRight, this.showMutedChords, this.showBarChords, this.showIncompleteChords, this.showJumboBarChords, this.hideNoStrings, this.getStringCount());
			}

			return layout.build();
		} catch (Exception e) {
			AppGlobals.getLogger().error(e);
			return null;
		}
	}

	/**
	 * Drops the trailing ';' before splitting, e.g. ";m7;maj;" becomes ";m7;maj". favorites must
	 * not be empty, since substring(0, -1) throws.
	 */
	public final String[] getFavoriteArray() {
		return StringUtils.splitByChar(this.favorites.substring(0, this.favorites.length() - 1), ';');
	}

	public abstract int getDefaultStringCount();

	public int getMaxWidth() {
		return 44;
	}

	public int getRowHeight() {
		return 9;
	}

	public int getGap() {
		return 3;
	}

	/**
	 * Restores the subclass defaults and the mode-1 (Beginner) preset without notifying listeners
	 * or storing anything; the fret count takes its value from getDefaultStringCount().
	 */
	@Override
	public final void resetDefaults() {
		this.tuning = Tuning.byName(this.getDefaultTuningName());
		this.fretCount = this.getDefaultStringCount();
		this.fretBegin = 1;
		this.fretEnd = this.fretCount;
		this.fretMarkCount = 0;
		this.fretMarkers = null;
		this.showFretMarks = false;
		this.showFiveString = false;
		this.tabLabels = this.isDefaultTabLabels();
		this.fretsRight = this.isDefaultFretsRight();
		this.showFingerNumbers = false;
		this.showIncompleteChords = false;
		this.timeSignature = new ChordDef(0, ChordVariations.getVariation(""));
		this.stringCount = 5;
		this.fingering = null;
		this.layout = null;
		this.instrument = this.getDefaultInstrument();
		this.chordCountMode = 0;
		this.applyMode(1);
	}

	public final int getStringCount() {
		return this.stringCount != 0 ? this.stringCount : 5;
	}

	/**
	 * Falls back to the subclass default tuning by name and logs it. If that throws or still
	 * yields null, it uses the tuning named "guitar". Once a tuning is found it is kept.
	 */
	public final Tuning getTuning() {
		if (this.tuning == null) {
			try {
				AppGlobals.getLogger().info("No Tuning set. Default tuning is set");
				this.tuning = Tuning.byName(this.getDefaultTuningName());
			} catch (Exception e) {
				AppGlobals.getLogger().warn("Exception constructing song. Choose TUNING_GUITAR_STD");
			}
		}

		if (this.tuning == null) {
			this.tuning = Tuning.byName("guitar");
		}

		return this.tuning;
	}

	/**
	 * Lazily starts the list with the current tuning as its one element.
	 */
	public final List getFavoriteTunings() {
		if (this.favoriteTunings == null) {
			this.favoriteTunings = new ArrayList(1);
			this.favoriteTunings.add(this.getTuning());
		}

		return this.favoriteTunings;
	}

	/**
	 * Default tunings come first in their given order, followed by each favourite not equal to one
	 * already listed.
	 */
	public final ArrayList getCombinedTunings() {
		ArrayList results = new ArrayList();
		Tuning[] defaultTunings = this.getDefaultTunings();
		if (defaultTunings != null) {
			results.addAll(Arrays.asList(defaultTunings));
		}

		for (Tuning tuning : (List<Tuning>) this.getFavoriteTunings()) {
			if (!results.contains(tuning)) {
				results.add(tuning);
			}
		}
		return results;
	}

	/**
	 * Sets a preset of grip options for modes 0 to 3; any other mode changes only
	 * showIncompleteChords and displayMode. Example: with the default string limit of 6 the finger
	 * limit is 3, so mode 2 sets fretsPerChord to max(4, 3) = 4. It neither clamps the fret range
	 * nor notifies; setMode() adds the notification.
	 */
	public final void applyMode(int mode) {
		switch (mode) {
			case 0:
				this.fretsPerChord = this.getFingerLimit();
				this.maxFingers = 4;
				this.showBarChords = this.isDefaultShowBarChords();
				this.showJumboBarChords = false;
				this.showMutedChords = this.isDefaultShowMutedChords();
				this.hideNoStrings = false;
				this.difficulty = ChordListFilter.Professional;
				break;
			case 1:
				this.fretsPerChord = this.getFingerLimit();
				this.maxFingers = 4;
				this.showBarChords = this.isDefaultShowBarChords();
				this.showJumboBarChords = false;
				this.showMutedChords = this.isDefaultShowMutedChords();
				this.hideNoStrings = false;
				this.difficulty = ChordListFilter.Beginner;
				break;
			case 2:
				this.fretsPerChord = Math.max(4, this.getFingerLimit());
				this.maxFingers = 4;
				this.showBarChords = true;
				this.showJumboBarChords = false;
				this.showMutedChords = true;
				this.hideNoStrings = false;
				this.difficulty = ChordListFilter.Advanced;
				break;
			case 3:
				this.fretsPerChord = Math.max(5, this.getFingerLimit());
				// Mode 3 keeps a higher maxFingers already set, e.g. 5 stays 5.
				this.maxFingers = Math.max(4, this.maxFingers);
				this.showBarChords = true;
				this.showJumboBarChords = false;
				this.showMutedChords = true;
				this.hideNoStrings = false;
				this.difficulty = ChordListFilter.Professional;
				break;
		}

		this.showIncompleteChords = false;
		this.displayMode = mode;
	}

	/**
	 * True if the name is a local favourite or an exact entry of the chord composer's shared list.
	 */
	public final boolean isInAnyFavorites(String newFavorite) {
		if (this.isFavorite(newFavorite)) {
			return true;
		} else {
			ChordComposerSettings allChordVariations = AppModels.getChordComposer();
			String[] list = StringUtils.splitByChar(allChordVariations.chords, ';');
			if (!ArrayUtil.isEmpty(list)) {
				for (String chordVariation : list) {
					if (chordVariation.equals(newFavorite)) {
						return true;
					}
				}
				return false;
			}
			return false;
		}
	}

	/**
	 * The order of steps matters: fretCount is raised to fretsPerChord first, so the final shift
	 * back keeps fretBegin at 1 or more. Example: fretCount 12, fretsPerChord 4, begin 11, end 12.
	 * The span of 2 is too short, so end becomes 14; that exceeds 12, so end becomes 12 and begin
	 * 9.
	 */
	public final void clampFretRange() {
		if (this.fretCount < this.fretsPerChord) {
			this.fretCount = this.fretsPerChord;
		}

		if (this.fretEnd > this.fretCount) {
			this.fretEnd = this.fretCount;
		}

		if (this.fretBegin > this.fretEnd) {
			this.fretBegin = this.fretEnd;
		}

		if (this.fretBegin < 1) {
			this.fretBegin = 1;
		}

		if (this.fretEnd < this.fretBegin) {
			this.fretEnd = this.fretBegin;
		}

		if (this.fretEnd - this.fretBegin + 1 < this.fretsPerChord) {
			this.fretEnd = this.fretBegin + this.fretsPerChord - 1;
			if (this.fretEnd > this.fretCount) {
				this.fretEnd = this.fretCount;
				this.fretBegin = this.fretCount - this.fretsPerChord + 1;
			}
		}

	}

	/**
	 * Exact match against the ';'-split favourites.
	 */
	public final boolean isFavorite(String chordSteps) {
		String[] chordStepList = StringUtils.splitByChar(this.favorites, ';');
		if (!ArrayUtil.isEmpty(chordStepList)) {
			for (String chordStep : chordStepList) {
				if (chordStep.equals(chordSteps)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Removes the name from this instrument's favourites first. Otherwise it splices the name out
	 * of the chord composer's shared list the same way and notifies that object instead.
	 */
	public final boolean removeFavorite(String newFavorite) {
		if (this.isFavorite(newFavorite)) {
			return this.removeLocalFavorite(newFavorite);
		} else {
			ChordComposerSettings allChordVariations = AppModels.getChordComposer();
			int indexOfFavorite = allChordVariations.chords.indexOf(";" + newFavorite + ";");
			if (indexOfFavorite != -1 && !"".equals(newFavorite)) {
				String temp = allChordVariations.chords;
				allChordVariations.chords = temp.substring(0, indexOfFavorite + 1);
				allChordVariations.chords = allChordVariations.chords.concat(temp.substring(indexOfFavorite + 2 + newFavorite.length()));
				allChordVariations.notifyChanged(null);
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Keeps the text up to and including the ';' before the name and appends everything after the
	 * name's closing ';'. Example: removing "m7" from ";m7;maj;" keeps ";" and appends "maj;" from
	 * index 0 + 2 + 2 = 4, giving ";maj;".
	 */
	public final boolean removeLocalFavorite(String newFavorite) {
		int indexOfFavorite = this.favorites.indexOf(";" + newFavorite + ";");
		if (indexOfFavorite != -1 && !"".equals(newFavorite)) {
			String temp = this.favorites;
			this.favorites = temp.substring(0, indexOfFavorite + 1);
			this.favorites = ChordMerger.concat(this.favorites, temp.substring(indexOfFavorite + 2 + newFavorite.length()));
			this.notifyChanged(null);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Writes nothing while loading() runs. Keys match those read in loading(), and "ii" stores the
	 * key.
	 */
	@Override
	public final void storeSettings() {
		if (!this.loading) {
			this.putBoolean("iao5", this.showFiveString);
			this.putBoolean("iartls", this.tabLabels);
			this.putInt(this.chordCountMode, "iccm");
			this.putInt(this.getTimeSignature().baseTone, "icdbt");
			this.putInt(this.getTimeSignature().bassTone, "icdbst");
			this.putString("icdvn", this.getTimeSignature().variationName);
			this.putString("icf", this.favorites);
			this.putInt(this.getDifficulty().value, "ictf");
			this.putBoolean("ifr", this.fretsRight);
			this.putInt(this.fretCount, "if");
			this.putInt(this.fretBegin, "ifrb");
			this.putInt(this.fretEnd, "ifre");
			this.putString("ii", this.key);
			this.putInt(this.fretsPerChord, "imfpc");
			this.putInt(this.maxFingers, "imnof");
			this.putInt(this.instrument, "imi");
			this.putBoolean("isfm", this.showFretMarks);
			this.putInt(this.fretMarkCount, "ifmc");
			this.putString("ifmp", this.fretMarkers);
			this.putBoolean("isfn", this.showFingerNumbers);
			this.putBoolean("isbc", this.showBarChords);
			this.putBoolean("isjbc", this.showJumboBarChords);
			this.putBoolean("isic", this.showIncompleteChords);
			this.putBoolean("ismc", this.showMutedChords);
			this.putBoolean("isnosc", this.hideNoStrings);
			this.putString("ismi", StringFormat2.toStringValue(this.getStringCount()));
			this.putString("itun", this.getTuning().toSerialized());
			List favoriteTunings = this.getFavoriteTunings();
			// Favourite tunings are joined with the euro sign that loading() splits on, and
			// loading() skips blank pieces.
			StringBuilder builder = new StringBuilder();
			for (Tuning favorite : (List<Tuning>) favoriteTunings) {
				builder.append(favorite.toSerialized());
				if (favoriteTunings.size() - 1 > 0) {
					builder.append('\u20ac');
				}
			}
			this.putString("itunFav", builder.toString());
			this.putInt(this.displayMode, "ium");
			this.putInt(this.displayOption, "ido");
			this.putInt(this.chordMode, "icm");
			this.putInt(this.bookmarkOffset, "ibo");
			this.putString("idict", this.dictionaries);
			this.putString("isv", this.selectedVariations);
			this.putBoolean("isync", this.syncEnabled);
			this.commit();
		}
	}

	/**
	 * A changed value is stored and announced with event 50223; an unchanged one does nothing.
	 */
	public final void setChordCountMode(int chordCountMode) {
		if (this.chordCountMode != chordCountMode) {
			this.chordCountMode = chordCountMode;
			this.notifyListeners(50223, chordCountMode);
		}
	}

	/**
	 * Null becomes an empty chord, but listeners receive the argument as given, null included. The
	 * layout is dropped even when the chord is unchanged.
	 */
	public final void setTimeSignature(ChordDef chord) {
		if (chord == null) {
			this.timeSignature = new ChordDef("");
		} else {
			this.timeSignature = chord;
		}

		this.layout = null;
		this.notifyListeners(50220, chord);
	}

	public final void setDifficulty(ChordListFilter difficulty) {
		if (this.difficulty != difficulty) {
			this.difficulty = difficulty;
			this.notifyListeners(50240, difficulty);
		}

	}

	/**
	 * Null is ignored. A pattern carrying a different chord also replaces the time signature and
	 * drops the layout; one of the same chord becomes the selected grip of the layout in use.
	 */
	public final void setFingering(Grip newValue) {
		if (newValue != null && !newValue.equals(this.fingering)) {
			this.fingering = newValue;
			ChordVoicing chord = newValue.tuning;
			// A pattern without a voicing takes the else branch and only updates an existing
			// layout.
			if (chord != null && !chord.chord.equals(this.timeSignature)) {
				this.timeSignature = newValue.tuning.chord;
				this.layout = null;
			} else if (this.layout != null) {
				((ChordCollection) this.layout).setPattern(newValue);
			}

			this.notifyChanged(null);
		}
	}

	/**
	 * Values outside 1 to 8 become getFingerLimit(), and the window is re-clamped to the new
	 * width.
	 */
	public final void setFretsPerChord(int fretsPerChord) {
		if (this.fretsPerChord != fretsPerChord) {
			if (fretsPerChord >= 1 && fretsPerChord <= 8) {
				this.fretsPerChord = fretsPerChord;
			} else {
				this.fretsPerChord = this.getFingerLimit();
			}

			this.clampFretRange();
			this.layout = null;
			this.notifyChanged(null);
		}
	}

	/** The tuning in use (its callers mean the current tuning, not the instrument's first preset) */
	public final Tuning getDefaultTuning() {
		return this.getTuning();
	}

	public final ArrayList getTunings() {
		return this.getCombinedTunings();
	}

	public final Tuning getSelectedTuning() {
		return this.getTuning();
	}

	public final Tuning getCurrentTuning() {
		return this.getTuning();
	}

	/** The chord in use */
	public final ChordDef getChordDef() {
		return this.getTimeSignature();
	}

	public final ChordDef getDefaultChord() {
		return this.getTimeSignature();
	}

	public final void setChordDef(ChordDef chord) {
		this.setTimeSignature(chord);
	}

	public final void setChord(ChordDef chord) {
		this.setTimeSignature(chord);
	}

	/** The chord in use with its chosen grip, null while there is none */
	public final ChordInstance getCurrentChord() {
		return this.buildDiagram();
	}

	public final ChordInstance getChordInstance() {
		return this.buildDiagram();
	}

	/** Chooses the grip of the chord in use */
	public final void setCurrentGrip(Grip grip) {
		this.setFingering(grip);
	}

	public final void setGrip(Grip grip) {
		this.setFingering(grip);
	}

	/** The grips of the chord in use on the tuning */
	public final Persistable getChordCollection() {
		return this.getLayout();
	}

	public final Persistable getGripList() {
		return this.getLayout();
	}

	public final Persistable getCollection() {
		return this.getLayout();
	}

	/** Adds the chord's type to the favourite chord types; false when it is one already */
	public final boolean addToFavorites(ChordDef chord) {
		return this.addFavorite(chord.variationName);
	}

	/** The note names in use: the instrument's own, else its labels */
	public final String[] getNoteNames() {
		return noteNames != null ? noteNames : labels;
	}

	/** The open string notes: those stored, else the names of the tuning's open strings */
	public final String[] getStringNoteArray() {
		// Built once and cached until setTuning() or loading() clears it; stored notes take
		// precedence over the tuning's pitches.
		if (stringNoteCache == null) {
			if (StringUtils.isNotBlank(stringNotes)) {
				stringNoteCache = StringUtils.splitByChar(stringNotes, ';');
			} else {
				int[] strings = getTuning().strings;
				String[] notes = new String[strings.length];
				for (int i = 0; i < strings.length; i++) {
					notes[i] = NoteNames.getName(strings[i]);
				}
				stringNoteCache = notes;
			}
		}
		return stringNoteCache;
	}

	/**
	 * Values below 1 count as 1.
	 */
	public final int getCourses() {
		return courses < 1 ? 1 : courses;
	}

	/** The offsets of the open strings from the lowest one: those stored, else the tuning's */
	public final int[] getTuningOffsets() {
		// Derived offsets are not cached and are recomputed on each call. Example: open pitches
		// {40, 45, 50} give {0, 5, 10}, and an empty tuning gives an empty array.
		if (tuningOffsets != null) {
			return tuningOffsets;
		}
		int[] strings = getTuning().strings;
		int lowest = Integer.MAX_VALUE;
		for (int pitch : strings) {
			lowest = Math.min(lowest, pitch);
		}
		int[] offsets = new int[strings.length];
		for (int i = 0; i < strings.length; i++) {
			offsets[i] = strings[i] - lowest;
		}
		return offsets;
	}

	public final String getDisplayName() {
		// Falls back to the key, and getShortName() in turn falls back to this.
		return StringUtils.isNotBlank(displayName) ? displayName : key;
	}

	public final String getShortName() {
		return StringUtils.isNotBlank(shortName) ? shortName : getDisplayName();
	}

	/** Drops the grips built for the old settings, stores the settings and tells the listeners */
	public final void applySettings() {
		layout = null;
		persist();
	}

	public final void setChordMode(int chordMode) {
		if (this.chordMode != chordMode) {
			this.chordMode = chordMode;
			this.notifyChanged(null);
		}
	}

	public final void setBookmarkOffset(int bookmarkOffset) {
		if (this.bookmarkOffset != bookmarkOffset) {
			this.bookmarkOffset = bookmarkOffset;
			this.notifyChanged(null);
		}
	}

	/** The instrument these settings belong to */
	public final FontBase getInstrument() {
		return this;
	}

	/** The settings grips are built with */
	public final FontBase getGripSettings() {
		return this;
	}

	public final int getDisplayOption() {
		return displayOption;
	}

	/** The widest zoom shows every fret */
	public final int getMaxZoom() {
		// Example: minZoom 4 with 12 frets gives 12, while 2 frets give 4.
		return Math.max(minZoom, fretCount);
	}

	/** Fewest strings a custom tuning may have */
	public final int getMinWheels() {
		// Zero or negative means 1.
		return minStrings > 0 ? minStrings : 1;
	}

	/** Most strings a custom tuning may have */
	public final int getMaxWheels() {
		// Zero or negative falls back to the default string count.
		return maxStrings > 0 ? maxStrings : getDefaultStringCount();
	}

	public final boolean isSyncEnabled() {
		return syncEnabled;
	}

	public final boolean isDictionaryEnabled(String name) {
		// Matches the name with its enclosing ';', so a name is not found inside a longer one.
		return dictionaries.contains(";" + name + ";");
	}

	/**
	 * Example: ";default;" plus "jazz" becomes ";default;jazz;".
	 */
	public final void enableDictionary(String name) {
		if (!isDictionaryEnabled(name)) {
			dictionaries = dictionaries + name + ";";
			notifyChanged(null);
		}
	}

	public final void disableDictionary(String name) {
		if (isDictionaryEnabled(name)) {
			// Replacing ";jazz;" with ";" keeps the enclosing form, e.g. ";default;jazz;" becomes
			// ";default;".
			dictionaries = dictionaries.replace(";" + name + ";", ";");
			notifyChanged(null);
		}
	}

	/** True when a dictionary other than the given one is enabled too */
	public final boolean hasOtherDictionaryEnabled(String name) {
		// Works by length: when only the given name is enabled, ";default;" shrinks to ";", whose
		// length of 1 gives false.
		return dictionaries.replace(";" + name + ";", ";").length() > 1;
	}

	/** The selected chord variations; the visible ones when the user chose none */
	public final String[] getSelectedVariations() {
		// String.split drops trailing empty strings, so a trailing ';' adds no blank variation.
		if (StringUtils.isBlank(selectedVariations)) {
			return ChordVariations.getVisibleVariationNames();
		}
		return selectedVariations.split(";");
	}

	public final List<String> getVariationList() {
		return Arrays.asList(getSelectedVariations());
	}

	/** Chord suffixes (variation names) a chord may be simplified to */
	public final LinkedHashSet<String> getKnownChords() {
		return new LinkedHashSet<>(getVariationList());
	}

	/** Every chord name: each root with each selected variation */
	public final List<String> getChordNames() {
		// Names are ordered by root, then by variation; e.g. roots C and D with variations "" and
		// "m" give C, Cm, D, Dm.
		ArrayList<String> names = new ArrayList<>();
		for (String root : ChordNames.names) {
			for (String variation : getSelectedVariations()) {
				names.add(root + variation);
			}
		}
		return names;
	}
}
