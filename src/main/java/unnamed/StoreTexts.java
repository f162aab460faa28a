package unnamed;

import android.content.Context;

import de.bravitro.droid.R;

/**
 * The display names of the store groups.
 */
public final class StoreTexts {
    private StoreTexts() {
    }

    /** the string resource of the group's name */
    public static int getGroupStringResId(final StoreGroup storeGroup) {
        switch (storeGroup) {
            case CACHE:
                return R.string.store_group_cache;
            case CLOUD_BACKUP:
                return R.string.store_group_cloud_backup;
            case SYNC_LOG:
                return R.string.store_group_sync_log;
            case BACKUP:
                return R.string.store_group_backup;
            case BOOKMARKS:
                return R.string.store_group_bookmarks;
            case HISTORY:
                return R.string.store_group_history;
            case CHORD_PAD:
                return R.string.store_group_chord_pad;
            case CHORD_PROGRESSION:
                return R.string.store_group_chord_progression;
            case CHORD_PROGRESSION_ALT:
                return R.string.store_group_chord_progression_alt;
            case CHORD_PROGRESSION_VI:
                return R.string.store_group_chord_progression_vi;
            case CUSTOM_CHORD:
                return R.string.store_group_custom_chord;
            case DRUM_KIT:
                return R.string.store_group_drum_kit;
            case DRUM_MACHINE:
                return R.string.store_group_drum_machine;
            case FAVORITE_GRIPS:
                return R.string.store_group_favorite_grips;
            case FAVORITE_PATTERNS:
                return R.string.store_group_favorite_patterns;
            case FAVORITE_SCALES:
                return R.string.store_group_favorite_scales;
            case QUIZ_EAR:
                return R.string.store_group_quiz_ear;
            case QUIZ_FRETBOARD:
                return R.string.store_group_quiz_fretboard;
            case LYRICS_PAD:
                return R.string.store_group_lyrics_pad;
            case METRONOME:
                return R.string.store_group_metronome;
            case NOTEPAD:
                return R.string.store_group_notepad;
            case MIDI_RECORDING:
                return R.string.store_group_midi_recording;
            case PATTERN:
                return R.string.store_group_pattern;
            case PLAYGROUND_PURE:
                return R.string.store_group_playground_pure;
            case PRACTICE:
                return R.string.store_group_practice;
            case STORE_CATEGORY:
                return R.string.store_group_store_category;
            case SET_LIST:
                return R.string.store_group_set_list;
            case SONG:
                return R.string.store_group_song;
            case SONG_WRITER:
                return R.string.store_group_song_writer;
            case TONE_GENERATOR:
                return R.string.store_group_tone_generator;
            default:
                return R.string.store_group_no_store_group;
        }
    }

    public static String getGroupText(final Context context, final StoreGroup storeGroup) {
        return context.getString(getGroupStringResId(storeGroup));
    }

    /** the name of shared content of the kind: the name of its store group */
    public static String getShareResourceString(final Context context, final InputActionKind kind) {
        return getGroupText(context, kind == null ? StoreGroup.NO_STORE_GROUP : kind.getStoreGroup());
    }

    public static String getDisplayName(final Context context, final InputActionKind kind) {
        return getShareResourceString(context, kind);
    }
}
