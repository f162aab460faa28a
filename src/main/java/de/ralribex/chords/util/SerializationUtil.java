/*
 * Converts chord, chord-chart, fretboard-note, timing and practice models to and from compact text
 * built with single-character separators. ';' splits fields and simple lists, '€' splits list
 * entries such as grips and bars, and '¢' splits the top-level sections of chord charts and note
 * collections; getSeparatorChars returns these and further separator characters. Each writer and
 * parser pair must agree on token order: chordInstanceToString with parseChordInstance,
 * noteToString with parseFretboardNote, joinNotes with parseNoteList, timingToString with
 * parseTimingInfo, intArrayToString with parseIntArray, and mapToString with parseStringMap.
 * Practice models are wrapped in a PracticeModelObject and encoded as JSON through
 * JsonUtil.createGson.
 */
package de.ralribex.chords.util;

import unnamed.ArrayUtil;
import unnamed.NullSafeCollections;
import com.google.gson.Gson;

import de.ralribex.chords.model.Variation;
import de.ralribex.chords.practice.model.PracticeModelObject;
import de.ralribex.chords.practice.model.PracticeModelType;
import de.ralribex.chords.practice.model.TimingModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.NoteNames;
import unnamed.Persistable;
import unnamed.Preferences;
import unnamed.ChordCollection;
import unnamed.ChordVariations;
import unnamed.Settings2;
import unnamed.TimingInfo;
import unnamed.PracticeModelFactory;
import unnamed.Tuning;
import unnamed.MetronomeSettings;
import unnamed.PracticeModel;
import unnamed.Bar;
import unnamed.Grip;
import unnamed.StringUtils;
import unnamed.ChordDef;
import unnamed.LoopMarker;
import unnamed.ChordChart;
import unnamed.ChordInstance;
import unnamed.AppGlobals;

/**
 * The nls suppression silences IDE warnings about non-externalized string literals, which here are
 * format tokens rather than user-facing text.
 */
@SuppressWarnings("nls")
public abstract class SerializationUtil {


    public static final String DOT = String.valueOf('.');

    /**
     * seperates fields in simple structures
     */
    public static final String SEMICOLON = String.valueOf(';');

    public static final String SECTION_SIGN = String.valueOf('§');

    /**
     * Separator for list entries, e.g. notes and bars
     */
    public static final String EURO_SIGN = String.valueOf('€');

    public static final String POUND_SIGN = String.valueOf('£');

    static {
        // the other separator chars are only converted, their values are not kept
        String.valueOf('¢');
        String.valueOf('¥');
        String.valueOf('¤');
        String.valueOf('␡');
        String.valueOf('\u00AF');
        String.valueOf('\u00AC');
    }

    /**
     * Builds a new array on each call, so a caller that changes it affects no other caller; it
     * also includes '¢' and other characters that have no String constant in this class.
     */
    public static char[] getSeparatorChars() {
        return new char[] {
                ';',
                '§',
                '€',
                '¢',
                '£',
                '¥',
                '¤',
                '␡',
                '\u00AF',
                '\u00AC'
                };
    }

    /**
     * @param chordInstanceText
     * @return the {@link Chord} from the given text, or null if the text is blank
     */
    public static ChordDef parseChordInstance(final String chordInstanceText) {
        // Stays null for blank text, which gives the documented null result.
        ChordDef instance = null;
        if (StringUtils.isNotBlank(chordInstanceText)) {
            // Text written with a custom name starts with a v1 token, which shifts every field by
            // one: v1;base;variation;bass;customName, optionally followed by tones.
            if (chordInstanceText.startsWith("v1")) {
                String[] tokens = StringUtils.splitByChar(chordInstanceText, ';');
                // More than five tokens means tones follow the custom name, as
                // chordInstanceToString writes them when the variation name is not a known
                // variation; e.g. "v1;0;myVar;4;Name;0;4;7" gives base 0, variation myVar with
                // tones {0,4,7} and bass 4.
                if (tokens.length > 5) {
                    String[] toneTokens = new String[tokens.length - 5];
                    System.arraycopy(tokens, 5, toneTokens, 0, tokens.length - 5);
                    int[] variationTones = ArrayUtil.toIntArray(toneTokens);
                    Variation variation = new Variation(tokens[2], variationTones);
                    instance = new ChordDef(Integer.valueOf(tokens[1]),
                            variation, tokens[2], Integer.valueOf(tokens[3]));
                } else {
                    // Without tones, the ChordDef is built from the variation name alone; note
                    // that this constructor takes the name first, then base and bass.
                    instance = new ChordDef(tokens[2], Integer.valueOf(tokens[1]), Integer.valueOf(tokens[3]));
                }
                // A blank custom-name token is skipped rather than stored.
                if (StringUtils.isNotBlank(tokens[4])) {
                    instance.setCustomName(tokens[4]);
                }
            } else {
                // The layout without v1 is base;variation;bass, optionally followed by tones; e.g.
                // "7;maj;7" has three tokens and takes the named-variation branch below, while
                // fewer than three tokens throws ArrayIndexOutOfBoundsException.
                String[] tokens = StringUtils.splitByChar(chordInstanceText, ';');
                if (tokens.length > 3) {
                    String[] toneTokens = new String[tokens.length - 3];
                    System.arraycopy(tokens, 3, toneTokens, 0, tokens.length - 3);
                    int[] variationTones = ArrayUtil.toIntArray(toneTokens);
                    Variation variation = new Variation(tokens[1], variationTones);
                    instance = new ChordDef(Integer.valueOf(tokens[0]),
                            variation, tokens[1], Integer.valueOf(tokens[2]));
                } else {
                    instance = new ChordDef(tokens[1], Integer.valueOf(tokens[0]), Integer.valueOf(tokens[2]));
                }
            }
        }
        return instance;
    }

