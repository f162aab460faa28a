/*
 * Keeps view settings that save writes and load reads under one of two key sets: "vi" keys for
 * variant 0 and "ar" keys for any other variant. The four Object fields change type with the
 * variant. For variant 0 they are a ChordSet, ModeSettings and ChordInstanceSet, with activeModel
 * set to one of them. Otherwise they are a ChordDef, a FretboardViewMode, a PatternBuilder and a
 * ColorTable that getPositionList builds and caches. setDefaults must run before load, because
 * load casts and reads the current models. While load runs, the loading flag makes save write
 * nothing, and each change ends with notifyChanged.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Stored view settings; variant 0 uses the "vi" keys, the other variants the "ar" keys.
 */
public final class ChordProgressionState extends PrefixedSettings {
	/**
	 * Fixed at construction; only 0 has a branch of its own, and every other value shares the "ar"
	 * branch.
	 */
	public final int variant;
	/**
	 * Variant 0: ChordSet. Other variants: ChordDef, filled lazily by getChord.
	 */
	public Object primaryModel;
	/**
	 * Variant 0: ModeSettings. Other variants: FretboardViewMode; getPositionList and save cast it
	 * without a null check.
	 */
	public Object secondaryModel;
	/**
	 * Variant 0: ChordInstanceSet. Other variants: PatternBuilder, created on demand by
	 * getPositionList.
	 */
	public Object stringModel;
	/**
	 * Variant 0: whichever model setModel last chose. Other variants: the cached ColorTable of
	 * positions, which getPositionList builds when this is null.
	 */
	public Object activeModel;

	/**
	 * getPositionList sets this to the smallest fingering length, starting from 7. In variant 0 it
	 * defaults to -1, which makes getInstrument fall back to fretBegin.
	 */
	public int minFret;
	/**
	 * Defaults to 4 outside variant 0 and to 1 in variant 0.
	 */
	public int fretsPerPosition;
	public boolean showSingleNotes;
	public boolean showPositions;
	public boolean showTab;
	/** Arpeggio positions may leave out chord tones */
	public boolean incompleteAllowed;
	/** The instrument bar shows beside the arpeggio */
	public boolean showInstruments;
	/** Touching the virtual instrument's strings sounds them (variant 0, stored as "vipl") */
	public boolean playEnabled = true;
	/** Name of the stored item the current state was loaded from; null when none. */
	public String itemName;

	public ChordProgressionState(final String name, final Document document, final int variant) {
		super(name, document);
		this.variant = variant;
		}

	@Override
	public final void save() {
		switch (variant) {
		default:
			// Skips writing while load is running, so values that are only half read are never
			// stored.
			if (loading) return;
			putString("ar_cd", getChord().getName());
			// The int helper takes the value first and the key second, unlike putString and
			// putBoolean.
			putInt(((FretboardViewMode) secondaryModel).value, "ar_fm");
			putBoolean("ar_kso", this.showSingleNotes);
			putInt(fretsPerPosition, "ar_mfpp");
			putBoolean("ar_ps", showPositions);
			putBoolean("ar_sTab", showTab);
			putBoolean("ar_ia", incompleteAllowed);
			putBoolean("ar_si", showInstruments);
			commit();
			return;
		case 0:
			if (loading) return;
			// Only the variant 0 branch opens an edit before writing; both branches end with
			// commit.
			startEdit();
			putBoolean("via", showPositions);
			putInt(this.fretsPerPosition, "vidu");
			putInt(getInstrument(), "vimi");
			putBoolean("visn", this.showSingleNotes);
			putBoolean("viv", this.showTab);
			putBoolean("vipl", this.playEnabled);
			String mode;
			// Stores the active model's index as a name, e.g. index 2 is written as
			// "CHORD_PER_FRET". Load turns the name back into an index with parseInstrumentMode.
			switch (((Fretboard) activeModel).getCurrentIndex()) {
			default:
				throw null;
			case 6:
				mode = "UNDEFINED";
				break;
			case 4:
				mode = "GRAP_FRETBOARD";
				break;
			case 5:
				mode = "PURE_FRETBOARD";
				break;
			case 3:
				mode = "CHORD_DIATONIC_FUNCTION";
				break;
			case 2:
				mode = "CHORD_PER_FRET";
				break;
			case 1:
				mode = "CHORD_FREE";
				break;
			}
			putString("viam", mode);
			// The names of the three models are stored so that load can restore each one through
			// setStateName.
			putString("vi_md", ((ModeSettings) this.secondaryModel).getName());
			putString("vi_mcpf", ((ChordInstanceSet) this.stringModel).getName());
			putString("vi_mpf", ((ChordSet) this.primaryModel).getName());
			commit();
		}
		}

