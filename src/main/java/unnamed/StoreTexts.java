/*
 * Turns store groups and song content types into string resource ids, and those ids into localized
 * text through a Context. Both switches map each listed enum constant to the resource of the same
 * name and send every other constant to a fallback resource: "unknown" for content types, "no
 * store group" for groups. The text methods only pass the chosen id to Context.getString. The
 * share and display names of an input kind go through the kind's store group, so they always equal
 * that group's name. Nothing is stored: every method is static and the private constructor keeps
 * the class from being instantiated.
 */
package unnamed;

import android.content.Context;

import de.bravitro.droid.R;

/**
 * The display names of the store groups.
 */
public final class StoreTexts {
    /**
     * Private so that no instance is ever made; callers use the static methods.
     */
    private StoreTexts() {
    }

    /** the string resource of a content type's name (the label of a song property) */
    public static int getStringResId(final ChordSheetItemType type) {
        // A null type gets the unknown resource here, because switching on a null enum would throw
        // NullPointerException.
        if (type == null) {
            return R.string.itemType_unknown;
        }
        // A constant added to ChordSheetItemType without a case below falls to the default, so it
        // is labelled unknown instead of failing.
        switch (type) {
            case AUDIO_CONTENT:
                return R.string.itemType_audio_content;
            case AUDIO_FILE:
                return R.string.itemType_audio_file;
            case ALBUM:
                return R.string.itemType_album;
            case ARRANGER:
                return R.string.itemType_arranger;
            case ARTIST:
                return R.string.itemType_artist;
            case BAND_NAME:
                return R.string.itemType_band_name;
            case CAPO:
                return R.string.itemType_capo;
            case COMPOSER:
                return R.string.itemType_composer;
            case CONTACT:
                return R.string.itemType_contact;
            case COPYRIGHT:
                return R.string.itemType_copyright;
            case DANCE:
                return R.string.itemType_dance;
            case DURATION:
                return R.string.itemType_duration;
            case EQUIPMENT:
                return R.string.itemType_equipment;
            case FOLDER:
                return R.string.itemType_folder;
            case GENRE:
                return R.string.itemType_genre;
            case DRUM_PATTERN:
                return R.string.itemType_drum_pattern;
            case INTERNET_ADDRESS:
                return R.string.itemType_internet_address;
            case KEY:
                return R.string.itemType_key;
            case LOCATION:
                return R.string.itemType_location;
            case LYRICIST:
                return R.string.itemType_lyricist;
            case META:
                return R.string.itemType_meta;
            case MIDI_CLOSE:
                return R.string.itemType_midi_close;
            case MIDI_OPEN:
                return R.string.itemType_midi_open;
            case NAME:
                return R.string.itemType_name;
            case NOTES:
                return R.string.itemType_notes;
            case PASSWORD:
                return R.string.itemType_password;
            case PREPARATION:
                return R.string.itemType_preparation;
            case SET_LISTS:
                return R.string.itemType_set_lists;
            case SUBTITLE:
                return R.string.itemType_subtitle;
            case SPOTIFY_ID:
                return R.string.itemType_spotify_id;
            case TAGS:
                return R.string.itemType_tags;
            case TEMPO:
                return R.string.itemType_tempo;
            case TIME:
                return R.string.itemType_time;
            case TIME_SIGNATURE:
                return R.string.itemType_time_signature;
            case TIMESTAMP:
                return R.string.itemType_timestamp;
            case TITLE:
                return R.string.itemType_title;
            case TRANSPOSE:
                return R.string.itemType_transpose;
            case TUNING:
                return R.string.itemType_tuning;
            case URL:
                return R.string.itemType_url;
            case USER_NAME:
                return R.string.itemType_user_name;
            case VIDEO_CONTENT:
                return R.string.itemType_video_content;
            case VIDEO_FILE:
                return R.string.itemType_video_file;
            case YEAR:
                return R.string.itemType_year;
            case YOUTUBE:
                return R.string.itemType_youtube;
            case FINGERINGS:
                return R.string.itemType_fingerings;
            // Reached by any content type that has no case above; it yields the same resource as a
            // null type.
            default:
                return R.string.itemType_unknown;
        }
    }

    /** the string resource of the group's name */
    public static int getGroupStringResId(final StoreGroup storeGroup) {
        // There is no null check here, unlike in getStringResId, so callers must pass a group:
        // switching on a null enum throws NullPointerException.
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
            // Groups without a case, NO_STORE_GROUP among them, get this resource. For example,
            // getShareResourceString with a null kind ends up here.
            default:
                return R.string.store_group_no_store_group;
        }
    }

    /** the name of a content type (the label of a song property) */
    public static String getText(final Context context, final ChordSheetItemType type) {
        // Because getStringResId accepts null, a null type returns the unknown text instead of
        // throwing; only the context has to be non-null.
        return context.getString(getStringResId(type));
    }

    public static String getGroupText(final Context context, final StoreGroup storeGroup) {
        // Keeps the precondition of getGroupStringResId: a null group throws in the switch before
        // Context.getString is reached.
        return context.getString(getGroupStringResId(storeGroup));
    }

    /** the name of shared content of the kind: the name of its store group */
    public static String getShareResourceString(final Context context, final InputActionKind kind) {
        // A null kind is replaced by NO_STORE_GROUP, so it yields the no-store-group name instead
        // of throwing. A non-null kind is named after whatever group its getStoreGroup returns,
        // and that group must not be null.
        return getGroupText(context, kind == null ? StoreGroup.NO_STORE_GROUP : kind.getStoreGroup());
    }

    /**
     * Returns exactly the share name, so the display name and the share name of a kind cannot
     * differ.
     */
    public static String getDisplayName(final Context context, final InputActionKind kind) {
        return getShareResourceString(context, kind);
    }
}
