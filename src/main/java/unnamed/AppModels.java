/*
 * Keeps one cached settings object per app feature in static fields. Each getter builds its object
 * from appContext the first time it is called and returns the cached one afterwards.
 * init(Settings3) must run before anything else: it clears most caches and creates appContext,
 * storeRegistry, storeCache and appModel, which the getters and store methods read.
 * createStoreItem copies a feature's current settings into the repository's item for a StoreGroup.
 * applyStoreItem goes the other way: it records an item in the repository and writes its data back
 * into the matching settings. addCustomInstruments and setInstrument update the instrument state
 * in AppContext and notify listeners through appModel.fireEvent.
 */
package unnamed;

import de.ralribex.chords.drum.model.DrumKit;
import de.ralribex.chords.model.ChordPad;
import de.ralribex.chords.model.CustomInstrumentModel;
import de.ralribex.chords.pattern.model.Pattern;
import de.ralribex.chords.practice.model.TimingModel;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Provider for the different settings models, each created lazily on first access.
 */
public final class AppModels implements AppLifecycle {

	/** The context used to create the settings models. */
	public static Document appContext;

	/**
	 * The "app" SettingsStore that init builds; it is null until then. getTimingModel reads the
	 * tempo from it, and addCustomInstruments and setInstrument fire their events on it.
	 */
	public static SettingsStore appModel;

	/**
	 * Cached only after appModel exists (see getTimingModel). init does not clear it, so a model
	 * cached under an earlier context is kept.
	 */
	public static TimingModel timingModel;

	/**
	 * Created by init. createStoreItem fetches the item for a group from it, and applyStoreItem
	 * puts the item back and persists the repository.
	 */
	public static StoreItemRepository storeRegistry;
	/**
	 * Created by init with 16. createStoreItem uses it to wrap items for ordinals 20, 25 and 30.
	 */
	public static SongStoreHelper storeCache;

	/**
	 * The only instance state, set by the constructor. None of the static members read it.
	 */
	public final int slotIndex;

	/**
	 * These start null explicitly; the matching getters treat null as "not built yet".
	 */
	public static FretboardQuizState fretboardQuizSettings = null;
	public static NoteSettings midiRecordingSettings = null;
	public static EarTrainingSettings quizSettings = null;
	public static EarQuizState earQuizSettings = null;
	public static AudioPreferences quizV2Settings = null;
	public static SongAnalyzerSettings songAnalyzerSettings = null;
	public static DisplaySettings songWriterSettings = null;
	public static SongbookSettings songbookSettings = null;

	/**
	 * Shares the ChordPadSettings type with chordPadSettings. The two differ only in prefix
	 * ("practice" or "chordPad") and in the third constructor argument (0 or 1).
	 */
	public static ChordPadSettings practiceSettings;
	public static PatternPreferences patternSettings;
	public static PiaSettings pianoSettings;
	public static SettingsPreferences saveSettings;
	public static PlayerSettings scaleSettings;
	public static NotificationSettings scaleNameSettings;
	public static SetListState setListSettings;
	public static SetListLinkSettings setListLinkSettings;
	public static ScreenSettings screenSettings;
	/** The flash (sound) settings, created by their first user. */
	public static SoundSettings soundSettings;
	public static StoreSyncSettings storeSyncSettings;
	public static SyncPreferences syncSettings;
	public static TimerPreference timerSettings;
	/**
	 * Shares the NoteSettings type with midiRecordingSettings, under the prefix "toneGen" instead
	 * of "midiRecording". getToneGenerator also gives it an empty events list before init.
	 */
	public static NoteSettings toneGeneratorSettings;
	public static TransposeSettings transposeSettings;
	public static TrackerSettings triadSettings;
	public static TuningSettings tunerSettings;
	public static ChordProgressionState virtualInstrumentSettings;
	/**
	 * Recreated on every init call from the new context; there is no lazy getter for it.
	 */
	public static ModelBridge modelBridge;
	/**
	 * Built and initialized inside init rather than lazily, so it is present as soon as init
	 * returns.
	 */
	public static PrintSettings printSettings;
	/**
	 * The app-wide settings: language, editor, toolbox tools and dashboard tab order.
	 */
	public static EditorSettings appStore;
	/**
	 * Same SyncPreferences type as syncSettings: "ads" is created with 0 and "sync" with 1.
	 */
	public static SyncPreferences adsSettings;
	public static CustomColorSettings aaprcSettings;
	/**
	 * Same ChordProgressionState type as virtualInstrumentSettings: "arpeggio" is created with 1
	 * and "virtualInstrument" with 0.
	 */
	public static ChordProgressionState arpeggioSettings;
	public static SavedChordState fretboardExplorerSettings;
	public static ChordComposerSettings chordComposerSettings;
	public static ChordNameSettings chordNameSettings;
	public static ChordPadSettings chordPadSettings;
	public static ChordProgressionSettings chordProgressionSettings;
	public static CircleOfFifthsSettings circleOfFifthsSettings;
	public static SyncSettings cloudSettings;
	public static DrumKitSettings drumKitSettings;
	public static DrumMachineSettings drumMachineSettings;
	public static ExtraSettings extraSettings;
	public static InTrainerSettings instTransSettings;
	public static ChordSettings keyIdentSettings;
	public static LogbookSettings logbookSettings;
	public static LyricsPadSettings lyricsPadSettings;
	public static MetronomeSettings metronomeSettings;
	public static ScaleViewSettings notepadSettings;