	/**
	 * A chord progression item takes the current chord set only for store groups whose ordinal is
	 * 9 or 10; the others are logged. A virtual instrument item gets the chord name and the
	 * formatted scale, each null when it is missing. Any other item type is only logged.
	 */
	public void applyToStoreItem(final StoreGroup storeGroup, final StoreItem storeItem) {
		if (storeItem instanceof ChordProgressionStoreItem) {
			final ChordProgressionStoreItem item = (ChordProgressionStoreItem) storeItem;
			switch (storeGroup.ordinal()) {
				case 8:
					AppLog.getInstance().log("StoreGroupId CHORD_PROGRESSION not supported");
					return;
				case 9:
				case 10:
					item.setChordProgression(((ChordInstanceSet) this.stringModel).chordSet);
					return;
				default:
					AppLog.getInstance().log("activeModel.mode not supported");
					return;
			}
		}
		if (storeItem instanceof VirtualInstrumentItem) {
			final VirtualInstrumentItem item = (VirtualInstrumentItem) storeItem;
			final ChordDef chord = ((ChordSet) this.primaryModel).label;
			item.putString("chord", chord != null ? chord.getName() : null);
			final Scale scale = ((ChordSet) this.primaryModel).fretboard;
			item.putString("scale", scale != null ? TextFormatter.formatScale(scale) : null);
			return;
		}
		AppLog.getInstance().log("StoreItemChordProgression expected");
	}

	/**
	 * Fills primaryModel with the app's default chord on first use, so later calls return that
	 * same instance.
	 */
	public ChordDef getChord() {
		ChordDef result = (ChordDef) this.primaryModel;
		if (result == null) {
			result = AppContext.getInstance().getDefaultChord();
			this.primaryModel = result;
		}
		return result;
	}

	/**
	 * Returns the cached ColorTable of fingerings and rebuilds its contents only when the
	 * PatternBuilder's last settings differ from the current tuning, fret count, chord and view
	 * mode.
	 */
	public ColorTable getPositionList() {
		ItemFilter callback;
		if (this.activeModel == null) {
			// View modes with ordinals 2, 3 and 4 get MultiCallback(13); every other mode gets
			// ActionDispatcher3(18, this).
			switch (((FretboardViewMode) this.secondaryModel).ordinal()) {
			default:
				callback = new ActionDispatcher3(18, this);
				break;
			case 2:
			case 3:
			case 4:
				callback = new MultiCallback(13);
			}
			this.activeModel = new ColorTable(callback);
		}
		// With no current instrument the table is returned as it is, with no rebuild.
		if (AppContext.currentInstrument != null) {
			final int activeIndex = AppContext.getInstance().fretCount;
			final Tuning tuning = AppContext.getInstance().getTuning();
			final ChordVoicing chordPattern = new ChordVoicing(AppModels.getArpeggio().getChord());
			if (this.stringModel == null) this.stringModel = new PatternBuilder();

			if (!((PatternBuilder) this.stringModel).matchesSettings(tuning, activeIndex, null, chordPattern, (FretboardViewMode) this.secondaryModel)) {
				if (this.stringModel == null) this.stringModel = new PatternBuilder();
				final PatternBuilder builder = (PatternBuilder) this.stringModel;
				final FretboardViewMode viewMode = (FretboardViewMode) this.secondaryModel;
				// pitch classes of the chord notes
				final int[] notes = ArrayUtil.toIntArray(chordPattern.getTones());
				for (int i = 0; i < notes.length; i++) {
					// Reduces each tone to a pitch class, e.g. 64 % 12 = 4, so octaves of the same
					// note match.
					notes[i] %= 12;
				}
				final ArrayList newFingerings = builder.buildPatternList(tuning, chordPattern, null, notes, viewMode, activeIndex);
				// Restarts at 7 and keeps the shortest fingering length; lengths 5 and 3 give 3,
				// and an empty list leaves 7.
				this.minFret = 7;
				if (!newFingerings.isEmpty()) {
					for (final FingeringTable fingering : (ArrayList<FingeringTable>) newFingerings) {
						minFret = Math.min(minFret, fingering.getLength());
					}
				}

				((ColorTable) this.activeModel).selectedIndex = -1;
				((PatternList) ((ColorTable) this.activeModel).items).clear();
				// The selection and the old patterns have just been cleared; the list callback is
				// then replaced using the same ordinal rule as when the table was created.
				final ColorTable table = (ColorTable) this.activeModel;
				ItemFilter listout;
				switch (((FretboardViewMode) this.secondaryModel).ordinal()) {
				default:
					listout = new ActionDispatcher3(18, this);
					break;
				case 2:
				case 3:
				case 4:
					listout = new MultiCallback(13);
					break;
				}
				final PatternList patterns = (PatternList) table.items;
				patterns.callback = listout;
				// The list is refreshed with the new callback before the fingerings are added.
				patterns.refresh();
				((PatternList) ((ColorTable) this.activeModel).items).addAll(newFingerings);
				// Selects the first fingering when any exist; otherwise selectedIndex stays -1.
				if (!((PatternList) ((ColorTable) this.activeModel).items).isEmpty()) ((ColorTable) this.activeModel).select(0);
			}
		}
		return (ColorTable) this.activeModel;
	}

