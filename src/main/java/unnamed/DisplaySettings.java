package unnamed;

import de.ralribex.chords.song.model.PlayerSelection;

import de.ralribex.chords.song.model.SongWriter;
import de.ralribex.chords.util.JsonUtil;

/**
 * The song writer's settings: the song being written (kept as JSON), what its editor shows and
 * how, and how the circle and scale views beside it draw their notes (colour palette, note
 * names, note colours).
 */
public final class DisplaySettings extends PrefixedSettings {

    /** the song being written */
    public SongWriter songWriter;
    /** the store name of the song being written */
    public String name;
    /** set while the song has changes that are not stored */
    public boolean dirty;
    public boolean autoSave = true;
    public boolean enabled = true;

    public CircleMode circleMode = CircleMode.CircleOfFifth;
    public ChordListFilter chordFilter = ChordListFilter.Professional;
    public int fretCount = 5;
    /** the position the player's range starts at */
    public int rangeValue;
    public boolean countIn;
    public boolean wrapAround;

    public boolean showChordDiagrams = true;
    public boolean showLyrics = true;
    public boolean showDegrees;
    public boolean showNoteNames;
    public boolean showChordNames = true;
    public boolean showRhythm;
    public boolean showCapo;
    public boolean showChords = true;
    public boolean sortGrips;
    public boolean useChordGallery;

    /** the colour palette of the circle views */
    public int palette;
    public boolean useAlternateNames;
    /** 0 note names, otherwise degrees */
    public int displayMode;
    public boolean useWestern = true;
    /** 0 notes in the plain colours, otherwise coloured by note */
    public int noteColorMode;

    /** the piano below the song shows the selected chord */
    public boolean pianoEnabled = true;
    /** the play button plays the song's chords */
    public boolean playEnabled = true;
    /** the fretboard above the song shows the song's scale */
    public boolean showFretboard = true;
    /** tapping a chord plays it even while the song plays (practice) */
    public boolean practiceMode;
    /** what accompanies the song writer's playback (drum machine, metronome or nothing) */
    public PlayerSelection playerSelection;

    /** the instrument and volume the song writer plays with, a group of its own */
    public final SoundSettings soundSettings;

    public DisplaySettings(String name, Object context) {
        super(name, context);
        soundSettings = new SoundSettings(name + "Sound", context);
        soundSettings.init();
    }

    /** The song being written; an empty one when there is none. */
    public SongWriter getSongWriter() {
        if (songWriter == null) {
            songWriter = new SongWriter();
        }
        return songWriter;
    }

    /** The accompaniment of the playback; automatic until one is chosen. */
    public PlayerSelection getPlayerSelection() {
        if (playerSelection == null) {
            playerSelection = PlayerSelection.Automatic;
        }
        return playerSelection;
    }

    public void setPlayerSelection(PlayerSelection selection) {
        playerSelection = selection;
        persist(null);
    }

    public void setSongWriter(SongWriter writer) {
        songWriter = writer;
    }

    /** Makes the song the one being written and stores it. */
    public void store(SongWriter writer) {
        setSongWriter(writer);
        dirty = false;
        persist(null);
    }

    @Override
    public void resetValue() {
        songWriter = null;
        name = null;
        dirty = false;
        autoSave = true;
        enabled = true;
        circleMode = CircleMode.CircleOfFifth;
        chordFilter = ChordListFilter.Professional;
        fretCount = 5;
        rangeValue = 0;
        countIn = false;
        wrapAround = false;
        showChordDiagrams = true;
        showLyrics = true;
        showDegrees = false;
        showNoteNames = false;
        showChordNames = true;
        showRhythm = false;
        showCapo = false;
        showChords = true;
        sortGrips = false;
        useChordGallery = false;
        palette = 0;
        useAlternateNames = false;
        displayMode = 0;
        useWestern = true;
        noteColorMode = 0;
        pianoEnabled = true;
        playEnabled = true;
        showFretboard = true;
        practiceMode = false;
        playerSelection = null;
    }

