/*
 * Holds a fixed table from each registered ProFeature to the string resource ids of its title and
 * description, filled once by the static initializer through add and read through of. The table is
 * private, so the add calls in the static block are the only way entries get in. of returns null
 * for any feature that has no such call.
 */
package unnamed;

import de.bravitro.droid.R;

import java.util.EnumMap;

/**
 * Title and description text of a {@link ProFeature}, as shown in the shop pages.
 */
public final class FeatureInfo {

    /**
     * An EnumMap keys by the enum's ordinal, so it iterates in the declaration order of
     * ProFeature, not in the order of the add calls below; put rejects a null key with
     * NullPointerException, while get with null returns null.
     */
    private static final EnumMap<ProFeature, FeatureInfo> infos = new EnumMap<>(ProFeature.class);

    /**
     * Keeping the feature beside the ids lets a FeatureInfo passed on alone still say which
     * feature it describes; add passes the same feature it uses as the map key.
     */
    public final ProFeature feature;
    /**
     * Both are R.string resource ids, not text; turning them into words needs a Context, which
     * this class does not hold.
     */
    public final int titleRes;
    public final int descriptionRes;

    /**
     * Building an instance directly does not register it in the table that of reads.
     */
    public FeatureInfo(ProFeature feature, int titleRes, int descriptionRes) {
        this.feature = feature;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
    }

    /**
     * This is a plain map lookup with no fallback: a feature with no add call, or null, gives
     * null, so callers that show shop text must handle that case.
     */
    public static FeatureInfo of(ProFeature feature) {
        return infos.get(feature);
    }

    /**
     * Through put, a second add for the same feature would replace the first; no feature is
     * repeated among the calls below.
     */
    private static void add(ProFeature feature, int titleRes, int descriptionRes) {
        infos.put(feature, new FeatureInfo(feature, titleRes, descriptionRes));
    }