	/**
	 * Maps a StoreGroup to its lazily built settings for the generic paths in createStoreItem and
	 * applyStoreItem. Ordinals 8, 9, 10 and 24 all give the virtual-instrument settings. Unlisted
	 * ordinals give null, and so does any exception thrown while a getter builds its object, so
	 * callers must expect null. The branches for 20, 25 and 30 (metronome, practice, tone
	 * generator) are the ones applyStoreItem dereferences without a check.
	 */
	public static PrefixedSettings getSettingsItem(StoreGroup settingsItem) {
		try {
			// cases are StoreGroup ordinals
			switch (settingsItem.ordinal()) {

				case 7:
					return getChordPad();

				case 8:
				case 9:
				case 10:
					// Ordinals 8, 9 and 10 share this branch, so all three log the same warning
					// before falling back to the virtual-instrument settings.
					AppLog.getLogger().warn("CHORD_PROGRESSION shouldn't be called");
					return getVirtualInstrument();

				case 12:
					return getDrumKit();

				case 13:
					return getDrumMachine();

				case 17:
					return getQuizEar();

				case 18:
					return getFretboardQuiz();

				case 19:
					return getLyricsPad();

				case 20:
					return getMetronome();

				case 21:
					return getNotepad();

				case 23:
					return getPattern();

				case 24:
					return getVirtualInstrument();

				case 25:
					return getPractice();

				case 27:
					return getSetList();

				case 29:
					return getSongWriter();

				case 30:
					return getToneGenerator();

				default: return null;
			}
		}
		catch (Exception e) {
			// Only a fixed message is logged here, not the exception; the caller just receives
			// null.
			AppLog.getLogger().error("Can't get SettingsItem");
		}
		return null;
	}

	/**
	 * @return the songWriterSettings
	 */
	public static DisplaySettings getSongWriter() {
		// Each lazy getter follows the same order: construct, init, then assign the field. If init
		// throws, the field stays null and the next call tries again.
		if (songWriterSettings == null) {
			DisplaySettings settings = new DisplaySettings("songWriter", AppModels.appContext);
			settings.init();
			songWriterSettings = settings;
		}
		return songWriterSettings;
	}

	/**
	 * @return the songbookSettings
	 */
	public static SongbookSettings getSongbook() {
		if (songbookSettings == null) {
			SongbookSettings settings = new SongbookSettings("songbook", AppModels.appContext);
			settings.init();
			songbookSettings = settings;
		}
		return songbookSettings;
	}

	/**
	 * Create a new StoreItem and fill it with settings data
	 * @param storeGroupId
	 * @return the filled StoreItem, or null if the group is not supported
	 */
	public static StoreItem createStoreItem(StoreGroup storeGroupId) {

		// The repository lookup runs before the switch, so it happens even for groups that end up
		// returning null.
		StoreItem storeItem = storeRegistry.getStoreItem(storeGroupId);

		// cases are StoreGroup ordinals
		switch (storeGroupId.ordinal()) {

			// Ordinals 0, 3, 4 and 6 return null without logging anything; only the default branch
			// warns.
			case 0:
			case 3:
			case 4:
			case 6:
				return null;

			case 7:
				// The settings are built before the type check, so a mismatched item still
				// triggers lazy creation of the chord pad settings.
				final ChordPadSettings chordPadSettings = AppModels.getChordPad();
				if (storeItem instanceof ChordPadStoreItem) {
					final ChordPadStoreItem chordPadItem = (ChordPadStoreItem) storeItem;
					chordPadItem.setChordPad(chordPadSettings.getChordPad());
					chordPadItem.setName(chordPadSettings.getChordPad().getName());
				}
				else {
					AppLog.getLogger().warn("StoreItemChordPad expected");
				}
				break;

			case 8:
				// Only the progression is copied for this group; unlike the other branches, no
				// name is set on the item.
				final ChordProgressionSettings chordProgSettings = AppModels.getChordProgression();
				if (storeItem instanceof ChordProgressionStoreItem) {
					((ChordProgressionStoreItem)storeItem).setChordProgression(chordProgSettings.getProgression());
				}
				else {
					AppLog.getLogger().warn("StoreItemChordProgression expected");
				}
				break;

			case 9:
			case 10:
				// Ordinals 9 and 10, like 24, hand the group id and the item to the
				// virtual-instrument settings, which fill the item themselves.
				getVirtualInstrument().applyToStoreItem(storeGroupId, storeItem);
				break;
			case 12:
				final DrumKitSettings drumKitSettings = AppModels.getDrumKit();
				if (storeItem instanceof DrumKitItem) {
					final DrumKitItem drumKitItem = (DrumKitItem) storeItem;
					drumKitItem.setDrumKit(drumKitSettings.getDrumKit());
					drumKitItem.setName(drumKitSettings.getDrumKit().getName());
				}
				else {
					AppLog.getLogger().warn("StoreItemDrumKit expected");
				}
				break;

			case 13:
				final DrumMachineSettings drumMachineSettings = AppModels.getDrumMachine();
				if (storeItem instanceof DrumMachineItem) {
					final DrumMachineItem drumMachineItem = (DrumMachineItem) storeItem;
					drumMachineItem.setDrumMachine(drumMachineSettings.getDrumMachine());
					drumMachineItem.setName(drumMachineSettings.getDrumMachine().getName());
				}
				else {
					AppLog.getLogger().warn("StoreItemDrumMachine expected");
				}
				break;

			case 17:
				final EarQuizState earQuizSettings = AppModels.getQuizEar();
				if (storeItem instanceof EarQuizSnapshot) {
					final EarQuizSnapshot earQuizItem = (EarQuizSnapshot) storeItem;
					earQuizItem.setData(earQuizSettings.getQuiz());
					earQuizItem.setName(earQuizSettings.getQuiz().getName());
				}
				else {
					AppLog.getLogger().warn("StoreItemEarQuiz expected");
				}
				break;

			case 18:
				final FretboardQuizState fretFretboardQuizSettings = AppModels.getFretboardQuiz();
				if (storeItem instanceof FretboardQuizSnapshot) {
					final FretboardQuizSnapshot fretboardQuizItem = (FretboardQuizSnapshot) storeItem;
					fretboardQuizItem.setData(fretFretboardQuizSettings.getQuiz());
					fretboardQuizItem.setName(fretFretboardQuizSettings.getQuiz().getName());
				}
				else {
					AppLog.getLogger().warn("FretboardQuizSnapshot expected");
				}
				break;

			case 19:
				final LyricsPadSettings lyricsPadSettings = AppModels.getLyricsPad();
				if (storeItem instanceof LyricsPadItem) {
					final LyricsPadItem lyricsPadItem = (LyricsPadItem) storeItem;
					lyricsPadItem.setLyricsPad(lyricsPadSettings.getLyricsPad());
					lyricsPadItem.setName(lyricsPadSettings.getLyricsPad().getName());
				}
				else {
					AppLog.getLogger().warn("StoreItemLyricsPad expected");
				}
				break;

			case 22:
				final NoteSettings midiRecordingSettings = AppModels.getMidiRecording();
				if (storeItem instanceof SmfSongInfo) {
					final SmfSongInfo midiRecordingItem = (SmfSongInfo) storeItem;
					// The stored value is cast to String and treated as the SMF data. The item's
					// song is cleared before putSmfData runs, and its title is taken from the
					// settings' itemName.
					final String midiData = (String) midiRecordingSettings.value;
					midiRecordingItem.song = null;
					midiRecordingItem.putSmfData(midiData, null);
					midiRecordingItem.title = midiRecordingSettings.itemName;
				}
				else {
					AppLog.getLogger().warn("StoreItemMidiRecording expected");
				}
				break;

			case 21:
				final ScaleViewSettings notepadKeySettings = AppModels.getNotepad();
				if (storeItem instanceof NotepadItem) {
					final NotepadItem notepadItem = (NotepadItem)storeItem;
					notepadItem.setNotepad(notepadKeySettings.getNotepad());
					notepadItem.setName(notepadKeySettings.getNotepad().getName());
				}
				else {
					AppLog.getLogger().warn("StoreItemNotepad expected");
				}
				break;

			case 20:
			case 25:
			case 30: {
				// For the metronome, practice and tone-generator ordinals (20, 25, 30), storeItem
				// is replaced by the helper's wrapped result, so the method returns that object
				// and not the one from the registry.
				final SongStoreHelper helper = AppModels.storeCache;
				storeItem = helper.wrapStoreItem(AppModels.getSettingsItem(storeGroupId), storeItem);
				break;
			}

			case 23:
				final PatternPreferences patternSettings = AppModels.getPattern();
				if (storeItem instanceof PatternItem) {
					final PatternItem patternItem = (PatternItem) storeItem;
					patternItem.setPattern(patternSettings.getPattern());
					patternItem.setName(patternSettings.getPattern().getName());
				}
				else {
					AppLog.getLogger().warn("StoreItemPattern expected");
				}
				break;

			case 24:
				getVirtualInstrument().applyToStoreItem(storeGroupId, storeItem);
				break;

			case 27:
				final SetListState setListSettings = AppModels.getSetList();
				if (storeItem instanceof SetListItem) {
					final SetListItem setListItem = (SetListItem) storeItem;
					setListItem.setList(setListSettings.getSetList());
					setListItem.setName(setListSettings.getSetList().getName());
				}
				else {
					AppLog.getLogger().warn("StoreItemSetList expected");
				}
				break;

			case 28:
				final SongbookSettings songSettings = AppModels.getSongbook();
				if (storeItem instanceof SongItem) {
					final SongItem songItem = (SongItem) storeItem;
					songItem.setSong(songSettings.song);
					// The display name is used only when the song name has text; otherwise the
					// item's name becomes null. For example, a song named "" gives null.
					songItem.setName(StringUtils.hasText(songSettings.song.name) ? songSettings.song.getDisplayName() : null);
				}
				else {
					AppLog.getLogger().warn("StoreItemSong expected");
				}
				break;

			case 29:
				final DisplaySettings writerSettings = AppModels.getSongWriter();
				if (storeItem instanceof SongWriterItem) {
					final SongWriterItem writerItem = (SongWriterItem) storeItem;
					writerItem.setData(writerSettings.getSongWriter());
					writerItem.setName(writerSettings.getSongWriter().getName());
				}
				else {
					AppLog.getLogger().warn("StoreItemSongWriter expected");
				}
				break;

			// Unsupported groups log their id and return null, unlike the silent null for 0, 3, 4
			// and 6.
			default:
				AppLog.getLogger().warn("storeGroupId not supported: " + storeGroupId);
				return null;
		}

		// Returns the registry's item filled in place, or the wrapped item for 20, 25 and 30. When
		// the item had the wrong type it comes back unfilled, after the warning.
		return storeItem;
	}

