package unnamed;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Note names and the arithmetic of tones. A tone is a MIDI-style number: 0 is C, each step a
 * semitone, the octave is tone / 12 and the pitch class tone mod 12 (A4 = 69 = 440 Hz).
 */
public abstract class NoteNames {

    public static final String[] NAMES = { "C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B" };

    public static final String[] namesSharp = NAMES;

    public static final String[] namesFlat = { "C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B" };

    /** The usual mixed spelling of the black keys */
    public static final String[] namesPlain = { "C", "C#", "D", "Eb", "E", "F", "F#", "G", "Ab", "A", "Bb", "B" };

    /** The user's own spelling of the 12 tones, read by name set 2 */
    public static final String[] accidentals = namesPlain.clone();

    /** The name set in use */
    public static String[] currentNames = namesPlain;

    /** Display names with octave, built on demand */
    public static String[] cachedNames;

    /** German names: B is written H and Bb is written B */
    public static boolean germanNames;

    public static double a4Frequency = 440.0;

    /** Sharp names over three octaves, so that a tone plus a few steps can be read directly */
    public static final String[] sharpNames = repeat(NAMES, 3);

    public static final String[] names = sharpNames;

    /** The seven letters over two octaves */
    public static final String[] flatNames = { "C", "D", "E", "F", "G", "A", "B", "C", "D", "E", "F", "G", "A", "B" };

    public static final String[] noteNames = { "C", "D", "E", "F", "G", "A", "B" };

    /** Every spelling of the 12 tones with at most one accidental */
    public static final String[] TONE_NAMES = { "C", "C#", "Db", "D", "D#", "Eb", "E", "F", "F#", "Gb", "G", "G#",
            "Ab", "A", "A#", "Bb", "B" };

    /** Degree of the letter a tone is spelt with (sharp spelling), over two octaves */
    public static final int[] pitchClasses = { 1, 1, 2, 2, 3, 4, 4, 5, 5, 6, 6, 7, 8, 8, 9, 9, 10, 11, 11, 12, 12,
            13, 13, 14 };

    /** Degree a chord tone takes for its distance from the root in semitones, over three octaves */
    public static final int[] degreeNumbers = { 1, 2, 2, 3, 3, 4, 5, 5, 5, 6, 7, 7, 8, 9, 9, 9, 10, 11, 11, 12,
            13, 13, 14, 14, 15, 16, 16, 17, 17, 18, 19, 19, 19, 20, 21, 21 };

    /** Semitones of the natural degree, index = degree (1 = root) */
    public static final int[] noteOffsets = { 0, 0, 2, 4, 5, 7, 9, 11, 12, 14, 16, 17, 19, 21, 23, 24, 26, 28, 29,
            31, 33, 35 };

    /** Interval label for a distance in semitones from the root */
    public static final String[] degreeLabels = { "1", "b2", "2", "b3", "3", "4", "b5", "5", "#5", "6", "b7", "7" };

    public static final String[] intervalNames = { "1", "b2", "2", "b3", "3", "4", "b5", "5", "#5", "6", "b7", "7",
            "8", "b9", "9", "#9", "10", "11", "#11", "12", "b13", "13", "b14", "14", "15", "b16", "16", "b17", "17",
            "18", "#18", "19", "b20", "20", "b21", "21" };

    public static final String[] DIGITS = { "1", "2", "3", "4", "5", "6", "7" };

    public static final String[] degreeNames = { "I", "II", "III", "IV", "V", "VI", "VII" };

    private static final int[] LETTER_TONES = { 0, 2, 4, 5, 7, 9, 11 };

    private static final String LETTERS = "CDEFGAB";

    private static String[] repeat(String[] array, int times) {
        String[] result = new String[array.length * times];
        for (int i = 0; i < result.length; i++) {
            result[i] = array[i % array.length];
        }
        return result;
    }

    // ---- pitch classes ---------------------------------------------------------------------

    public static int wrapTone(int tone) {
        return Math.floorMod(tone, 12);
    }

    public static int normalize(int tone) {
        return wrapTone(tone);
    }

    public static int normalizeTone(int tone) {
        return wrapTone(tone);
    }

    public static int normalizeInterval(int interval) {
        return wrapTone(interval);
    }

    public static int pitchClass(int tone) {
        return wrapTone(tone);
    }

    public static int toPitchClass(int tone) {
        return wrapTone(tone);
    }

    public static int toSemitone(int tone) {
        return wrapTone(tone);
    }

    public static int toTone(int tone) {
        return wrapTone(tone);
    }

    public static int toNote(int tone) {
        return wrapTone(tone);
    }

    /** The tone of a pitch class in an octave */
    public static int toNote(int pitchClass, int octave) {
        return wrapTone(pitchClass) + octave * 12;
    }

    public static int pianoKey(int pitchClass, int octave) {
        return toNote(pitchClass, octave);
    }

    /** The tone a number of semitones above a base, as pitch class */
    public static int toValue(int baseNote, int semitones) {
        return wrapTone(baseNote + semitones);
    }

    public static int getOctave(int tone) {
        return Math.floorDiv(tone, 12);
    }