    /**
     * @param stringText
     * @return the {@link ChordChart}
     */
    public static ChordChart parseChordPadModel(final String stringText) {
        // Sections split by '¢': [1] tuning and [2] grips, then optionally [3] chord ids, [4]
        // bars, [5] timing model, [6] and [7] loop markers, [8] loop count and [9] tempo; section
        // 0 is not read here.
        String[] tokens = StringUtils.splitByChar(stringText, '¢');
        // Fewer than three sections cannot hold a tuning and grips, so null is returned instead of
        // a chart.
        if (tokens.length < 3) {
            return null;
        }

        Tuning tuning = Tuning.parse(tokens[1]);
        ChordChart model = new ChordChart(tuning);
        List<Grip> notes = SerializationUtil.parseNoteList(tokens[2]);
        // Each grip becomes a ChordInstance bound to the same tuning and is added in text order,
        // so the ids below line up with the grips by position.
        for (Grip noteObj : notes) {
            model.addChordInstance(new ChordInstance(noteObj, tuning));
        }
        // Once ids are present, the bars and timing sections are read as well, so a chart with ids
        // needs at least six sections.
        if (tokens.length > 3) {

            // the ids for editing of the chordInstances
            int[] chordInstanceIds = SerializationUtil.parseIntArray(tokens[3]);
            List<ChordInstance> chordInstances = model.chordInstances;
            // Ids are assigned only when the counts match exactly; e.g. three grips with ids
            // "4;5;6" get 4, 5 and 6, but two ids for three grips leave every id untouched and log
            // a warning, as does a blank id section.
            if (NullSafeCollections.isEmpty(chordInstances) || ArrayUtil.isEmpty(chordInstanceIds) || chordInstances.size() != chordInstanceIds.length) {
                AppGlobals.getLogger().warn("Could not set ChordInstanceIds as count is different");
            } else {
                int i = 0;
                for (ChordInstance chordInstance : chordInstances) {
                    chordInstance.chordId = chordInstanceIds[i++];
                }
            }

            // the bars are parsed twice, only the second list is kept
            String[] firstTonesTokens = StringUtils.splitByChar(tokens[4], '€');
            ArrayList<Bar> firstCollection = new ArrayList<Bar>(firstTonesTokens.length);
            for (int i = 0; i < firstTonesTokens.length; i++) {
                String melodySerial = firstTonesTokens[i];
                if (StringUtils.isNotBlank(melodySerial)) {
                    firstCollection.add(Bar.parse(melodySerial));
                }
            }

            ArrayList<Bar> collection = new ArrayList<Bar>();
            String[] tonesTokens = StringUtils.splitByChar(tokens[4], '€');
            for (int i = 0; i < tonesTokens.length; i++) {
                String melodySerial = tonesTokens[i];
                if (StringUtils.isNotBlank(melodySerial)) {
                    Bar melodyModel = Bar.parse(melodySerial);
                    collection.add(melodyModel);
                }
            }
            // The new list replaces whatever bars the chart held.
            model.bars = collection;

            // The old timing model, if any, is detached from the chart before the new one is
            // attached, so it no longer names this chart as its source.
            TimingModel timingModel = TimingModel.fromSerializedString(tokens[5]);
            if (model.timingModel != null) {
                model.timingModel.setTimingModelSource(null);
            }
            model.timingModel = timingModel;
            // fromSerializedString may return null, and then the chart is left without a timing
            // model.
            if (timingModel != null) {
                model.timingModel.setTimingModelSource(model);
            }

        }

        // Up to six sections means no loop data was written, so the markers fall back to the
        // metronome schedules and the loop count to the user preference; otherwise sections 6 to 8
        // must all be present.
        if (tokens.length <= 6) {
            model.startMarker = MetronomeSettings.DEFAULT_SCHEDULE;
            model.endMarker = MetronomeSettings.ALT_SCHEDULE;
            model.loopCount = Preferences.getInstance().loopCount;
        } else {
            model.startMarker = LoopMarker.fromText(tokens[6]);
            model.endMarker = LoopMarker.fromText(tokens[7]);
            // A non-numeric loop count throws NumberFormatException.
            model.loopCount = Integer.parseInt(tokens[8]);
            // Tempo is optional; without a tenth section the chart keeps its current tempo value.
            if (tokens.length >= 10) {
                model.tempo = Integer.parseInt(tokens[9]);
            }
        }

        return model;
    }