	/**
	 * @param slotIndex
	 */
	public AppModels(final int slotIndex) {
		// Stores the slot index. Nothing else is set up here; all settings live in the static
		// fields.
		super();
		this.slotIndex = slotIndex;
	}

	/**
	 * Sync Settings
	 * @return the syncSettings
	 */
	public static SyncPreferences getSync() {
		if (syncSettings == null) {
			// Built with 1, while getAds builds the same type with 0.
			SyncPreferences settings = new SyncPreferences("sync", AppModels.appContext, 1);
			settings.init();
			syncSettings = settings;
		}
		return syncSettings;
	}

	public static StoreSyncSettings getStoreSync() {
		if (storeSyncSettings == null) {
			StoreSyncSettings settings = new StoreSyncSettings("storeSync", AppModels.appContext);
			settings.init();
			storeSyncSettings = settings;
		}
		return storeSyncSettings;
	}

	public static TimerPreference getTimer() {
		if (timerSettings == null) {
			TimerPreference settings = new TimerPreference("timer", AppModels.appContext);
			settings.init();
			timerSettings = settings;
		}
		return timerSettings;
	}

	/**
	 * Only cached once the app settings are available.
	 * @return the timingModel
	 */
	public static TimingModel getTimingModel() {
		// Reads the field once; a model that is already cached is returned without touching
		// appModel.
		TimingModel current = AppModels.timingModel;
		if (current != null) {
			return current;
		}
		TimingModel model = new TimingModel();
		try {
			PrefixedSettings settings = AppModels.appModel;
			// Before init, appModel is null, so a fresh model is returned without being cached. A
			// later call made after init then reads the stored tempo and caches the result.
			if (settings != null) {
				// The BPM comes from getInt, called with 60 and the app-settings key.
				model.setBpm(settings.getInt(60, "a_CC_tmg_lbmp"));
				AppModels.timingModel = model;
				return model;
			}
			return model;
		}
		catch (Exception e) {
			// On failure the unconfigured model is returned uncached, so the next call retries the
			// read.
			AppLog.getLogger().error(e, "Error could not init TimingModel");
			return model;
		}
	}

