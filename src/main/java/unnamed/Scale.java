package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A scale: a root pitch class (0 = C ... 11 = B) and a scale type (ItemInfo) whose steps give the
 * semitones between its degrees. Immutable: a new root or type means a new Scale.
 *
 * The callers come from several naming versions, so the root and the type are also reachable
 * under their other names (baseTone, rootIndex, rootNote, rootPitch, rootTone; type, scaleType,
 * definition); all of them hold the same values.
 */
public final class Scale {

    /** Spelling of the twelve pitch classes for a root, as the scale's title names it (ChordNames.names). */
    public static final String[] ROOT_NAMES = { "C", "C#", "D", "Eb", "E", "F", "F#", "G", "Ab", "A", "Bb", "B" };

    /** Note letters from C and the pitch class of each natural note. */
    public static final String LETTERS = "CDEFGAB";
    public static final int[] NATURAL_PITCHES = { 0, 2, 4, 5, 7, 9, 11 };

    public final int root;
    public final int baseTone;
    public final int rootIndex;
    public final int rootNote;
    public final int rootPitch;
    public final int rootTone;

    public final ItemInfo info;
    public final ItemInfo type;
    public final ItemInfo scaleType;
    public final ItemInfo definition;

    /**
     * Semitones of each degree above the root, the octave included: major gives
     * {0, 2, 4, 5, 7, 9, 11, 12}.
     */
    public final int[] intervals;

    /** Semitones of the same degrees counted from C: the root plus each interval. */
    public final int[] degrees;

    /** The semitone steps between the degrees, as the type gives them (first entry 0). */
    public final int[] steps;

    /** The degrees as pitch classes (0-11), in scale order; the octave is left out. */
    public final ArrayList<Integer> tones;
    public final ArrayList<Integer> notes;

    /** Spelled note names of the degrees, one letter a degree where the type allows it. */
    public final String[] names;
    public final String[] noteNames;
    public final String[] toneNames;

    public Scale(int root, ItemInfo info) {
        int r = wrap(root);
        this.root = r;
        this.baseTone = r;
        this.rootIndex = r;
        this.rootNote = r;
        this.rootPitch = r;
        this.rootTone = r;
        this.info = info;
        this.type = info;
        this.scaleType = info;
        this.definition = info;
        this.steps = info.steps;
        int[] iv = new int[info.steps.length];
        int sum = 0;
        for (int i = 0; i < iv.length; i++) {
            sum += info.steps[i];
            iv[i] = sum;
        }
        this.intervals = iv;
        this.degrees = new int[iv.length];
        for (int i = 0; i < iv.length; i++) {
            this.degrees[i] = r + iv[i];
        }
        this.tones = new ArrayList<Integer>();
        for (int i = 0; i < iv.length; i++) {
            Integer pc = Integer.valueOf(wrap(r + iv[i]));
            if (!this.tones.contains(pc)) {
                this.tones.add(pc);
            }
        }
        this.notes = this.tones;
        this.names = spell(r, info);
        this.noteNames = this.names;
        this.toneNames = this.names;
    }

    /** A scale type given by its internal name ("major", "minorPentatonic"...); unknown names give major. */
    public Scale(int root, String typeName) {
        this(root, ItemInfo.findScale(typeName));
    }

    public static int wrap(int tone) {
        return ((tone % 12) + 12) % 12;
    }

    /**
     * Spells each degree from the root's letter: degree d takes the letter d - 1 steps above the
     * root letter, and the sharps or flats that bring that letter to the degree's pitch.
     * A degree more than two semitones from its letter keeps the plain root-based name.
     */
    public static String[] spell(int root, ItemInfo info) {
        String rootName = ROOT_NAMES[wrap(root)];
        int rootLetter = LETTERS.indexOf(rootName.charAt(0));
        String[] result = new String[info.steps.length];
        int semitone = root;
        for (int i = 0; i < result.length; i++) {
            semitone += info.steps[i];
            int degree = info.degrees != null && i < info.degrees.length ? info.degrees[i] : i + 1;
            int letter = (rootLetter + degree - 1) % 7;
            int diff = wrap(semitone - NATURAL_PITCHES[letter]);
            if (diff > 6) {
                diff -= 12;
            }
            if (diff > 2 || diff < -2) {
                result[i] = ROOT_NAMES[wrap(semitone)];
                continue;
            }
            StringBuilder sb = new StringBuilder().append(LETTERS.charAt(letter));
            for (int k = 0; k < diff; k++) {
                sb.append('#');
            }
            for (int k = 0; k > diff; k--) {
                sb.append('b');
            }
            result[i] = sb.toString();
        }
        return result;
    }

