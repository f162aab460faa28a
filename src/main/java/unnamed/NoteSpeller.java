package unnamed;

/**
 * Spells a chord tone with a given letter: the letter gets as many sharps or flats as it takes
 * to reach the tone, e.g. a major third above Eb spelt with G is "G", above F# it is "A#".
 */
public abstract class NoteSpeller {

    /**
     * @param interval semitones from the root to the tone
     * @param rootName the root, a letter with accidentals ("Eb", "F#")
     * @param letter the letter the tone is to be written with
     * @return the letter with its accidentals; the root itself when it cannot be read
     */
    public static String spell(int interval, String rootName, String letter) {
        int root = NoteNames.parseNote(rootName, false);
        int natural = NoteNames.parseNote(letter, false);
        if (root < 0 || natural < 0) {
            return rootName;
        }
        int offset = Math.floorMod(root + interval - natural + 6, 12) - 6;
        StringBuilder name = new StringBuilder(letter);
        for (int i = 0; i < Math.abs(offset); i++) {
            name.append(offset > 0 ? '#' : 'b');
        }
        return name.toString();
    }
}