    public static boolean isSameTone(int tone1, int tone2) {
        return wrapTone(tone1) == wrapTone(tone2);
    }

    public static boolean isSameNote(int tone1, int tone2) {
        return isSameTone(tone1, tone2);
    }

    public static boolean isSamePitchClass(int tone1, int tone2) {
        return isSameTone(tone1, tone2);
    }

    public static boolean matchesPitch(int tone1, int tone2) {
        return isSameTone(tone1, tone2);
    }

    public static boolean matchesNote(int tone1, int tone2) {
        return isSameTone(tone1, tone2);
    }

    public static boolean isDifferent(int tone1, int tone2) {
        return !isSameTone(tone1, tone2);
    }

    public static boolean isBlackKey(int tone) {
        switch (wrapTone(tone)) {
            case 1:
            case 3:
            case 6:
            case 8:
            case 10:
                return true;
            default:
                return false;
        }
    }

    public static boolean isAccidental(int tone) {
        return isBlackKey(tone);
    }

    /** A black key has a sharp and a flat name */
    public static boolean hasVariant(int tone) {
        return isBlackKey(tone);
    }

    /** Each tone reduced to its pitch class, same order and length */
    public static int[] toPitchClasses(int[] tones) {
        if (tones == null) {
            return null;
        }
        int[] result = new int[tones.length];
        for (int i = 0; i < tones.length; i++) {
            result[i] = wrapTone(tones[i]);
        }
        return result;
    }

    /** The distinct pitch classes of the tones, ascending */
    public static int[] normalize(int[] tones) {
        if (tones == null) {
            return null;
        }
        TreeSet<Integer> set = new TreeSet<>();
        for (int tone : tones) {
            set.add(wrapTone(tone));
        }
        int[] result = new int[set.size()];
        int i = 0;
        for (Integer tone : set) {
            result[i++] = tone;
        }
        return result;
    }

    public static int[] normalizeNotes(int[] tones) {
        return normalize(tones);
    }

    public static Set<Integer> toSet(int[] tones) {
        HashSet<Integer> set = new HashSet<>();
        if (tones != null) {
            for (int tone : tones) {
                set.add(wrapTone(tone));
            }
        }
        return set;
    }

    /** Sorts the tones in place, lowest first */
    public static void sortNotes(int[] tones) {
        if (tones != null) {
            Arrays.sort(tones);
        }
    }

    /** A sorted copy of the tones */
    public static int[] sortTones(int[] tones) {
        if (tones == null) {
            return null;
        }
        int[] copy = tones.clone();
        Arrays.sort(copy);
        return copy;
    }

    /** The tones of a chord as they sound: each tone at or above the one before */
    public static int[] getNotes(int[] tones) {
        if (tones == null) {
            return new int[0];
        }
        int[] result = tones.clone();
        for (int i = 1; i < result.length; i++) {
            while (result[i] < result[i - 1]) {
                result[i] += 12;
            }
        }
        return result;
    }

    /** A copy of the frets, null when there are none */
    public static int[] toNotes(int[] frets) {
        if (frets == null || frets.length == 0) {
            return null;
        }
        return frets.clone();
    }

    /**
     * Semitones from startTone until whiteKeys white keys are passed, running on over black keys
     * so that the result lands on a white key.
     */
    public static int offsetKeys(int startTone, int whiteKeys) {
        int tone = startTone;
        int count = 0;
        while (count < whiteKeys) {
            if (!isBlackKey(tone)) {
                count++;
            }
            tone++;
        }
        while (isBlackKey(tone)) {
            tone++;
        }
        return tone - startTone;
    }

    // ---- names ------------------------------------------------------------------------------

    /** Chooses the name set: 0 plain, 1 sharps, 3 flats, any other the user's own */
    public static void selectNames(int mode) {
        currentNames = defaultNames(mode);
        cachedNames = null;
    }

    /**
     * Takes up the settings' note name type again after its names changed; type 3, the one the
     * settings keep, is the user's own spelling of the black keys (accidentals).
     */
    public static void refresh(int type) {
        currentNames = type == 3 ? accidentals : defaultNames(type);
        cachedNames = null;
    }

    public static String[] defaultNames(int mode) {
        switch (mode) {
            case 0:
                return namesPlain;
            case 1:
                return namesSharp;
            case 3:
                return namesFlat;
            default:
                return accidentals;
        }
    }

    /** The name of the tone's pitch class in the name set in use */
    public static String getName(int tone) {
        String name = currentNames[wrapTone(tone)];
        if (germanNames) {
            if ("B".equals(name)) {
                return "H";
            }
            if ("Bb".equals(name)) {
                return "B";
            }
        }
        return name;
    }

    public static String getNoteName(int tone) {
        return getName(tone);
    }

    public static String nameOf(int tone) {
        return getName(tone);
    }

    public static String noteName(int tone) {
        return getName(tone);
    }

    public static String toName(Integer tone) {
        return tone == null ? "" : getName(tone);
    }