    /**
     * @param serialized tuning, maximum fret span and notes, separated by '¢'
     * @return the {@link ChordCollection} containing the notes, tuning and maximum fret
     *         span
     */
    public static ChordCollection parseFretboardNote(final String serialized) {
        // Blank text yields an empty collection rather than null, so callers get an object to work
        // with.
        if (StringUtils.isBlank(serialized)) {
            return new ChordCollection();
        }
        // Expects the layout noteToString writes, tuning¢maxFretSpan¢grips; fewer than three
        // sections throws ArrayIndexOutOfBoundsException, and a non-numeric fret span throws
        // NumberFormatException.
        String[] tokens = StringUtils.splitByChar(serialized, '¢');

        // tuning
        Tuning tuning = Tuning.parse(tokens[0]);

        // maxFretSpan
        int maxFretSpan = Integer.parseInt(tokens[1]);
        ChordCollection collection = new ChordCollection(tuning, maxFretSpan);

        // notes
        collection.notes = parseNoteList(tokens[2]);

        return collection;
    }

    /**
     * @param notesPart notes
     * @return the notes contained in the given notes part
     */
    public static ArrayList<Grip> parseNoteList(final String notesPart) {
        // Blank entries, and entries that Grip.fromSerializedString turns into null, are
        // dropped. The result can therefore be shorter than the token count.
        String[] notesTokens = StringUtils.splitByChar(notesPart, '€');
        ArrayList<Grip> noteList = new ArrayList<Grip>(notesTokens.length);

        // the notes are parsed twice, only the second list is returned
        for (int i = 0; i < notesTokens.length; i++) {
            String noteSerial = notesTokens[i];
            if (StringUtils.isNotBlank(noteSerial)) {
                Grip melodyModel = Grip.fromSerializedString(noteSerial);
                if (melodyModel != null) {
                    noteList.add(melodyModel);
                }
            }
        }

        String[] melodicTokens = StringUtils.splitByChar(notesPart, '€');
        ArrayList<Grip> melodicNotes = new ArrayList<Grip>(melodicTokens.length);
        for (int i = 0; i < melodicTokens.length; i++) {
            String noteSerial = melodicTokens[i];
            if (StringUtils.isNotBlank(noteSerial)) {
                Grip melodyModel = Grip.fromSerializedString(noteSerial);
                if (melodyModel != null) {
                    melodicNotes.add(melodyModel);
                }
            }
        }
        // A new list is built on each call; e.g. "a€€b" yields at most two grips, because the
        // empty middle token is skipped.
        return melodicNotes;
    }

    /**
     * @param collection
     * @return the formatted serialization of the notes list
     */
    public static String joinNotes(final List<Grip> collection) {
        StringBuilder sb = new StringBuilder();
        // A null or empty list gives an empty string.
        if (NullSafeCollections.isNotEmpty(collection)) {
            for (int i = 0; i < collection.size(); i++) {
                sb.append(collection.get(i).toSerializedString());
                // The separator goes only between entries, so three grips give g1€g2€g3 with no
                // trailing '€'.
                if (i < collection.size() - 1)
                    sb.append('€');
            }
        }
        return sb.toString();
    }