    static {
        // The static block runs once, during class initialization, and the JVM completes that
        // before any thread's first call to of, so of never sees a partly filled table.
        add(ProFeature.BACKUP, R.string.feature_backup, R.string.feature_backup_description);
        // Each chord feature is a separate key with its own pair of strings.
        add(ProFeature.CHORD_CAGED, R.string.feature_chord_caged, R.string.feature_chord_caged_description);
        add(ProFeature.CHORD_COMMON, R.string.feature_chord_common, R.string.feature_chord_common_description);
        add(ProFeature.CHORD_FRETBOARD_EXPLORER, R.string.feature_chord_fretboard_explorer, R.string.feature_chord_fretboard_explorer_description);
        add(ProFeature.CHORD_INVERSION, R.string.feature_chord_inversion, R.string.feature_chord_inversion_description);
        add(ProFeature.CHORD_PIANO, R.string.feature_chord_piano, R.string.feature_chord_piano_description);
        add(ProFeature.CHORD_PRINT, R.string.feature_chord_print, R.string.feature_chord_print_description);
        add(ProFeature.CHORD_PAD, R.string.feature_chord_pad, R.string.feature_chord_pad_description);
        add(ProFeature.CHORD_PROGRESSION, R.string.feature_chord_progression, R.string.feature_chord_progression_description);
        add(ProFeature.CHORD_SIMPLIFICATION, R.string.feature_chord_simplification, R.string.feature_chord_simplification_description);
        // A ProFeature without a line here gets null from of, so a new feature needs its own add
        // call.
        add(ProFeature.CUSTOM_CHORD, R.string.feature_custom_chord, R.string.feature_custom_chord_description);
        add(ProFeature.COLOR_SCHEMES_AND_THEMES, R.string.feature_color_schemes_and_themes, R.string.feature_color_schemes_and_themes_description);
        add(ProFeature.EARLY_ACCESS, R.string.feature_early_access, R.string.feature_early_access_description);
        // FREE and NEW_FEATURE_FREE are registered just as the paid features are, so of also gives
        // text for them.
        add(ProFeature.FREE, R.string.feature_free, R.string.feature_free_description);
        add(ProFeature.FAVOR_FINGERING_PATTERN, R.string.feature_favor_fingering_pattern, R.string.feature_favor_fingering_pattern_description);
        add(ProFeature.INSTRUMENT_ALL, R.string.feature_instrument_all, R.string.feature_instrument_all_description);
        add(ProFeature.INSTRUMENT_CUSTOM, R.string.feature_instrument_custom, R.string.feature_instrument_custom_description);
        add(ProFeature.INSTRUMENT_FAVORITES, R.string.feature_instrument_favorites, R.string.feature_instrument_favorites_description);
        add(ProFeature.INSTRUMENT_TRANSLATOR, R.string.feature_instrument_translator, R.string.feature_instrument_translator_description);
        add(ProFeature.KEY_IDENTIFIER, R.string.feature_key_identifier, R.string.feature_key_identifier_description);
        add(ProFeature.LYRICS_PAD, R.string.feature_lyrics_pad, R.string.feature_lyrics_pad_description);
        add(ProFeature.NO_ADS, R.string.feature_no_ads, R.string.feature_no_ads_description);
        // NEW_PRODUCT_CHARGEABLE is a key of its own, with strings apart from NEW_FEATURE_FREE
        // below it.
        add(ProFeature.NEW_PRODUCT_CHARGEABLE, R.string.feature_new_product_chargeable, R.string.feature_new_product_chargeable_description);
        add(ProFeature.NEW_FEATURE_FREE, R.string.feature_new_feature_free, R.string.feature_new_feature_free_description);
        add(ProFeature.PATTERN, R.string.feature_pattern, R.string.feature_pattern_description);
        add(ProFeature.PATTERN_EDITOR, R.string.feature_pattern_editor, R.string.feature_pattern_editor_description);
        add(ProFeature.PRACTICE, R.string.feature_practice, R.string.feature_practice_description);
        add(ProFeature.PRACTICE_ARPEGGIO, R.string.feature_practice_arpeggio, R.string.feature_practice_arpeggio_description);
        add(ProFeature.PRACTICE_SCALE, R.string.feature_practice_scale, R.string.feature_practice_scale_description);
        add(ProFeature.QUIZ_EAR, R.string.feature_quiz_ear, R.string.feature_quiz_ear_description);
        add(ProFeature.QUIZ_EAR_TUTORIAL, R.string.feature_quiz_ear_tutorial, R.string.feature_quiz_ear_tutorial_description);
        add(ProFeature.QUIZ_FRETBOARD, R.string.feature_quiz_fretboard, R.string.feature_quiz_fretboard_description);
        add(ProFeature.QUIZ_FRETBOARD_TUTORIAL, R.string.feature_quiz_fretboard_tutorial, R.string.feature_quiz_fretboard_tutorial_description);
        // RHYTHM_TRAINER and STORE_RHYTHM_TRAINER further down are separate keys, each with its
        // own strings.
        add(ProFeature.RHYTHM_TRAINER, R.string.feature_rhythm_trainer, R.string.feature_rhythm_trainer_description);
        add(ProFeature.SCALE, R.string.feature_scale, R.string.feature_scale_description);
        add(ProFeature.SCALE_CHORDS, R.string.feature_scale_chords, R.string.feature_scale_chords_description);
        add(ProFeature.SCALE_CIRCLE, R.string.feature_scale_circle, R.string.feature_scale_circle_description);
        add(ProFeature.SCALE_FAVORITES, R.string.feature_scale_favorites, R.string.feature_scale_favorites_description);
        add(ProFeature.SCALE_FRETBOARD_EXPLORER, R.string.feature_scale_fretboard_explorer, R.string.feature_scale_fretboard_explorer_description);
        add(ProFeature.SCALE_MODES, R.string.feature_scale_modes, R.string.feature_scale_modes_description);
        add(ProFeature.SCALE_NAME, R.string.feature_scale_name, R.string.feature_scale_name_description);
        // SET_LIST and SET_LIST_LINK are separate keys, so each can show its own title and
        // description.
        add(ProFeature.SET_LIST, R.string.feature_set_list, R.string.feature_set_list_description);
        add(ProFeature.SET_LIST_LINK, R.string.feature_set_list_link, R.string.feature_set_list_link_description);
        add(ProFeature.SONG_ANALYZER, R.string.feature_song_analyzer, R.string.feature_song_analyzer_description);
        add(ProFeature.SONG_WRITER, R.string.feature_song_writer, R.string.feature_song_writer_description);
        add(ProFeature.SONGBOOK, R.string.feature_songbook, R.string.feature_songbook_description);
        // The STORE_ entries are keys of their own, looked up apart from the tool features with
        // similar names.
        add(ProFeature.STORE_CHORD_PROGRESSION, R.string.feature_store_chord_progression, R.string.feature_store_chord_progression_description);
        add(ProFeature.STORE_DRUM_MACHINE, R.string.feature_store_drum_machine, R.string.feature_store_drum_machine_description);
        add(ProFeature.STORE_GRIP_FAVORITES, R.string.feature_store_grip_favorites, R.string.feature_store_grip_favorites_description);
        add(ProFeature.STORE_METRONOME, R.string.feature_store_metronome, R.string.feature_store_metronome_description);
        add(ProFeature.STORE_NOTEPAD, R.string.feature_store_notepad, R.string.feature_store_notepad_description);
        add(ProFeature.STORE_QUIZ, R.string.feature_store_quiz, R.string.feature_store_quiz_description);
        add(ProFeature.STORE_RHYTHM_TRAINER, R.string.feature_store_rhythm_trainer, R.string.feature_store_rhythm_trainer_description);
        add(ProFeature.STORE_TONE_GENERATOR, R.string.feature_store_tone_generator, R.string.feature_store_tone_generator_description);
        add(ProFeature.STORE_TUNING, R.string.feature_store_tuning, R.string.feature_store_tuning_description);
        add(ProFeature.SYNC, R.string.feature_sync, R.string.feature_sync_description);
        add(ProFeature.TRIAD, R.string.feature_triad, R.string.feature_triad_description);
        add(ProFeature.TUNER_12_STRING, R.string.feature_tuner_12_string, R.string.feature_tuner_12_string_description);
        add(ProFeature.TUNER_STRING_CHANGE, R.string.feature_tuner_string_change, R.string.feature_tuner_string_change_description);
        // UNDEFINED is registered too, so of(ProFeature.UNDEFINED) gives a FeatureInfo, not null.
        add(ProFeature.UNDEFINED, R.string.feature_undefined, R.string.feature_undefined_description);
        // There are 61 calls in all, one for each listed feature; the order of these lines does
        // not matter, since the EnumMap orders entries by ordinal.
        add(ProFeature.WORD_FINDER, R.string.feature_word_finder, R.string.feature_word_finder_description);
    }
}