	public static NoteSettings getToneGenerator() {
		if (toneGeneratorSettings == null) {
			NoteSettings settings = new NoteSettings("toneGen", AppModels.appContext, 0);
			// The events list is set before init so that init starts from an empty, non-null list.
			settings.events = new LinkedList<>();
			settings.init();
			toneGeneratorSettings = settings;
		}
		return toneGeneratorSettings;
	}

	public static TransposeSettings getTranspose() {
		if (transposeSettings == null) {
			TransposeSettings settings = new TransposeSettings("transpose", AppModels.appContext);
			settings.init();
			transposeSettings = settings;
		}
		return transposeSettings;
	}

	public static TrackerSettings getTriad() {
		if (triadSettings == null) {
			TrackerSettings settings = new TrackerSettings("triad", AppModels.appContext);
			settings.init();
			triadSettings = settings;
		}
		return triadSettings;
	}

	public static TuningSettings getTuner() {
		if (tunerSettings == null) {
			TuningSettings settings = new TuningSettings("tuner", AppModels.appContext);
			settings.init();
			tunerSettings = settings;
		}
		return tunerSettings;
	}

	/**
	 * Ads Settings
	 * @return the adsSettings
	 */
	public static SyncPreferences getAds() {
		if (adsSettings == null) {
			SyncPreferences settings = new SyncPreferences("ads", AppModels.appContext, 0);
			settings.init();
			adsSettings = settings;
		}
		return adsSettings;
	}

	/**
	 * Whether the note names in use (NoteNames.accidentals, set from the app settings) spell a
	 * tone with a double accidental ("##" or "bb").
	 */
	public static boolean useDoubleAccidentals() {
		// Returns on the first match and skips null entries. contains is case-sensitive: "Ebb"
		// matches, but "Bb" does not, because its capital B is not part of "bb".
		for (String name : NoteNames.accidentals) {
			if (name != null && (name.contains("##") || name.contains("bb"))) {
				return true;
			}
		}
		return false;
	}

	public static CustomColorSettings getAaprc() {
		if (aaprcSettings == null) {
			CustomColorSettings settings = new CustomColorSettings("aaprc", AppModels.appContext);
			settings.init();
			aaprcSettings = settings;
		}
		return aaprcSettings;
	}

	public static ChordProgressionState getArpeggio() {
		if (arpeggioSettings == null) {
			ChordProgressionState settings = new ChordProgressionState("arpeggio", AppModels.appContext, 1);
			settings.init();
			arpeggioSettings = settings;
		}
		return arpeggioSettings;
	}

	public static SavedChordState getFretboardExplorer() {
		if (fretboardExplorerSettings == null) {
			SavedChordState settings = new SavedChordState("fretboardExplorer", AppModels.appContext);
			settings.init();
			fretboardExplorerSettings = settings;
		}
		return fretboardExplorerSettings;
	}

	public static ChordComposerSettings getChordComposer() {
		if (chordComposerSettings == null) {
			ChordComposerSettings settings = new ChordComposerSettings("CrdCom", AppModels.appContext);
			// The favourites start as the empty list (";") before init reads the stored ones.
			settings.chords = ";";
			settings.init();
			chordComposerSettings = settings;
		}
		return chordComposerSettings;
	}

	public static ChordNameSettings getChordName() {
		if (chordNameSettings == null) {
			ChordNameSettings settings = new ChordNameSettings("chordName", AppModels.appContext);
			settings.init();
			chordNameSettings = settings;
		}
		return chordNameSettings;
	}

	public static ChordPadSettings getChordPad() {
		if (chordPadSettings == null) {
			ChordPadSettings settings = new ChordPadSettings("chordPad", AppModels.appContext, 1);
			settings.init();
			chordPadSettings = settings;
		}
		return chordPadSettings;
	}

	public static ChordProgressionSettings getChordProgression() {
		if (chordProgressionSettings == null) {
			ChordProgressionSettings settings = new ChordProgressionSettings("chordProgression", AppModels.appContext);
			settings.init();
			chordProgressionSettings = settings;
		}
		return chordProgressionSettings;
	}

	public static CircleOfFifthsSettings getCircleOfFifths() {
		if (circleOfFifthsSettings == null) {
			CircleOfFifthsSettings settings = new CircleOfFifthsSettings("circleOfFifth", AppModels.appContext);
			settings.init();
			circleOfFifthsSettings = settings;
		}
		return circleOfFifthsSettings;
	}

	/**
	 * Cloud Settings
	 * @return the cloudSettings
	 */
	public static SyncSettings getCloud() {
		if (cloudSettings == null) {
			SyncSettings settings = new SyncSettings("cloud", AppModels.appContext);
			settings.init();
			cloudSettings = settings;
		}
		return cloudSettings;
	}

	public static DrumKitSettings getDrumKit() {
		if (drumKitSettings == null) {
			DrumKitSettings settings = new DrumKitSettings("drumKit", AppModels.appContext);
			settings.init();
			drumKitSettings = settings;
		}
		return drumKitSettings;
	}

	public static DrumMachineSettings getDrumMachine() {
		if (drumMachineSettings == null) {
			DrumMachineSettings settings = new DrumMachineSettings("drumMachine", AppModels.appContext);
			settings.init();
			drumMachineSettings = settings;
		}
		return drumMachineSettings;
	}

	/**
	 * @return the fretboardQuizSettings
	 */
	public static FretboardQuizState getFretboardQuiz() {
		if (fretboardQuizSettings == null) {
			FretboardQuizState settings = new FretboardQuizState("quizFret", AppModels.appContext);
			settings.init();
			fretboardQuizSettings = settings;
		}
		return fretboardQuizSettings;
	}

	public static InTrainerSettings getInstTrans() {
		if (instTransSettings == null) {
			InTrainerSettings settings = new InTrainerSettings("instTrans", AppModels.appContext);
			settings.init();
			instTransSettings = settings;
		}
		return instTransSettings;
	}

	public static ChordSettings getKeyIdent() {
		if (keyIdentSettings == null) {
			ChordSettings settings = new ChordSettings("keyIdent", AppModels.appContext);
			settings.init();
			keyIdentSettings = settings;
		}
		return keyIdentSettings;
	}