    /**
     * @param serialized
     * @return the integer array parsed from the given string, or an empty array if the string is
     *         blank
     */
    public static int[] parseIntArray(final String serialized) {
        // Blank input returns a zero-length array rather than null.
        if (StringUtils.isBlank(serialized)) {
            return ArrayUtil.EMPTY_INT_ARRAY;
        }

        String[] tokens = StringUtils.splitByChar(serialized, ';');
        int[] intArray = new int[tokens.length];
        for (int i = 0; i < tokens.length; i++) {
            // Every token must be an integer; e.g. "0;4;7" gives {0,4,7}, while a non-numeric
            // token throws NumberFormatException.
            int tone = Integer.parseInt(tokens[i]);
            intArray[i] = tone;
        }
        return intArray;
    }

    /**
     * @param serialized
     * @return the array list of strings parsed from the given object's serialization.
     */
    public static ArrayList<String> parseStringList(final String serialized) {
        ArrayList<String> collection = new ArrayList<String>();
        if (StringUtils.isNotBlank(serialized)) {
            // Tokens are added without trimming or filtering, so "a;b" gives [a, b].
            String[] tokens = StringUtils.splitByChar(serialized, ';');
            for (String string : tokens) {
                collection.add(string);
            }
        }
        return collection;
    }

    /**
     * @param serialized
     * @return the map created from the given serialization of strings, formatted "key=value" and
     *         separated by a semicolon.
     */
    public static HashMap<String, String> parseStringMap(final String serialized) {
        HashMap<String, String> stringMap = new HashMap<String, String>();
        if (StringUtils.isNotBlank(serialized)) {
            String[] tokens = StringUtils.splitByChar(serialized, ';');
            for (String token : tokens) {
                int equalIndex = token.indexOf('=');
                // Tokens with no '=' or with '=' first are skipped, and only the first '=' splits,
                // so "k=a=b" maps k to "a=b"; a repeated key keeps its last value, and the
                // trailing ';' mapToString writes is harmless.
                if (equalIndex > 0) {
                    stringMap.put(token.substring(0, equalIndex), token.substring(equalIndex + 1));
                }
            }
        }
        return stringMap;
    }

    /**
     * @param serialized
     * @return the timing info parsed from the given string, or an empty timing info if a blank
     *         string was given
     */
    public static TimingInfo parseTimingInfo(final String serialized) {
        TimingInfo timingInfo = new TimingInfo();
        if (StringUtils.isNotBlank(serialized)) {

            // tokens[0] is the v1 marker timingToString writes and is not checked; e.g.
            // "v1;1500;2;3" gives time 1500, bar 2 and beat 3.
            String[] tokens = StringUtils.splitByChar(serialized, ';');
            timingInfo.time = Long.valueOf(tokens[1]);
            timingInfo.bar = Integer.parseInt(tokens[2]);
            timingInfo.beat = Integer.parseInt(tokens[3]);
        }

        return timingInfo;
    }

    public static PracticeModel parsePracticeModel(final String serialized) {
        PracticeModel practiceModel = null;
        if (StringUtils.isBlank(serialized)) {
            // Blank text gives a fresh MultiNote practice model instead of null.
            practiceModel = PracticeModelFactory.create(PracticeModelType.MultiNote);
        } else {
            Gson g = JsonUtil.createGson();
            // The JSON is the PracticeModelObject that practiceModelToString writes; its timing
            // model and tuning are strings that are decoded by their own parsers below.
            PracticeModelObject modelObject = g.fromJson(serialized, PracticeModelObject.class);
            // The factory picks the concrete model for the stored type; the type field is then set
            // again and announced through firePropertyChange, so listeners receive the old and new
            // values.
            practiceModel = PracticeModelFactory.create(modelObject.getPracticeModelType());
            practiceModel.setPracticeDirection(modelObject.getPracticeDirection());
            PracticeModelType practiceModelType = modelObject.getPracticeModelType();
            PracticeModelType oldPracticeModelType = practiceModel.practiceModelType;
            practiceModel.practiceModelType = practiceModelType;
            practiceModel.firePropertyChange("practiceModelType", oldPracticeModelType, practiceModelType);
            practiceModel.name = modelObject.getName();
            TimingModel timingModel = TimingModel.fromSerializedString(modelObject.getTimingModel());
            TimingModel oldTimingModel = practiceModel.timingModel;
            practiceModel.timingModel = timingModel;
            // initTimingModel runs after the new timing model is assigned and before listeners are
            // told of the change.
            practiceModel.initTimingModel();
            practiceModel.firePropertyChange("timingModel", oldTimingModel, timingModel);
            Tuning tuning = Tuning.parse(modelObject.getTuning());
            Tuning oldTuning = practiceModel.tuning;
            practiceModel.tuning = tuning;
            practiceModel.firePropertyChange("tuning", oldTuning, tuning);
            // The multi-note content is restored last, after the type, timing model and tuning are
            // in place.
            practiceModel.setMultiNotesFromString(modelObject.getSpecial());
        }
        return practiceModel;
    }