    /** The name with its octave, e.g. 60 gives "C5" */
    public static String getLocalizedName(int tone) {
        if (cachedNames == null) {
            String[] all = new String[128];
            for (int i = 0; i < all.length; i++) {
                all[i] = getName(i) + getOctave(i);
            }
            cachedNames = all;
        }
        if (tone >= 0 && tone < cachedNames.length) {
            return cachedNames[tone];
        }
        return getName(tone) + getOctave(tone);
    }

    /** The names with octave of all tones, indexed by tone (the wheels of a custom tuning) */
    public static String[] getDefault() {
        getLocalizedName(0);
        return cachedNames;
    }

    /** The sharp (variant 0, 1) or flat (variant 2 and more) name of a tone */
    public static String getVariantName(int tone, int variant) {
        return variant < 2 ? namesSharp[wrapTone(tone)] : namesFlat[wrapTone(tone)];
    }

    /** A chord code holds the root in its lowest 4 bits and, from bit 8, the bass */
    public static String noteAt(int code, int position) {
        return nameOf((code >> (position * 4)) & 0xF);
    }

    public static boolean hasBass(int code) {
        return (code >> 8) != 0;
    }

    public static String format(int code) {
        String name = noteAt(code, 0);
        if (hasBass(code)) {
            return name + "/" + noteAt(code, 2);
        }
        return name;
    }

    public static int indexOf(String name) {
        for (int i = 0; i < TONE_NAMES.length; i++) {
            if (TONE_NAMES[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The pitch class of a name: a letter C to G (H for B when German names are allowed),
     * followed by any number of '#' and 'b'. -1 for anything else.
     */
    public static int parseNote(String name, boolean allowGerman) {
        if (name == null) {
            return -1;
        }
        name = name.trim();
        if (name.isEmpty()) {
            return -1;
        }
        char letter = Character.toUpperCase(name.charAt(0));
        int tone;
        int index = LETTERS.indexOf(letter);
        if (index >= 0) {
            tone = LETTER_TONES[index];
        } else if (letter == 'H' && allowGerman) {
            tone = 11;
        } else {
            return -1;
        }
        for (int i = 1; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '#' || c == '\u266f') {
                tone++;
            } else if (c == 'b' || c == '\u266d') {
                tone--;
            } else {
                return -1;
            }
        }
        return wrapTone(tone);
    }

    public static int parseNumber(String name, boolean allowGerman) {
        return parseNote(name, allowGerman);
    }

    public static int getNoteIndex(String name, boolean allowGerman) {
        return parseNote(name, allowGerman);
    }

    /** The nearest tone to a frequency in Hz */
    public static int getNoteNumber(double frequency) {
        return (int) Math.round(69 + 12 * (Math.log(frequency / a4Frequency) / Math.log(2)));
    }

    public static int getNoteIndex(Double frequency) {
        return getNoteNumber(frequency);
    }

    public static int noteIndex(Double frequency) {
        return getNoteNumber(frequency);
    }

    public static int toNoteIndex(Double frequency) {
        return getNoteNumber(frequency);
    }

    /** The frequency of a tone in Hz, equal temperament */
    public static double getFrequency(int tone) {
        return a4Frequency * Math.pow(2, (tone - 69) / 12.0);
    }

    /** The other spelling of a name: sharps become flats and the other way round */
    public static String convertAccidental(String name) {
        int tone = parseNote(name, false);
        if (tone < 0) {
            return name;
        }
        return name.indexOf('#') >= 0 || name.indexOf('\u266f') >= 0 ? namesFlat[tone] : namesSharp[tone];
    }

    /** A name with too many accidentals respelt with the names in use */
    public static String shorten(String name) {
        int tone = parseNote(name, false);
        return tone < 0 ? name : getName(tone);
    }

    /** The letter a number of letter steps above the given one */
    public static String shiftNoteLetter(int steps, String letter) {
        int index = LETTERS.indexOf(Character.toUpperCase(letter.charAt(0)));
        if (index < 0) {
            return letter;
        }
        return String.valueOf(LETTERS.charAt(Math.floorMod(index + steps, 7)));
    }

    /** Letter steps from the first name's letter up to the second's, 0 to 6 */
    public static int getDistance(String from, String to) {
        int a = LETTERS.indexOf(Character.toUpperCase(from.charAt(0)));
        int b = LETTERS.indexOf(Character.toUpperCase(to.charAt(0)));
        return Math.floorMod(b - a, 7);
    }

    /**
     * The 12 names for a list of the five black-key names separated by ';' (e.g.
     * "Db;Eb;F#;Ab;Bb"); missing entries keep the plain name.
     */
    public static String[] parseNames(String blackKeyNames) {
        String[] result = namesPlain.clone();
        if (blackKeyNames == null) {
            return result;
        }
        String[] parts = blackKeyNames.split(";");
        int part = 0;
        for (int tone = 0; tone < 12 && part < parts.length; tone++) {
            if (isBlackKey(tone)) {
                String name = parts[part++].trim();
                if (!name.isEmpty()) {
                    result[tone] = name;
                }
            }
        }
        return result;
    }

    public static String[] parseSelection(String blackKeyNames) {
        return parseNames(blackKeyNames);
    }
}