	public static LogbookSettings getLogbook() {
		if (logbookSettings == null) {
			LogbookSettings settings = new LogbookSettings("logbook", AppModels.appContext);
			// Gives the logbook an empty, non-null entry set before init runs.
			settings.entries = new HashSet<>();
			settings.init();
			logbookSettings = settings;
		}
		return logbookSettings;
	}

	/**
	 * @return the lyricsPadSettings
	 */
	public static LyricsPadSettings getLyricsPad() {
		if (lyricsPadSettings == null) {
			LyricsPadSettings settings = new LyricsPadSettings("LyricsPad", AppModels.appContext);
			settings.init();
			lyricsPadSettings = settings;
		}
		return lyricsPadSettings;
	}

	public static MetronomeSettings getMetronome() {
		if (metronomeSettings == null) {
			MetronomeSettings settings = new MetronomeSettings("metro", AppModels.appContext);
			settings.init();
			metronomeSettings = settings;
		}
		return metronomeSettings;
	}

	public static NoteSettings getMidiRecording() {
		if (midiRecordingSettings == null) {
			NoteSettings settings = new NoteSettings("midiRecording", AppModels.appContext, 1);
			settings.init();
			midiRecordingSettings = settings;
		}
		return midiRecordingSettings;
	}

	/**
	 * Notepad Settings
	 * @return the notepadSettings
	 */
	public static ScaleViewSettings getNotepad() {
		if (notepadSettings == null) {
			ScaleViewSettings settings = new ScaleViewSettings("notepad", AppModels.appContext);
			settings.init();
			notepadSettings = settings;
		}
		return notepadSettings;
	}

	/**
	 * Pattern Settings
	 * @return the patternSettings
	 */
	public static PatternPreferences getPattern() {
		if (patternSettings == null) {
			PatternPreferences settings = new PatternPreferences("pattern", AppModels.appContext);
			settings.init();
			patternSettings = settings;
		}
		return patternSettings;
	}

	/**
	 * Piano Settings
	 * @return the pianoSettings
	 */
	public static PiaSettings getPiano() {
		if (pianoSettings == null) {
			PiaSettings settings = new PiaSettings("piano", AppModels.appContext);
			settings.init();
			pianoSettings = settings;
		}
		return pianoSettings;
	}

	/**
	 * Practice Settings
	 * @return the practiceSettings
	 */
	public static ChordPadSettings getPractice() {
		if (practiceSettings == null) {
			ChordPadSettings settings = new ChordPadSettings("practice", AppModels.appContext, 0);
			settings.init();
			practiceSettings = settings;
		}
		return practiceSettings;
	}

	/**
	 * @return the quizV2Settings
	 */
	public static AudioPreferences getQuizV2() {
		if (quizV2Settings == null) {
			AudioPreferences settings = new AudioPreferences("quizV2", AppModels.appContext);
			settings.init();
			quizV2Settings = settings;
		}
		return quizV2Settings;
	}

	/**
	 * @return the earQuizSettings
	 */
	public static EarQuizState getQuizEar() {
		if (earQuizSettings == null) {
			EarQuizState settings = new EarQuizState("quizEar", AppModels.appContext);
			settings.init();
			earQuizSettings = settings;
		}
		return earQuizSettings;
	}

	/**
	 * Quiz Settings
	 * @return the quizSettings
	 */
	public static EarTrainingSettings getQuiz() {
		if (quizSettings == null) {
			EarTrainingSettings settings = new EarTrainingSettings("quiz", AppModels.appContext);
			settings.init();
			quizSettings = settings;
		}
		return quizSettings;
	}

	/**
	 * Save Settings
	 * @return the saveSettings
	 */
	public static SettingsPreferences getSave() {
		if (saveSettings == null) {
			SettingsPreferences settings = new SettingsPreferences("save", AppModels.appContext);
			settings.init();
			saveSettings = settings;
		}
		return saveSettings;
	}

	/**
	 * Scale Settings
	 * @return the scaleSettings
	 */
	public static PlayerSettings getScale() {
		if (scaleSettings == null) {
			PlayerSettings settings = new PlayerSettings("scale", AppModels.appContext);
			settings.init();
			scaleSettings = settings;
		}
		return scaleSettings;
	}

	public static NotificationSettings getScaleName() {
		if (scaleNameSettings == null) {
			// Unlike the other getters, init is never called on this object; the cached instance
			// is just constructed.
			scaleNameSettings = new NotificationSettings("scaleName", AppModels.appContext);
		}
		return scaleNameSettings;
	}

	/**
	 * @return the setListSettings
	 */
	public static SetListState getSetList() {
		if (setListSettings == null) {
			SetListState settings = new SetListState("setList", AppModels.appContext);
			// The set list's storage is attached before init, so init runs with a storage already
			// in place.
			settings.store = new ProgressionModelStorage();
			settings.init();
			setListSettings = settings;
		}
		return setListSettings;
	}

	public static ScreenSettings getScreenSettings() {
		if (screenSettings == null) {
			ScreenSettings settings = new ScreenSettings("screen", AppModels.appContext);
			settings.init();
			screenSettings = settings;
		}
		return screenSettings;
	}

	public static SetListLinkSettings getSetListLink() {
		if (setListLinkSettings == null) {
			SetListLinkSettings settings = new SetListLinkSettings("setListLnk", AppModels.appContext);
			settings.init();
			setListLinkSettings = settings;
		}
		return setListLinkSettings;
	}

	public static SongAnalyzerSettings getSongAnalyzer() {
		if (songAnalyzerSettings == null) {
			SongAnalyzerSettings settings = new SongAnalyzerSettings("songAnalyzer", AppModels.appContext);
			settings.init();
			songAnalyzerSettings = settings;
		}
		return songAnalyzerSettings;
	}

	/**
	 * @return the virtualInstrumentSettings
	 */
	public static ChordProgressionState getVirtualInstrument() {
		if (virtualInstrumentSettings == null) {
			ChordProgressionState settings = new ChordProgressionState("virtualInstrument", AppModels.appContext, 0);
			settings.init();
			virtualInstrumentSettings = settings;
		}
		return virtualInstrumentSettings;
	}

