package unnamed;

import de.ralribex.chords.model.ChordStructure;

/**
 * What the circle of fifths shows: the key (a Scale), the chord picked in it, how many notes the
 * chords of the key have, and the chord names on the circle's three rings.
 *
 * Position i of the circle (0 at the top, clockwise) lies i fifths above C, so its root is
 * 7 * i mod 12. Ring 0 holds the major chords, ring 1 their relative minors (a minor third
 * below) and ring 2 the diminished chords on the leading tone of each major key. The standard
 * names spell the sharp side with sharps and the flat side with flats; the practical names use
 * the spelling most players read (Gb, Ebm, Bbdim rather than F#, D#m, A#dim).
 */
public final class ModelState {

    /** Functions of the degrees, as the codes the view names them by. */
    public static final int DOMINANT = 1;
    public static final int LEADING_TONE = 4;
    public static final int MEDIANT = 5;
    public static final int SUBDOMINANT = 6;
    public static final int SUBMEDIANT = 8;
    public static final int SUPERTONIC = 9;
    public static final int TONIC = 10;

    /** The function of each degree of a seven-note scale, tonic first. */
    public static final int[] DIATONIC_TERMS = { TONIC, SUPERTONIC, MEDIANT, SUBDOMINANT, DOMINANT, SUBMEDIANT, LEADING_TONE };

    public static final String[] STANDARD_MAJOR = { "C", "G", "D", "A", "E", "B", "F#", "Db", "Ab", "Eb", "Bb", "F" };
    public static final String[] STANDARD_MINOR = { "Am", "Em", "Bm", "F#m", "C#m", "G#m", "D#m", "Bbm", "Fm", "Cm", "Gm", "Dm" };
    public static final String[] STANDARD_DIM = { "Bdim", "F#dim", "C#dim", "G#dim", "D#dim", "A#dim", "E#dim", "Cdim", "Gdim", "Ddim", "Adim", "Edim" };
    public static final String[] PRACTICAL_MAJOR = { "C", "G", "D", "A", "E", "B", "Gb", "Db", "Ab", "Eb", "Bb", "F" };
    public static final String[] PRACTICAL_MINOR = { "Am", "Em", "Bm", "F#m", "C#m", "G#m", "Ebm", "Bbm", "Fm", "Cm", "Gm", "Dm" };
    public static final String[] PRACTICAL_DIM = { "Bdim", "F#dim", "C#dim", "G#dim", "D#dim", "Bbdim", "Fdim", "Cdim", "Gdim", "Ddim", "Adim", "Edim" };

    public Scale scale;

    public ChordDef chord;

    public ChordStructure chordStructure = ChordStructure.Triad;

    /** The function code of each degree of the key (see DIATONIC_TERMS). */
    public int[] degrees;

    public final String[][] standardNames = { STANDARD_MAJOR, STANDARD_MINOR, STANDARD_DIM };

    public final String[][] practicalNames = { PRACTICAL_MAJOR, PRACTICAL_MINOR, PRACTICAL_DIM };

    /** The names in use, standardNames or practicalNames. */
    public String[][] activeNames = standardNames;

    /** The staff of the picked chord. */
    public IntPairList staffElements = new IntPairList();

    /** Whether the chord needs the taller staff (more than four notes). */
    public boolean extended;

    /** The key starts as C major; the argument is its root. */
    public ModelState(int root) {
        this.scale = new Scale(root, "major");
        this.degrees = computeDegrees(scale);
    }

    /** Position on the circle of the given pitch class: the number of fifths above C. */
    public static int positionOf(int tone) {
        return (Scale.wrap(tone) * 7) % 12;
    }

    /** Root pitch class of the given circle position. */
    public static int rootAt(int position) {
        return Scale.wrap(position * 7);
    }

    /** The function of each degree; scales without seven degrees get the functions of as many. */
    public static int[] computeDegrees(Scale scale) {
        int count = Math.min(scale.size(), DIATONIC_TERMS.length);
        int[] result = new int[count];
        System.arraycopy(DIATONIC_TERMS, 0, result, 0, count);
        return result;
    }

    /** Sets the key; false when it is the key already shown. */
    public boolean applyScale(Scale newScale) {
        if (newScale == null || newScale.equals(scale)) {
            return false;
        }
        scale = newScale;
        onScaleChanged();
        return true;
    }

    public void onScaleChanged() {
        degrees = computeDegrees(scale);
        refreshChords();
    }

    public void onChordStructureChanged() {
        refreshChords();
    }

    /** Rebuilds the staff of the picked chord. */
    public void refreshChords() {
        int[] tones = chord != null ? chord.getAbsoluteTones() : null;
        IntPairList elements = new IntPairList();
        if (tones != null) {
            for (int tone : tones) {
                elements.add(0, tone);
            }
        }
        staffElements = elements;
        extended = tones != null && tones.length > 4;
    }
}