    @Override
    public void saveState() {
        putString("songWriter", songWriter == null ? null : JsonUtil.createGson().toJson(songWriter, SongWriter.class));
        putString("name", name);
        putBoolean("dirty", dirty);
        putBoolean("autoSave", autoSave);
        putBoolean("enabled", enabled);
        putEnum("circleMode", CircleMode.class, circleMode);
        putInt(chordFilter.ordinal(), "chordFilter");
        putInt(fretCount, "fretCount");
        putInt(rangeValue, "rangeValue");
        putBoolean("countIn", countIn);
        putBoolean("wrapAround", wrapAround);
        putBoolean("chordDiagrams", showChordDiagrams);
        putBoolean("lyrics", showLyrics);
        putBoolean("degrees", showDegrees);
        putBoolean("noteNames", showNoteNames);
        putBoolean("chordNames", showChordNames);
        putBoolean("rhythm", showRhythm);
        putBoolean("capo", showCapo);
        putBoolean("chords", showChords);
        putBoolean("sortGrips", sortGrips);
        putBoolean("chordGallery", useChordGallery);
        putInt(palette, "palette");
        putBoolean("alternateNames", useAlternateNames);
        putInt(displayMode, "displayMode");
        putBoolean("western", useWestern);
        putInt(noteColorMode, "noteColorMode");
        putBoolean("piano", pianoEnabled);
        putBoolean("play", playEnabled);
        putBoolean("fretboard", showFretboard);
        putBoolean("practice", practiceMode);
        putInt(getPlayerSelection().getValue(), "player");
    }

    @Override
    public void loadState() {
        String stored = getString("songWriter", null);
        if (stored != null) {
            try {
                songWriter = JsonUtil.createGson().fromJson(stored, SongWriter.class);
            } catch (RuntimeException e) {
                AppLog.getLogger().warn(e, "Stored song writer unreadable");
            }
        }
        name = getString("name", name);
        dirty = getBoolean("dirty", dirty);
        autoSave = getBoolean("autoSave", autoSave);
        enabled = getBoolean("enabled", enabled);
        circleMode = getEnum("circleMode", CircleMode.class, circleMode);
        chordFilter = ChordListFilter.fromOrdinal(getInt(chordFilter.ordinal(), "chordFilter"));
        fretCount = getInt(fretCount, "fretCount");
        rangeValue = getInt(rangeValue, "rangeValue");
        countIn = getBoolean("countIn", countIn);
        wrapAround = getBoolean("wrapAround", wrapAround);
        showChordDiagrams = getBoolean("chordDiagrams", showChordDiagrams);
        showLyrics = getBoolean("lyrics", showLyrics);
        showDegrees = getBoolean("degrees", showDegrees);
        showNoteNames = getBoolean("noteNames", showNoteNames);
        showChordNames = getBoolean("chordNames", showChordNames);
        showRhythm = getBoolean("rhythm", showRhythm);
        showCapo = getBoolean("capo", showCapo);
        showChords = getBoolean("chords", showChords);
        sortGrips = getBoolean("sortGrips", sortGrips);
        useChordGallery = getBoolean("chordGallery", useChordGallery);
        palette = getInt(palette, "palette");
        useAlternateNames = getBoolean("alternateNames", useAlternateNames);
        displayMode = getInt(displayMode, "displayMode");
        useWestern = getBoolean("western", useWestern);
        noteColorMode = getInt(noteColorMode, "noteColorMode");
        pianoEnabled = getBoolean("piano", pianoEnabled);
        playEnabled = getBoolean("play", playEnabled);
        showFretboard = getBoolean("fretboard", showFretboard);
        practiceMode = getBoolean("practice", practiceMode);
        playerSelection = PlayerSelection.fromValue(getInt(getPlayerSelection().getValue(), "player"));
    }
}