	/**
	 * Drops the cached settings and sets up the app settings for the given context.
	 */
	public static void init(final Settings3 midiDriver) {
		// Clears the cached settings so the next getter call rebuilds each one against the new
		// context. timingModel and soundSettings are not in this list. appModel, storeRegistry,
		// storeCache, modelBridge, printSettings and appStore are replaced further down.
		arpeggioSettings = null;
		fretboardExplorerSettings = null;
		chordComposerSettings = null;
		chordNameSettings = null;
		chordPadSettings = null;
		chordProgressionSettings = null;
		circleOfFifthsSettings = null;
		cloudSettings = null;
		drumKitSettings = null;
		drumMachineSettings = null;
		extraSettings = null;
		earQuizSettings = null;
		fretboardQuizSettings = null;
		metronomeSettings = null;
		midiRecordingSettings = null;
		notepadSettings = null;
		practiceSettings = null;
		quizV2Settings = null;
		quizSettings = null;
		patternSettings = null;
		pianoSettings = null;
		saveSettings = null;
		scaleSettings = null;
		scaleNameSettings = null;
		setListSettings = null;
		setListLinkSettings = null;
		songAnalyzerSettings = null;
		songbookSettings = null;
		storeSyncSettings = null;
		syncSettings = null;
		timerSettings = null;
		toneGeneratorSettings = null;
		transposeSettings = null;
		tunerSettings = null;
		virtualInstrumentSettings = null;
		songWriterSettings = null;
		screenSettings = null;
		triadSettings = null;
		adsSettings = null;
		aaprcSettings = null;
		instTransSettings = null;
		keyIdentSettings = null;
		logbookSettings = null;
		lyricsPadSettings = null;
		// Set after the caches are cleared; every lazy getter passes this value to its settings
		// constructor.
		AppModels.appContext = midiDriver;
		storeCache = new SongStoreHelper(16);
		// The instrument key is read straight from the context, with "guitar" as the fallback,
		// because the settings store that normally holds it does not exist yet.
		String instrumentKey = midiDriver.getString(PrefixedSettings.buildKey("app", "aci"), "guitar");
		AppContext.instrumentContext = midiDriver;
		// Resets the instrument list to the built-in names, which drops custom ids merged in
		// earlier by addCustomInstruments.
		AppContext.instrumentNames = AppContext.allInstrumentNames;
		AppContext.currentInstrument = AppContext.createInstrument(instrumentKey);
		storeRegistry = new StoreItemRepository(midiDriver);
		// The instrument id is taken from the instrument AppContext resolved, and then becomes the
		// default currentInstrument of the new store.
		String instrumentId = AppContext.getInstrument().key;
		SettingsStore settingsStore = new SettingsStore("app", midiDriver);
		// These defaults are set before settingsStore.init() runs; the store is published to
		// appModel only after init.
		settingsStore.notationStyle = NotationStyle.WESTERN;
		settingsStore.enabled = false;
		settingsStore.tipsSeen = new HashSet<>();
		settingsStore.shownHints = new HashSet<>();
		settingsStore.quests = new HashSet<>();
		settingsStore.marketingStates = new HashMap<>();
		settingsStore.currentInstrument = instrumentId;
		settingsStore.init();
		appModel = settingsStore;
		// Applied after init, so whatever currentInstrument init leaves in place becomes the
		// active instrument in AppContext.
		AppContext.setInstrument(settingsStore.currentInstrument);
		modelBridge = new ModelBridge(midiDriver);
		PrintSettings print = new PrintSettings("print", midiDriver);
		print.init();
		printSettings = print;
		EditorSettings editorSettings = new EditorSettings(midiDriver);
		editorSettings.init();
		appStore = editorSettings;
	}