    public int getRoot() {
        return root;
    }

    /** The root as spelled for this scale, e.g. "Bb". */
    public String getRootName() {
        return names.length > 0 ? names[0] : ROOT_NAMES[root];
    }

    /** Root and type, e.g. "G Major". */
    public String getName() {
        return getRootName() + " " + info.displayName;
    }

    /** getName with the root in the chosen notation (Western, Solfege, Nashville). */
    public String getDisplayName() {
        return NoteNotation.toDisplayName(getRootName()) + " " + info.displayName;
    }

    public String getTitle() {
        return getDisplayName();
    }

    /** The stored form "root;type", e.g. "7;major"; TextFormatter.parseScale reads it back. */
    public String getKey() {
        return root + ";" + info.internalName;
    }

    /** Number of distinct degrees, the octave not counted. */
    public int size() {
        return tones.size();
    }

    /** Semitones of the given degree (0-based) above the root; degrees past the top wrap into the next octave. */
    public int intervalAt(int index) {
        int n = size();
        int octave = Math.floorDiv(index, n);
        return intervals[Math.floorMod(index, n)] + 12 * octave;
    }

    /** Semitone (counted from C) of the given 0-based degree. */
    public int getTone(int index) {
        return root + intervalAt(index);
    }

    public int getSemitone(int index) {
        return getTone(index);
    }

    public int getOffset(int index) {
        return getTone(index);
    }

    /** The spelled name of a pitch of the scale; a pitch outside it gets the root-based name. */
    public String getToneName(int tone) {
        int pc = wrap(tone);
        for (int i = 0; i < names.length; i++) {
            if (wrap(root + intervals[i]) == pc) {
                return names[i];
            }
        }
        return ROOT_NAMES[pc];
    }

    /** The degrees as numbers with their accidentals ("1", "2", "3b", ...), as the type names them. */
    public String[] getDegreeNames() {
        return info.noteNames();
    }

    /** Spelled name of the given 0-based degree. */
    public String getNoteName(int index) {
        return names[Math.floorMod(index, size())];
    }

    /**
     * The accidental of the given degree's spelled name (the tones drawn run up the scale and,
     * past its top, down again, so an index past the last degree counts back).
     */
    public Accidental getNoteAt(int index) {
        int n = names.length;
        int i = index < n ? index : Math.max(0, 2 * n - 2 - index);
        String name = names[i];
        int count = name.length() - 1;
        if (count == 0) {
            return Accidental.non;
        }
        int ordinal = name.charAt(1) == '#' ? Accidental.non.ordinal() + count : Accidental.non.ordinal() - count;
        return Accidental.values()[Math.max(0, Math.min(Accidental.values().length - 1, ordinal))];
    }

    /** Whether the note (any octave) is one of the scale's pitch classes. */
    public boolean contains(int note) {
        return tones.contains(Integer.valueOf(wrap(note)));
    }

    public boolean containsNote(int note) {
        return contains(note);
    }

    public boolean isInScale(int note) {
        return contains(note);
    }

    /** 1-based degree of the note (any octave), or -1 when the note is not in the scale. */
    public int degreeIndexOf(int note) {
        int i = tones.indexOf(Integer.valueOf(wrap(note)));
        return i < 0 ? -1 : i + 1;
    }

    /** 1-based degree of the note, or -1. */
    public int getDegree(int note) {
        return degreeIndexOf(note);
    }

    /** 1-based degree that lies the given number of semitones above the root, or null. */
    public Integer degreeForInterval(int semitones) {
        int i = degreeIndexOf(root + semitones);
        return i < 0 ? null : Integer.valueOf(i);
    }

    public Integer degreeOf(Integer semitones) {
        return semitones == null ? null : degreeForInterval(semitones.intValue());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Scale)) {
            return false;
        }
        Scale other = (Scale) o;
        return root == other.root && info.equals(other.info);
    }

    @Override
    public int hashCode() {
        return root * 31 + info.hashCode();
    }

    @Override
    public String toString() {
        return getName() + " " + Arrays.toString(names);
    }
}
