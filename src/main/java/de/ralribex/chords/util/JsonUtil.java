/*
 * Gathers the app's Gson conversions between model objects and JSON text. Every method builds a
 * fresh Gson through createGson, so all of them share one configuration: static, transient and
 * volatile fields are skipped, and Date fields go through JsonDateSerializer. Each toJson method
 * passes its class explicitly, and each parse method reads into one fixed class. Most methods let
 * Gson's exceptions reach the caller, while parseVideo and toObject catch some failures, log them
 * and return null instead.
 */
package de.ralribex.chords.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import de.ralribex.chords.drum.model.DrumKit;
import de.ralribex.chords.drum.model.DrumMachine;
import de.ralribex.chords.lyric.model.LyricsPad;
import de.ralribex.chords.model.ChordPad;
import de.ralribex.chords.model.CustomInstrumentsModel;
import de.ralribex.chords.model.EditDraft;
import de.ralribex.chords.notepad.model.Notepad;
import de.ralribex.chords.quiz.model.EarQuiz;
import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.chords.song.model.SongColorSet;
import de.ralribex.chords.song.model.SongWriter;
import de.ralribex.chords.video.model.Video;
import de.ralribex.datamuse.model.DatamuseResult;
import de.ralribex.net.bookmark.model.Bookmarks;

import java.lang.reflect.Modifier;
import java.util.Date;

import unnamed.AppLog;
import unnamed.AppGlobals;

public abstract class JsonUtil {

    public static String bookmarksToJson(final Bookmarks bookmarks) {
        Gson g = createGson();
        // Passing Bookmarks.class makes Gson write by this declared type rather than by the
        // argument's runtime class, so fields that exist only on a subclass are not written; a
        // null argument gives the text "null".
        return g.toJson(bookmarks, Bookmarks.class);
    }

    public static String chordPadToJson(final ChordPad model) {
        Gson g = createGson();
        return g.toJson(model, ChordPad.class);
    }

    public static String customInstrumentsToJson(final CustomInstrumentsModel model) {
        Gson g = createGson();
        return g.toJson(model, CustomInstrumentsModel.class);
    }

    public static String drumKitToJson(final DrumKit drumKit) {
        Gson g = createGson();
        return g.toJson(drumKit, DrumKit.class);
    }

    public static String drumMachineToJson(final DrumMachine drumMachine) {
        Gson g = createGson();
        return g.toJson(drumMachine, DrumMachine.class);
    }

    public static String earQuizToJson(final EarQuiz drumMachine) {
        Gson g = createGson();
        return g.toJson(drumMachine, EarQuiz.class);
    }

    public static String editDraftToJson(final EditDraft editDraft) {
        Gson g = createGson();
        return g.toJson(editDraft, EditDraft.class);
    }

    public static String fretboardQuizToJson(final FretboardQuiz drumMachine) {
        Gson g = createGson();
        return g.toJson(drumMachine, FretboardQuiz.class);
    }

    public static String lyricsPadToJson(final LyricsPad model) {
        Gson g = createGson();
        return g.toJson(model, LyricsPad.class);
    }

    public static String notepadToJson(final Notepad notepad) {
        Gson g = createGson();
        return g.toJson(notepad, Notepad.class);
    }

    public static String setListToJson(final SetList model) {
        Gson g = createGson();
        return g.toJson(model, SetList.class);
    }

    public static String setListEntryToJson(final SetListEntry setListEntry) {
        Gson g = createGson();
        return g.toJson(setListEntry, SetListEntry.class);
    }

    public static String songColorSetToJson(final SongColorSet colorSet) {
        Gson g = createGson();
        return g.toJson(colorSet, SongColorSet.class);
    }

    public static String songWriterToJson(final SongWriter model) {
        Gson g = createGson();
        return g.toJson(model, SongWriter.class);
    }

    public static Bookmarks parseBookmarks(final String serialized) {
        Gson g = createGson();
        // Gson returns null for null or empty input, and malformed text throws JsonSyntaxException
        // to the caller.
        return g.fromJson(serialized, Bookmarks.class);
    }

    public static ChordPad parseChordPad(final String serialized) {
        Gson g = createGson();
        return g.fromJson(serialized, ChordPad.class);
    }

    public static CustomInstrumentsModel parseCustomInstruments(final String serialized) {
        Gson g = createGson();
        return g.fromJson(serialized, CustomInstrumentsModel.class);
    }