	/**
	 * Applies the data of the given StoreItem to the settings of its group.
	 */
	public static void applyStoreItem(StoreGroup storeGroupId, StoreItem storeItem) {
		// A null item only logs an error; the repository is left untouched.
		if (storeItem == null) {
			AppLog.getLogger().error("storeItem must not be null");
			return;
		}
		StoreItemRepository repository = AppModels.storeRegistry;
		// The item is recorded and the repository persisted before the switch. This happens even
		// when the group is unsupported or the item has the wrong type.
		repository.storeItems.put(storeGroupId, storeItem);
		repository.persist(null);
		// cases are StoreGroup ordinals
		switch (storeGroupId.ordinal()) {
			case 7: {
				ChordPadSettings chordPadSettings = getChordPad();
				if (storeItem instanceof ChordPadStoreItem) {
					ChordPadStoreItem chordPadItem = (ChordPadStoreItem) storeItem;
					if (chordPadItem.getChordPad() != null) {
						ChordPad pad = chordPadItem.getChordPad();
						// The pad replaces value and its name goes to named. When the item holds
						// no pad, the settings keep their previous pad, but they are still
						// persisted.
						chordPadSettings.value = pad;
						if (pad != null) {
							chordPadSettings.named = pad.getName();
						}
						chordPadSettings.persist(null);
					}
					else {
						AppLog.getLogger().warn("StoreItemChordPad: It's ChordPad was null");
					}
					chordPadSettings.persist(null);
					return;
				}
				AppLog.getLogger().warn("StoreItemChordPad expected");
				return;
			}
			case 8: {
				ChordProgressionSettings chordProgSettings = getChordProgression();
				if (storeItem instanceof ChordProgressionStoreItem) {
					ChordProgressionStoreItem progressionItem = (ChordProgressionStoreItem) storeItem;
					// When the item holds no progression, the chord instances of the current
					// progression are cleared instead. In both paths itemName is reset to null
					// before persisting.
					if (progressionItem.getChordProgression() != null) {
						chordProgSettings.progression = progressionItem.getChordProgression();
						chordProgSettings.persist(null);
					}
					else {
						AppLog.getLogger().error("StoreItemChordProgression: It's ChordProgression was null");
						chordProgSettings.getProgression().chordInstances.clear();
					}
					chordProgSettings.itemName = null;
					chordProgSettings.persist(null);
					return;
				}
				AppLog.getLogger().warn("StoreItemChordProgression expected");
				return;
			}
			case 9:
			case 10:
				getVirtualInstrument().setStoreItem(storeItem);
				// Ordinals 9 and 10 set mode 2, while ordinal 24 below sets mode 5. Both paths
				// hand the item to the virtual-instrument settings without persisting anything
				// here.
				getVirtualInstrument().setInstrumentMode(2);
				return;
			case 12: {
				DrumKitSettings drumKitSettings = getDrumKit();
				if (storeItem instanceof DrumKitItem) {
					DrumKitItem drumKitItem = (DrumKitItem) storeItem;
					if (drumKitItem.getDrumKit() != null) {
						DrumKit kit = drumKitItem.getDrumKit();
						// As with the chord pad, a null drum kit leaves the previous kit in place;
						// the ear quiz, fretboard quiz, lyrics pad, notepad, pattern, set list and
						// song writer branches clear their data instead.
						drumKitSettings.drumKit = kit;
						if (kit != null) {
							drumKitSettings.name = kit.getName();
						}
						drumKitSettings.persist(null);
					}
					else {
						AppLog.getLogger().warn("StoreItemDrumKit: It's DrumKit was null");
					}
					drumKitSettings.persist(null);
					return;
				}
				AppLog.getLogger().warn("StoreItemDrumKit expected");
				return;
			}
			case 13: {
				DrumMachineSettings drumMachineSettings = getDrumMachine();
				if (storeItem instanceof DrumMachineItem) {
					DrumMachineItem drumMachineItem = (DrumMachineItem) storeItem;
					if (drumMachineItem.getDrumMachine() != null) {
						drumMachineSettings.setDrumMachine(drumMachineItem.getDrumMachine());
					}
					else {
						AppLog.getLogger().warn("StoreItemDrumMachine: It's DrumMachine was null");
					}
					drumMachineSettings.persist(null);
					return;
				}
				AppLog.getLogger().warn("StoreItemDrumMachine expected");
				return;
			}
			case 17: {
				EarQuizState earQuizSettings = getQuizEar();
				if (storeItem instanceof EarQuizSnapshot) {
					EarQuizSnapshot earQuizItem = (EarQuizSnapshot) storeItem;
					if (earQuizItem.getData() != null) {
						earQuizSettings.setQuiz(earQuizItem.getData());
					}
					else {
						AppLog.getLogger().warn("StoreItemEarQuiz: It's EarQuiz was null");
						earQuizSettings.getQuiz().clear();
					}
					earQuizSettings.persist(null);
					return;
				}
				AppLog.getLogger().warn("StoreItemEarQuiz expected");
				return;
			}
			case 18: {
				FretboardQuizState fretboardQuizState = getFretboardQuiz();
				if (storeItem instanceof FretboardQuizSnapshot) {
					FretboardQuizSnapshot fretboardQuizItem = (FretboardQuizSnapshot) storeItem;
					if (fretboardQuizItem.getData() != null) {
						fretboardQuizState.setQuiz(fretboardQuizItem.getData());
					}
					else {
						AppLog.getLogger().warn("FretboardQuizSnapshot: It's FretboardQuiz was null");
						fretboardQuizState.getQuiz().clear();
					}
					fretboardQuizState.persist(null);
					return;
				}
				AppLog.getLogger().warn("FretboardQuizSnapshot expected");
				return;
			}
			case 19: {
				LyricsPadSettings lyricsPadSettings = getLyricsPad();
				if (storeItem instanceof LyricsPadItem) {
					LyricsPadItem lyricsPadItem = (LyricsPadItem) storeItem;
					if (lyricsPadItem.getLyricsPad() != null) {
						lyricsPadSettings.setLyricsPad(lyricsPadItem.getLyricsPad());
					}
					else {
						AppLog.getLogger().warn("StoreItemLyricsPad: It's LyricsPad was null");
						lyricsPadSettings.getLyricsPad().clear();
					}
					lyricsPadSettings.persist(null);
					return;
				}
				AppLog.getLogger().warn("StoreItemLyricsPad expected");
				return;
			}
			case 20:
			case 25:
			case 30: {
				// Ordinals 20, 25 and 30 load the settings from the item itself. The settings'
				// document is temporarily swapped for an ActionHandler over the item, then load
				// runs. This relies on getSettingsItem returning non-null for these ordinals.
				PrefixedSettings settingsItem = getSettingsItem(storeGroupId);
				// load the settings from the store item instead of the app context
				ActionHandler itemDocument = new ActionHandler(storeItem);
				Document previousDocument = settingsItem.document;
				settingsItem.document = itemDocument;
				try {
					settingsItem.load();
				}
				catch (Exception e) {
					AppLog.getLogger().exception(e);
					// If load fails, the settings are marked uninitialized and reset to defaults.
					// The catch does not rethrow, so the original document is always restored on
					// the next line.
					settingsItem.initialized = false;
					settingsItem.applyDefaults();
				}
				settingsItem.document = previousDocument;
				// The item's name is recorded on the settings; this path does not call persist.
				settingsItem.setStoreItemName(storeItem.getName());
				return;
			}
			case 21: {
				ScaleViewSettings notepadKeySettings = getNotepad();
				if (storeItem instanceof NotepadItem) {
					NotepadItem notepadItem = (NotepadItem) storeItem;
					if (notepadItem.getNotepad() != null) {
						notepadKeySettings.setNotepad(notepadItem.getNotepad());
					}
					else {
						AppLog.getLogger().warn("StoreItemNotepad: It's Notepad was null");
						notepadKeySettings.getNotepad().getNotes().clear();
					}
					notepadKeySettings.persist(null);
					return;
				}
				AppLog.getLogger().warn("StoreItemNotepad expected");
				return;
			}
			case 22: {
				NoteSettings midiRecordingSettings = getMidiRecording();
				if (storeItem instanceof SmfSongInfo) {
					// Copies the item's "smf" property into value, sets events to null, increments
					// changeCount and takes the item's name, then persists.
					midiRecordingSettings.value = ((SmfSongInfo) storeItem).getProperty("smf");
					midiRecordingSettings.events = null;
					midiRecordingSettings.changeCount++;
					midiRecordingSettings.itemName = storeItem.getName();
					midiRecordingSettings.persist(null);
					return;
				}
				AppLog.getLogger().warn("StoreItemMidiRecording expected");
				return;
			}
			case 23: {
				PatternPreferences patternSettings = getPattern();
				if (storeItem instanceof PatternItem) {
					PatternItem patternItem = (PatternItem) storeItem;
					if (patternItem.getPattern() != null) {
						Pattern pattern = patternItem.getPattern();
						// When a pattern is present it replaces the settings' pattern and its name
						// becomes itemName; otherwise the current pattern is cleared. Persist runs
						// in both cases.
						patternSettings.pattern = pattern;
						if (pattern != null) {
							patternSettings.itemName = pattern.getName();
						}
						patternSettings.persist(null);
					}
					else {
						AppLog.getLogger().warn("StoreItemPattern: It's Pattern was null");
						patternSettings.getPattern().clear();
					}
					patternSettings.persist(null);
					return;
				}
				AppLog.getLogger().warn("StoreItemPattern expected");
				return;
			}
			case 24:
				getVirtualInstrument().setStoreItem(storeItem);
				getVirtualInstrument().setInstrumentMode(5);
				return;
			case 27: {
				SetListState setListSettings = getSetList();
				if (storeItem instanceof SetListItem) {
					SetListItem setListItem = (SetListItem) storeItem;
					if (setListItem.getSetList() != null) {
						// A missing set list clears the current one instead of keeping it; persist
						// runs either way.
						setListSettings.setSetList(setListItem.getSetList());
					}
					else {
						AppLog.getLogger().warn("StoreItemSetList: It's SetList was null");
						setListSettings.getSetList().clear();
					}
					setListSettings.persist(null);
					return;
				}
				AppLog.getLogger().warn("StoreItemSetList expected");
				return;
			}
			// Song items are not persisted here; a song without data is replaced by an empty
			// Song.
			case 28: {
				SongbookSettings songSettings = getSongbook();
				if (storeItem instanceof SongItem) {
					SongItem songItem = (SongItem) storeItem;
					if (songItem.getSong() != null) {
						songSettings.setSong(songItem.getSong());
						return;
					}
					AppLog.getLogger().warn("StoreItemSong: It's Song was null");
					songSettings.setSong(new Song());
					return;
				}
				AppLog.getLogger().warn("StoreItemSong expected");
				return;
			}
			case 29: {
				DisplaySettings writerSettings = getSongWriter();
				if (storeItem instanceof SongWriterItem) {
					SongWriterItem writerItem = (SongWriterItem) storeItem;
					if (writerItem.getData() != null) {
						writerSettings.setSongWriter(writerItem.getData());
					}
					else {
						AppLog.getLogger().warn("StoreItemSongWriter: It's SongWriter was null");
						writerSettings.getSongWriter().clear();
					}
					writerSettings.persist(null);
					return;
				}
				AppLog.getLogger().warn("StoreItemSongWriter expected");
				return;
			}
			default: {
				AppLog.getLogger().warn("storeGroupId not supported");
				return;
			}
		}
	}

