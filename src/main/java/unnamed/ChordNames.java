package unnamed;

/**
 * Names of chord roots. A pitch class (0 = C ... 11 = B) is named as chords usually are
 * (names: C, C#, D, Eb, ...); rootNames holds every letter with no, one sharp or one flat
 * accidental, the names a root can be written with.
 */
public final class ChordNames {

    public static final String LETTERS = "CDEFGAB";

    /** Pitch class of each natural letter C, D, E, F, G, A, B. */
    public static final int[] LETTER_PITCHES = { 0, 2, 4, 5, 7, 9, 11 };

    /** The usual root name of each pitch class. */
    public static final String[] names = { "C", "C#", "D", "Eb", "E", "F", "F#", "G", "Ab", "A", "Bb", "B" };

    public static final String[] toneNamesComplete = names;

    /** Each letter plain, with a sharp and with a flat: 21 names. */
    public static final String[] rootNames = { "C", "C#", "Cb", "D", "D#", "Db", "E", "E#", "Eb", "F", "F#", "Fb",
            "G", "G#", "Gb", "A", "A#", "Ab", "B", "B#", "Bb" };

    public static final String[] ROOT_NAMES = rootNames;

    /** The pitch class of each root (the key's own tone), by pitch class. */
    public static final int[] baseTones = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };

    /** The letter (0 = C ... 6 = B) each usual root name is written with, by pitch class. */
    public static final int[] baseOffsets = { 0, 0, 1, 2, 2, 3, 3, 4, 5, 5, 6, 6 };

    public static final int[] orderedSemitones = baseOffsets;

    private ChordNames() {
    }

    /**
     * Pitch class of a root name: a letter followed by any number of sharps (#) or flats (b);
     * -1 when the text is no root name.
     */
    public static int getNoteIndex(String name) {
        if (name == null || name.length() == 0) {
            return -1;
        }
        int letter = LETTERS.indexOf(Character.toUpperCase(name.charAt(0)));
        if (letter < 0) {
            return -1;
        }
        int pitch = LETTER_PITCHES[letter];
        for (int i = 1; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c == '#' || c == '\u266f') {
                pitch++;
            } else if (c == 'b' || c == '\u266d') {
                pitch--;
            } else {
                return -1;
            }
        }
        return ((pitch % 12) + 12) % 12;
    }

    public static int indexOf(String name) {
        return getNoteIndex(name);
    }

    public static int toNoteIndex(String name) {
        return getNoteIndex(name);
    }

    public static int toIndex(String name) {
        return getNoteIndex(name);
    }

    /** Position of the name in rootNames, -1 when it is not one of them. */
    public static int indexOfRoot(String name) {
        for (int i = 0; i < rootNames.length; i++) {
            if (rootNames[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The note the given number of semitones above the named note, written with the target
     * letter and the sharps or flats that letter needs (up to two); the usual name when the
     * letter is further away.
     */
    public static String transpose(int distance, String name, String targetLetter) {
        int from = getNoteIndex(name);
        if (from < 0) {
            return name;
        }
        int pitch = ((from + distance) % 12 + 12) % 12;
        int letter = LETTERS.indexOf(targetLetter.charAt(0));
        if (letter < 0) {
            return names[pitch];
        }
        int diff = ((pitch - LETTER_PITCHES[letter]) % 12 + 12) % 12;
        if (diff > 6) {
            diff -= 12;
        }
        if (diff > 2 || diff < -2) {
            return names[pitch];
        }
        StringBuilder sb = new StringBuilder().append(LETTERS.charAt(letter));
        for (int i = 0; i < diff; i++) {
            sb.append('#');
        }
        for (int i = 0; i > diff; i--) {
            sb.append('b');
        }
        return sb.toString();
    }
}