    public static DatamuseResult parseDatamuseResult(final String serialized) {
        Gson g = createGson();
        return g.fromJson(serialized, DatamuseResult.class);
    }

    public static DrumKit parseDrumKit(final String serialized) {
        Gson g = createGson();
        return g.fromJson(serialized, DrumKit.class);
    }

    public static DrumMachine parseDrumMachine(final String serialized) {
        Gson g = createGson();
        DrumMachine drumMachine = g.fromJson(serialized, DrumMachine.class);
        // readSample runs on every non-null result, and its return value is what callers get; the
        // null check lets empty input come back as null instead of failing.
        return drumMachine == null ? null : drumMachine.readSample();
    }

    public static EarQuiz parseEarQuiz(final String serialized) {
        Gson g = createGson();
        return g.fromJson(serialized, EarQuiz.class);
    }

    public static EditDraft parseEditDraft(final String serialized) {
        Gson g = createGson();
        return g.fromJson(serialized, EditDraft.class);
    }

    public static FretboardQuiz parseFretboardQuiz(final String serialized) {
        Gson g = createGson();
        return g.fromJson(serialized, FretboardQuiz.class);
    }

    public static LyricsPad parseLyricsPad(final String serialized) {
        Gson g = createGson();
        return g.fromJson(serialized, LyricsPad.class);
    }

    public static Notepad parseNotepad(final String serialized) {
        Gson g = createGson();
        return g.fromJson(serialized, Notepad.class);
    }

    public static SetList parseSetList(final String serialized) {
        Gson g = createGson();
        return g.fromJson(serialized, SetList.class);
    }

    public static SetListEntry parseSetListEntry(final String serialized) {
        Gson g = createGson();
        return g.fromJson(serialized, SetListEntry.class);
    }

    public static SongColorSet parseSongColorSet(final String serialized) {
        Gson g = createGson();
        return g.fromJson(serialized, SongColorSet.class);
    }

    public static SongWriter parseSongWriter(final String serialized) {
        Gson g = createGson();
        return g.fromJson(serialized, SongWriter.class);
    }

    public static Video parseVideo(final String serialized) {
        try {
            Gson g = createGson();
            return g.fromJson(serialized, Video.class);
        } catch (Exception e) {
            // Every failure, malformed JSON included, is logged under the tag toVideo and turned
            // into null, so callers cannot tell bad input from empty input.
            AppGlobals.getLogger().error(e, "toVideo");
            return null;
        }
    }

    public static void applySettings(final String serialized) {
        Gson g = createGson();
        // Parsing into Object.class yields untyped maps, lists, strings and doubles; a null
        // result, as from empty input, returns at once.
        Object settings = g.fromJson(serialized, Object.class);
        if (settings == null) {
            return;
        }
        AppLog.getInstance();
    }

    /**
     * JsonSyntaxException is rethrown to the caller, while any other exception is logged and the
     * method returns null.
     */
    public static Object toObject(final Class clazz, final String serialized) {
        
        try {
            Gson g = createGson();
            // clazz is a raw Class, so the caller must cast the result, and Gson has no element
            // types for generic targets such as lists.
            return g.fromJson(serialized, clazz);
        }

        catch (JsonSyntaxException e) {
            throw e;
        } 

        catch (Exception e) {
            AppGlobals.getLogger().error(e, "toObject");
        }

        // Reached only after a logged failure other than a syntax error; a successful parse of
        // empty input already returns null from the try block.
        return null;
    }

    public static String videoToJson(final Video model) {
        Gson g = createGson();
        return g.toJson(model, Video.class);
    }

    /**
     * Called by every method here and by SerializationUtil.parsePracticeModel and
     * practiceModelToString, so a change to this configuration changes the JSON of every model
     * written or read through them.
     */
    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        // exclude static, transient and volatile fields
        int[] excluders = { Modifier.STATIC, Modifier.TRANSIENT, Modifier.VOLATILE };
        // Replaces the builder's modifier mask (on a copy of its excluder, so the shared default
        // is not changed): only the three listed modifiers are excluded, and a field with any of
        // these bits set is skipped.
        builder.excludeFieldsWithModifiers(excluders);
        // modified date format
        builder.registerTypeAdapter(Date.class, new JsonDateSerializer());
        // Each call returns a new, separate Gson instance built from this builder.
        return builder.create();
    }

}