	public static void loadStoreItem(StoreItem storeItem) {
		if (storeItem == null) {
			AppLog.getLogger().error("storeItem must not be null");
			return;
		}
		// The group comes from the item's own uid, so callers do not need to know the StoreGroup.
		applyStoreItem(StoreGroup.fromId(storeItem.uid), storeItem);
	}

	/**
	 * Adds the ids of the given custom instruments to the known instrument ids.
	 */
	public static void addCustomInstruments(List list) {
		Document document = AppContext.instrumentContext;
		// For a null or empty list the merge is skipped, but the event below still fires with the
		// given list.
		if (NullSafeCollections.isNotEmpty(list)) {
			int size = list.size();
			String[] customIds = new String[size];
			int index = 0;
			for (CustomInstrumentModel model : (List<CustomInstrumentModel>) list) {
				// Each custom id is built with FontBase.buildKey from the model's instrument and
				// its custom name id converted to a String.
				customIds[index] = FontBase.buildKey(model.getInstrument(), String.valueOf(model.getCustomNameId()));
				index++;
			}
			String[] existingIds = AppContext.instrumentNames;
			Object[] merged;
			if (existingIds == null) {
				// With no existing names, the custom ids alone become the new list.
				merged = (Object[]) customIds.clone();
			}
			else {
				Class componentType = existingIds.getClass().getComponentType();
				// The merged array uses the existing array's component type. For example, 3
				// existing names and 2 custom ids give 5 slots, with the custom ids copied into
				// slots 3 and 4.
				merged = (Object[]) Array.newInstance(componentType, existingIds.length + size);
				System.arraycopy(existingIds, 0, merged, 0, existingIds.length);
				try {
					System.arraycopy(customIds, 0, merged, existingIds.length, size);
				}
				catch (ArrayStoreException e) {
					// A failed copy becomes an IllegalArgumentException that names both types when
					// the types are incompatible; any other ArrayStoreException is rethrown
					// unchanged.
					Class customComponentType = customIds.getClass().getComponentType();
					if (!componentType.isAssignableFrom(customComponentType)) {
						throw new IllegalArgumentException(StringFormat2.concat("Cannot store ", customComponentType.getName(),
								" in an array of ", componentType.getName()), e);
					}
					throw e;
				}
			}
			AppContext.instrumentNames = (String[]) merged;
			// Sorting in natural String order mixes the custom ids in with the built-in ones.
			// Duplicates are not removed, so passing the same list twice adds its ids twice.
			Arrays.sort(AppContext.instrumentNames);
		}
		appModel.fireEvent(50272, list);
	}

	public static void setInstrument(String instrument) {
		FontBase type = AppContext.setInstrument(instrument);
		SettingsStore settingsStore = AppModels.appModel;
		String id = type.key;
		// The store is updated and the event fired only when the resolved key differs from the
		// current one, so setting the same instrument again notifies no one.
		if (StringUtils.notEquals(settingsStore.currentInstrument, id)) {
			settingsStore.currentInstrument = id;
			settingsStore.fireEvent(50008, id);
		}
	}
}
