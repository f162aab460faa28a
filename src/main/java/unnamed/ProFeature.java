package unnamed;

/**
 * Features that can be gated or marketed; FREE, UNDEFINED and the NEW_ entries act as categories
 * rather than single features.
 */
public enum ProFeature {

    /**
     * Backup of user data; the only entry without a description.
     */
    BACKUP,

    /**
     * CAGED Chord Pad
     */
    CHORD_CAGED,

    /**
     * Diagram of common chords
     */
    CHORD_COMMON,

    /**
     * Explore chords on the fretboard
     */
    CHORD_FRETBOARD_EXPLORER,

    /**
     * Inversion Chord Pad
     */
    CHORD_INVERSION,

    /**
     * Visualize chords on the piano
     */
    CHORD_PIANO,

    /**
     * Chord printing
     */
    CHORD_PRINT,

    /**
     * Chord Pad
     */
    CHORD_PAD,

    /**
     * Chord progressions
     */
    CHORD_PROGRESSION,

    /**
     * Chord Simplification
     */
    CHORD_SIMPLIFICATION,

    /**
     * Creating own Chords
     */
    CUSTOM_CHORD,

    /**
     * Color Scheme and Theme colors
     */
    COLOR_SCHEMES_AND_THEMES,

    /**
     * Early access
     */
    EARLY_ACCESS,

    /**
     * Free
     */
    FREE,

    /**
     * Favor Fingering Pattern
     */
    FAVOR_FINGERING_PATTERN,

    /**
     * Instrument: All
     */
    INSTRUMENT_ALL,

    /**
     * Instrument: Customization
     */
    INSTRUMENT_CUSTOM,

    /**
     * Instrument: Favorites
     */
    INSTRUMENT_FAVORITES,

    /**
     * Instrument: Translator
     */
    INSTRUMENT_TRANSLATOR,

    /**
     * Key Identifier
     */
    KEY_IDENTIFIER,

    /**
     * Lyrics Pad
     */
    LYRICS_PAD,

    /**
     * No ads
     */
    NO_ADS,

    /**
     * New and chargeable product
     */
    NEW_PRODUCT_CHARGEABLE,

    /**
     * New and free feature
     */
    NEW_FEATURE_FREE,

    /**
     * Pattern
     */
    PATTERN,

    /**
     * Pattern Editor
     */
    PATTERN_EDITOR,

    /**
     * Practice Module
     */
    PRACTICE,

    /**
     * Practice arpeggios
     */
    PRACTICE_ARPEGGIO,

    /**
     * Practice scales
     */
    PRACTICE_SCALE,

    /**
     * Ear Quiz
     */
    QUIZ_EAR,

    /**
     * Ear Quiz Tutorial
     */
    QUIZ_EAR_TUTORIAL,

    /**
     * Fretboard Quiz
     */
    QUIZ_FRETBOARD,

    /**
     * Fretboard Quiz Tutorial
     */
    QUIZ_FRETBOARD_TUTORIAL,

    /**
     * Rhythm Trainer
     */
    RHYTHM_TRAINER,

    /**
     * Scale
     */
    SCALE,

    /**
     * Scale Chords
     */
    SCALE_CHORDS,

    /**
     * Scale Circle
     */
    SCALE_CIRCLE,

    /**
     * Favorite Scales
     */
    SCALE_FAVORITES,

    /**
     * Find a scale on the fretboard
     */
    SCALE_FRETBOARD_EXPLORER,

    /**
     * Scale Modes
     */
    SCALE_MODES,

    /**
     * Scale Name
     */
    SCALE_NAME,

    /**
     * SetList
     */
    SET_LIST,

    /**
     * SetList link
     */
    SET_LIST_LINK,

    /**
     * Song Analyzer
     */
    SONG_ANALYZER,

    /**
     * Song Writer
     */
    SONG_WRITER,

    /**
     * Songbook
     */
    SONGBOOK,

    /**
     * Chord progression
     */
    STORE_CHORD_PROGRESSION,

    /**
     * Drum machine
     */
    STORE_DRUM_MACHINE,

    /**
     * Favorite Grips
     */
    STORE_GRIP_FAVORITES,
    /**
     * Music Metronome
     */
    STORE_METRONOME,

    /**
     * Notepad
     */
    STORE_NOTEPAD,

    /**
     * Quiz
     */
    STORE_QUIZ,

    /**
     * Rhythm Trainer
     */
    STORE_RHYTHM_TRAINER,

    /**
     * Tone Generator
     */
    STORE_TONE_GENERATOR,

    /**
     * Music Tuning
     */
    STORE_TUNING,

    /**
     * Synchronization
     */
    SYNC,

    /**
     * Triad
     */
    TRIAD,

    /**
     * 12 String Guitar Tuner
     */
    TUNER_12_STRING,

    /**
     * String Tuner Change
     */
    TUNER_STRING_CHANGE,

    /**
     * undefined
     */
    UNDEFINED,

    /**
     * Word Finder
     */
    WORD_FINDER;
}