	/**
	 * Returns minFret unless it is -1, in which case fretBegin is used; variant 0 starts at -1, so
	 * its default comes from the app.
	 */
	public int getInstrument() {
		final int result = this.minFret;
		return result != -1 ? result : AppContext.getInstance().fretBegin;
	}

	public boolean hasFrets() {
		// True only for view modes whose value is above 0.
		return ((FretboardViewMode) this.secondaryModel).value > 0;
	}

	/** A tab can be shown only for a view with frets */
	public boolean isTabAvailable() {
		return hasFrets();
	}

	/** Replaces the position table; null has getPositionList() build it anew */
	public void setProgression(final ColorTable table) {
		// Takes effect at once and notifies listeners.
		this.activeModel = table;
		notifyChanged(null);
	}

	/**
	 * Index 6 is mapped to 3 before conversion. The converted indices 3 and 4 make the ChordSet
	 * active, 2 the ModeSettings, and 0 and 1 the ChordInstanceSet. Any other index logs a warning
	 * and leaves activeModel unchanged.
	 */
	public void setInstrumentMode(final int vmode) {
		final int lmode = StringFormat2.toIndex(vmode == 6 ? 3 : vmode);
		switch (lmode) {
			default:
				MiscHelper.logWarning("Unknown VirtualInstrumentMode");
				return;
			case 4:
			case 3:
				setModel((ChordSet) this.primaryModel);
				return;
			case 2:
				setModel((ModeSettings) this.secondaryModel);
				return;
			case 0:
			case 1:
				setModel((ChordInstanceSet) this.stringModel);
		}
	}

	/**
	 * Restores the active model from a {@link StoreItem}.
	 */
	public void setStoreItem(final StoreItem storeItem) {
		// Acts only when a model is active; with none set it just logs.
		if (this.activeModel != null) {
			// Indices 0 and 1 take the chord progression and index 4 takes the chord and scale
			// properties. Any other index logs and returns before itemName or listeners are
			// touched.
			switch (StringFormat2.toIndex(((Fretboard) this.activeModel).getCurrentIndex())) {
			case 0:
			case 1: {
				ChordProgressionStoreItem item;
				if (storeItem instanceof ChordProgressionStoreItem) {
					item = (ChordProgressionStoreItem) storeItem;
					((ChordInstanceSet) this.stringModel).setChordSet(item.getChordProgression());
				}
				break;
			}
			case 4: {
				VirtualInstrumentItem item;
				if (storeItem instanceof VirtualInstrumentItem) {
					item = (VirtualInstrumentItem) storeItem;
					final String chord = item.getProperty("chord");
					((ChordSet) this.primaryModel).label = chord != null ? new ChordDef(chord) : null;
					final String scale = item.getProperty("scale");
					((ChordSet) this.primaryModel).fretboard = scale != null ? TextFormatter.parseScale(scale) : null;
				}
				break;
			}
			default:
				AppLog.getInstance().log("activeModel.mode not supported");
				return;
			}
			// Runs for indices 0, 1 and 4 even when the item type did not match and nothing was
			// restored.
			itemName = null;
			notifyChanged(null);
			return;
		}
		AppLog.getInstance().log("StoreItemChordProgression expected");
	}

	public void setModel(final Fretboard model) {
		// Any of the three variant 0 models may be passed, since each is handled as a Fretboard
		// here.
		this.activeModel = model;
		notifyChanged(null);
		}

	public void setChord(final ChordDef value) {
		// A null value is replaced with a new ChordDef, so primaryModel stays non-null after this
		// call.
		this.primaryModel = value == null ? new ChordDef("") : value;
		notifyChanged(null);
		}