    /**
     * @param chordInstance
     * @return the given {@link Chord} serialized, or a blank string if the given chord
     *         instance is null
     */
    public static String chordInstanceToString(final ChordDef chordInstance) {
        String serial = "";
        if (chordInstance != null) {
            // Without a custom name, the short form base;variation;bass is written, which
            // parseChordInstance reads in its branch without v1.
            if (StringUtils.isBlank(chordInstance.customName)) {
                Variation variation = ChordVariations.getVariation(chordInstance.variationName);
                serial = chordInstance.baseTone + SerializationUtil.SEMICOLON + chordInstance.variationName + SerializationUtil.SEMICOLON
                        + chordInstance.bassTone;
                // Tones are appended only when the variation name is not a known variation, since
                // a known name alone is enough to rebuild it; e.g. base 0, unknown variation X
                // with tones {0,4,7} and bass 0 gives "0;X;0;0;4;7".
                if (variation == null) {
                    serial += SerializationUtil.SEMICOLON + SerializationUtil.intArrayToString(chordInstance.variation.getTones());
                }
            } else {
                Variation variation = ChordVariations.getVariation(chordInstance.variationName);
                // With a custom name, the v1 form is written with the name as the fifth field, so
                // parseChordInstance can tell the two layouts apart by their first token.
                serial = "v1" + SerializationUtil.SEMICOLON + chordInstance.baseTone + SerializationUtil.SEMICOLON + chordInstance.variationName
                        + SerializationUtil.SEMICOLON + chordInstance.bassTone + SerializationUtil.SEMICOLON + (chordInstance.customName != null ? chordInstance.customName : "");
                if (variation == null) {
                    serial += SerializationUtil.SEMICOLON + SerializationUtil.intArrayToString(chordInstance.variation.getTones());
                }
            }
        }
        return serial;
    }

    /**
     * @param persistable
     * @return the serialized note collection
     */
    public static String noteToString(final Persistable persistable) {
        // The cast requires the Persistable to be a ChordCollection; any other type throws
        // ClassCastException.
        ChordCollection model = (ChordCollection) persistable;
        // This is the '¢' layout parseFretboardNote reads: tuning, maximum fret span, then the
        // '€'-joined grips.
        String noteStr = model.tuning.toSerialized() + "¢"
                + Integer.valueOf(model.maxFretSpan) + "¢"
                + SerializationUtil.joinNotes(model.getNotes());
        return noteStr;
    }

    /**
     * @param practiceModel
     * @return the serialized {@link TimingInfo}
     */
    public static String timingToString(final TimingInfo practiceModel) {
        // The v1 marker comes first so the fields match parseTimingInfo, which reads time, bar and
        // beat from tokens 1 to 3.
        String timingStr = "v1" + SerializationUtil.SEMICOLON + practiceModel.time + SerializationUtil.SEMICOLON
                + practiceModel.bar + SerializationUtil.SEMICOLON
                + practiceModel.beat;
        return timingStr;
    }

    /**
     * @param practiceModel
     * @return the serialized {@link PracticeModel}
     */
    public static String practiceModelToString(final PracticeModel practiceModel) {
        if (practiceModel == null) {
            // An empty string is what parsePracticeModel turns into a default MultiNote model, so
            // a null model does not come back as null.
            return "";
        }
        PracticeModelObject modelObject = new PracticeModelObject();
        modelObject.setPracticeDirection(practiceModel.getPracticeDirection());
        modelObject.setPracticeModelType(practiceModel.practiceModelType);
        modelObject.setName(practiceModel.name);
        // initTimingModel runs before timingModel is read, so the written value reflects its
        // result; a null timing model is stored as an empty string.
        practiceModel.initTimingModel();
        TimingModel timingModel = practiceModel.timingModel;
        modelObject.setTimingModel(timingModel != null ? timingModel.toSerializedString() : "");
        // The tuning must not be null here, as toSerialized is called on it without a check.
        modelObject.setTuning(practiceModel.tuning.toSerialized());
        modelObject.setSpecial(practiceModel.getSerializedNotes());
        Gson g = JsonUtil.createGson();
        return g.toJson(modelObject, PracticeModelObject.class);
    }

