package de.ralribex.chords.util;

import com.google.gson.a;
import com.google.gson.internal.Excluder;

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

import unnamed.ApiLog;
import unnamed.JsonBuilder;
import unnamed.JsonReadException;
import unnamed.Logger4;

/**
 * Every method builds a new converter with createGson, so each call uses the same excluded
 * modifiers and Date format.
 */
public abstract class JsonUtil {

    public static String bookmarksToJson(final Bookmarks bookmarks) {
        a g = createGson();
        return g.k(bookmarks, Bookmarks.class);
    }

    public static String chordPadToJson(final ChordPad model) {
        a g = createGson();
        return g.k(model, ChordPad.class);
    }

    public static String customInstrumentsToJson(final CustomInstrumentsModel model) {
        a g = createGson();
        return g.k(model, CustomInstrumentsModel.class);
    }

    public static String drumKitToJson(final DrumKit drumKit) {
        a g = createGson();
        return g.k(drumKit, DrumKit.class);
    }

    public static String drumMachineToJson(final DrumMachine drumMachine) {
        a g = createGson();
        return g.k(drumMachine, DrumMachine.class);
    }

    public static String earQuizToJson(final EarQuiz drumMachine) {
        a g = createGson();
        return g.k(drumMachine, EarQuiz.class);
    }

    public static String editDraftToJson(final EditDraft editDraft) {
        a g = createGson();
        return g.k(editDraft, EditDraft.class);
    }

    public static String fretboardQuizToJson(final FretboardQuiz drumMachine) {
        a g = createGson();
        return g.k(drumMachine, FretboardQuiz.class);
    }

    public static String lyricsPadToJson(final LyricsPad model) {
        a g = createGson();
        return g.k(model, LyricsPad.class);
    }

    public static String notepadToJson(final Notepad notepad) {
        a g = createGson();
        return g.k(notepad, Notepad.class);
    }

    public static String setListToJson(final SetList model) {
        a g = createGson();
        return g.k(model, SetList.class);
    }

    public static String setListEntryToJson(final SetListEntry setListEntry) {
        a g = createGson();
        return g.k(setListEntry, SetListEntry.class);
    }

    public static String songColorSetToJson(final SongColorSet colorSet) {
        a g = createGson();
        return g.k(colorSet, SongColorSet.class);
    }

    public static String songWriterToJson(final SongWriter model) {
        a g = createGson();
        return g.k(model, SongWriter.class);
    }

    public static Bookmarks parseBookmarks(final String serialized) {
        a g = createGson();
        return g.f(serialized, Bookmarks.class);
    }

    public static ChordPad parseChordPad(final String serialized) {
        a g = createGson();
        return g.f(serialized, ChordPad.class);
    }

    public static CustomInstrumentsModel parseCustomInstruments(final String serialized) {
        a g = createGson();
        return g.f(serialized, CustomInstrumentsModel.class);
    }

    public static DatamuseResult parseDatamuseResult(final String serialized) {
        a g = createGson();
        return g.f(serialized, DatamuseResult.class);
    }

    public static DrumKit parseDrumKit(final String serialized) {
        a g = createGson();
        return g.f(serialized, DrumKit.class);
    }

    public static DrumMachine parseDrumMachine(final String serialized) {
        a g = createGson();
        return g.f(serialized, DrumMachine.class);
    }

    public static EarQuiz parseEarQuiz(final String serialized) {
        a g = createGson();
        return g.f(serialized, EarQuiz.class);
    }

    public static EditDraft parseEditDraft(final String serialized) {
        a g = createGson();
        return g.f(serialized, EditDraft.class);
    }

    public static FretboardQuiz parseFretboardQuiz(final String serialized) {
        a g = createGson();
        return g.f(serialized, FretboardQuiz.class);
    }

    public static LyricsPad parseLyricsPad(final String serialized) {
        a g = createGson();
        return g.f(serialized, LyricsPad.class);
    }

    public static Notepad parseNotepad(final String serialized) {
        a g = createGson();
        return g.f(serialized, Notepad.class);
    }

    public static SetList parseSetList(final String serialized) {
        a g = createGson();
        return g.f(serialized, SetList.class);
    }

    public static SetListEntry parseSetListEntry(final String serialized) {
        a g = createGson();
        return g.f(serialized, SetListEntry.class);
    }

    public static SongColorSet parseSongColorSet(final String serialized) {
        a g = createGson();
        return g.f(serialized, SongColorSet.class);
    }

    public static SongWriter parseSongWriter(final String serialized) {
        a g = createGson();
        return g.f(serialized, SongWriter.class);
    }

    /**
     * Unlike the other parse methods, any exception here is logged and turned into null, so
     * callers must handle a null Video.
     */
    public static Video parseVideo(final String serialized) {
        try {
            a g = createGson();
            return g.f(serialized, Video.class);
        } catch (Exception e) {
            Logger4.getInstance().error(e, "toVideo");
            return null;
        }
    }

    /**
     * The text is parsed as a generic Object only; blank or "null" JSON returns early, and nothing
     * of the parsed value is applied.
     */
    public static void applySettings(final String serialized) {
        a g = createGson();
        Object settings = g.f(serialized, Object.class);
        if (settings == null) {
            return;
        }
        ApiLog.getInstance();
    }

    /**
     * JsonReadException is rethrown to the caller, while any other exception is logged and the
     * method returns null.
     */
    public static Object toObject(final Class clazz, final String serialized) {
        
        try {
            a g = createGson();
            Object obj = g.d(clazz, serialized);
            return obj;
        }

        catch (JsonReadException e) {
            throw e;
        } 

        catch (Exception e) {
            Logger4.getInstance().error(e, "toObject");
        }

        return null;
    }

    public static String videoToJson(final Video model) {
        a g = createGson();
        return g.k(model, Video.class);
    }

    /**
     * Builds a converter that skips static, transient and volatile fields and uses
     * JsonDateSerializer for Date values.
     */
    public static a createGson() {
        JsonBuilder builder = new JsonBuilder();
        // exclude static, transient and volatile fields
        int[] excluders = { Modifier.STATIC, Modifier.TRANSIENT, Modifier.VOLATILE };
        // The builder's excluder is cloned so the shared default is not changed, then given a new
        // modifier mask.
        Excluder excluder = ((Excluder) builder.excluder).clone();
        // Clearing the mask first means only the three listed modifiers are excluded, not whatever
        // the builder set before.
        excluder.g = 0;
        for (int modifier : excluders) {
            // The modifiers are ORed into one bit mask; a field with any of these bits set is
            // skipped.
            excluder.g = modifier | excluder.g;
        }
        builder.excluder = excluder;
        // modified date format
        builder.registerAdapter(Date.class, new JsonDateSerializer());
        a gson = builder.build();
        return gson;
    }

}