	@Override
	public final void setDefaults() {
		switch (variant) {
		default:
			this.primaryModel = new ChordDef(0, ChordVariations.getVariation(""));
			this.secondaryModel = FretboardViewMode.All;
			this.fretsPerPosition = 4;
			this.minFret = 7;
			this.showSingleNotes = false;
			this.showPositions = false;
			this.showTab = true;
			return;
		case 0:
			final Tuning virtualInstrumentInfo = AppContext.getInstance().getTuning();
			this.primaryModel = new ChordSet(virtualInstrumentInfo, 5);
			final ModeSettings modeSettings = new ModeSettings(virtualInstrumentInfo, 3);
			modeSettings.variantIndex = 0;
			this.secondaryModel = modeSettings;
			final ChordInstanceSet chordInstanceSet = new ChordInstanceSet();
			chordInstanceSet.instrumentType = 2;
			chordInstanceSet.chordSet = new ChordChart(AppContext.getInstance().getTuning());
			chordInstanceSet.chordSet.chordInstances.clear();
			this.stringModel = chordInstanceSet;
			this.activeModel = (ModeSettings) this.secondaryModel;
			this.showPositions = true;
			this.fretsPerPosition = 1;
			this.minFret = -1;
			this.showSingleNotes = false;
			this.showTab = false;
		}
	}

	@Override
	public final void load() {
		switch (variant) {
		default:
			this.loading = true;
			setChord(new ChordDef(getString("ar_cd", "")));
			// The current view mode is read as a default here, so secondaryModel must already be
			// set, as setDefaults does.
			this.secondaryModel = FretboardViewMode.fromValue(getInt(((FretboardViewMode) this.secondaryModel).value, "ar_fm"));
			notifyChanged(null);
			this.showSingleNotes = getBoolean("ar_kso", this.showSingleNotes);
			notifyChanged(null);
			this.fretsPerPosition = getInt(this.fretsPerPosition, "ar_mfpp");
			{
				// Keeps the selection across the refresh: the previously selected item is looked
				// up in the refreshed list, and index 0 is used if it is gone and the list is not
				// empty. With nothing selected the index is left alone.
				final ColorTable table = (ColorTable) this.activeModel;
				if (table != null) {
					final Object clicked = table.getSelectedItem();
					PatternList bitset = (PatternList) table.items;
					bitset.refresh();
					if (clicked != null) {
						table.selectedIndex = bitset.indexOf(clicked);
						if (!(table.selectedIndex >= 0)) {
							if (!bitset.isEmpty()) {
								table.selectedIndex = 0;
							}
						}
					}
				}
			}
			notifyChanged(null);
			this.showPositions = getBoolean("ar_ps", this.showPositions);
			notifyChanged(null);
			this.showTab = getBoolean("ar_sTab", this.showTab);
			this.incompleteAllowed = getBoolean("ar_ia", this.incompleteAllowed);
			this.showInstruments = getBoolean("ar_si", this.showInstruments);
			notifyChanged(null);
			this.loading = false;
			return;
		case 0:
			this.loading = true;
			startRead();
			this.showPositions = getBoolean("via", this.showPositions);
			notifyChanged(null);
			this.fretsPerPosition = getInt(this.fretsPerPosition, "vidu");
			notifyChanged(null);
			// The default comes from getInstrument, so an unset -1 is replaced by fretBegin before
			// it is stored back.
			this.minFret = getInt(getInstrument(), "vimi");
			notifyChanged(null);
			this.showSingleNotes = getBoolean("visn", this.showSingleNotes);
			notifyChanged(null);
			this.showTab = getBoolean("viv", this.showTab);
			notifyChanged(null);
			this.playEnabled = getBoolean("vipl", this.playEnabled);
			final ModeSettings modeSettings = (ModeSettings) this.secondaryModel;
			String s = getString("vi_md", null);
			// Blank or missing names are skipped, so the model keeps its default state.
			if (StringUtils.isNotBlank(s)) {
				modeSettings.setStateName(s);
			}
			final ChordInstanceSet chordInstanceSet = (ChordInstanceSet) this.stringModel;
			s = getString("vi_mcpf", null);
			if (StringUtils.isNotBlank(s)) {
				chordInstanceSet.setStateName(s);
			}
			final ChordSet chordSet = (ChordSet) this.primaryModel;
			s = getString("vi_mpf", null);
			if (StringUtils.isNotBlank(s)) {
				chordSet.setStateName(s);
			}
			int mode;
			final String modeName = getString("viam", null);
			// Without a stored mode the ModeSettings is made active and mode 6 is used, which
			// setInstrumentMode maps to 3 before converting it.
			if (StringUtils.isNotBlank(modeName)) {
				mode = StringFormat2.parseInstrumentMode(modeName);
			} else {
				this.activeModel = (ModeSettings) this.secondaryModel;
				mode = 6;
			}
			setInstrumentMode(mode);
			// Cleared only after setInstrumentMode, so the whole load runs with save suppressed.
			this.loading = false;
		}
	}
	}