    /**
     * @param stringMap
     * @return the serialized map by using "key=value".
     */
    @SuppressWarnings("rawtypes")
    public static String mapToString(final HashMap stringMap) {
        StringBuilder stringMapBuilder = new StringBuilder();
        // The raw HashMap is read as String entries; a key or value that is not a String throws
        // ClassCastException when it is read.
        for (Map.Entry<String, String> entry : ((Set<Map.Entry<String, String>>) stringMap.entrySet())) {
            stringMapBuilder.append(entry.getKey());
            stringMapBuilder.append('=');
            stringMapBuilder.append(entry.getValue());
            // Every entry, the last included, ends with ';', so {a=1} gives "a=1;"; the entry
            // order follows HashMap iteration and is not predictable.
            stringMapBuilder.append(';');
        }
        return stringMapBuilder.toString();
    }

    /**
     * @param tones
     * @return the tones serialized to an array string
     */
    public static String intArrayToString(final int[] tones) {
        if (tones == null) {
            // An empty string reads back through parseIntArray as a zero-length array, not as
            // null.
            return "";
        }
        StringBuilder notesBuilder = new StringBuilder();
        for (int i = 0; i < tones.length; i++) {
            notesBuilder.append(tones[i]);
            // e.g. {0,4,7} gives "0;4;7" with no trailing separator.
            if (i < tones.length - 1) {
                notesBuilder.append(SerializationUtil.SEMICOLON);
            }
        }
        return notesBuilder.toString();
    }

    /**
     * @param stringText
     * @return the array of tones from the notes string.
     */
    public static int[] parseNotes(final String stringText) {
        if (StringUtils.isBlank(stringText)) {
            return ArrayUtil.EMPTY_INT_ARRAY;
        }
        // note names are only parsed if the text contains a letter
        for (int c = 0; c < stringText.length(); c++) {
            // When no character is a letter, the loop ends and the text is read below as plain
            // semicolon-separated integers.
            if (Character.isLetter(stringText.charAt(c))) {
                String[] notes = StringUtils.splitByChar(stringText, ';');
                int[] parsedNotes = new int[notes.length];
                for (int i = 0; i < notes.length; i++) {
                    String noteText = notes[i];
                    // MIN_VALUE marks that the token has no leading octave digit.
                    int octaveInt = Integer.MIN_VALUE;
                    int baseOffset = 0;
                    try {
                        // A leading digit is taken as the octave, e.g. "3C" has octave 3 and note
                        // text "C"; if the first character is not a digit, baseOffset stays 0 and
                        // the whole token is the note name.
                        octaveInt = Integer.parseInt(noteText.substring(0, 1));
                        baseOffset = 1;
                    } catch (Exception e) {
                        // no leading octave
                    }
                    String noteStr = noteText.substring(baseOffset);
                    int newNote = -1;
                    // A one-character name is parsed directly; if the second character is a sharp
                    // or flat sign it joins the first to form the name, and any other trailing
                    // text is not used.
                    if (noteStr.length() == 1) {
                        newNote = NoteNames.parseNote(noteStr, true);
                    } else if ('#' == noteStr.charAt(1) || '♯' == noteStr.charAt(1)
                            || 'b' == noteStr.charAt(1) || '♭' == noteStr.charAt(1)) {
                        newNote = NoteNames.parseNote(noteStr.substring(0, 2), true);
                        noteStr.substring(2);
                    } else {
                        newNote = NoteNames.parseNote(noteStr.substring(0, 1), true);
                        noteStr.substring(1);
                    }
                    if (octaveInt != Integer.MIN_VALUE) {
                        // With an octave digit, the note is raised 12 semitones per octave, e.g.
                        // octave 3 adds 36.
                        newNote += 12 * octaveInt;
                    } else {
                        if (i > 0) {
                            // Without an octave digit, each note is raised by octaves until it is
                            // above the previous result; e.g. if the previous note came out as 4
                            // and this name parses to 0, it becomes 12.
                            while (newNote <= parsedNotes[i - 1]) {
                                newNote += 12;
                            }
                        }
                    }
                    parsedNotes[i] = newNote;
                }
                return parsedNotes;
            }
        }
        return parseIntArray(stringText);
    }

}
