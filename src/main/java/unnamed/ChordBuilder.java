package unnamed;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;

/**
 * Finds the grips of a chord on a tuning: every string is muted, open or fretted between
 * fretBegin and fretEnd on a tone of the chord, and a grip is kept when
 * <ul>
 * <li>its lowest sounding tone is the chord's bass (the root when the chord has no bass),</li>
 * <li>it sounds every mandatory tone (every tone unless incomplete chords are shown),</li>
 * <li>its fretted frets span at most fretsPerChord frets and need at most maxFingers fingers,</li>
 * <li>it sounds at least as many strings as the setting stores (stringCount is kept as an enum
 * value 1..5 and stored as its ordinal, so the default 5 asks for 4), at most all of them, and</li>
 * <li>it has a muted string between sounding ones only when muted chords are shown, and a barre
 * only when barre chords are shown.</li>
 * </ul>
 * The grips come out easiest first.
 */
public class ChordBuilder {

    /** More grips than this are not looked for */
    public static final int MAX_GRIPS = 500;

    public final ChordVoicing chord;
    public final Tuning tuning;
    public final int fretCount;
    public final int fretBegin;
    public final int fretEnd;
    public final int fretsPerChord;
    public final int maxFingers;
    public final boolean tabLabels;
    public final boolean fretsRight;
    public final boolean showMutedChords;
    public final boolean showBarChords;
    public final boolean showIncompleteChords;
    public final boolean showJumboBarChords;
    public final boolean hideNoStrings;
    public final int stringCount;
    /** A triad state's inversions (a grip sounds one string a tone, lowest on an inversion's first tone) and its strings; null otherwise */
    public int[][] inversions;
    public int firstString, lastString = Integer.MAX_VALUE;

    private int[][] candidates;
    private int[] current;
    private ArrayList<Grip> found;
    private HashSet<Integer> pitchClasses;
    private HashSet<Integer> required;
    private int bassClass;

    public ChordBuilder(ChordVoicing chord, Tuning tuning, int fretCount, int fretBegin, int fretEnd,
            int fretsPerChord, int maxFingers, boolean tabLabels, boolean fretsRight, boolean showMutedChords,
            boolean showBarChords, boolean showIncompleteChords, boolean showJumboBarChords,
            boolean hideNoStrings, int stringCount) {
        this.chord = chord;
        this.tuning = tuning;
        this.fretCount = fretCount;
        this.fretBegin = fretBegin;
        this.fretEnd = fretEnd;
        this.fretsPerChord = fretsPerChord;
        this.maxFingers = maxFingers;
        this.tabLabels = tabLabels;
        this.fretsRight = fretsRight;
        this.showMutedChords = showMutedChords;
        this.showBarChords = showBarChords;
        this.showIncompleteChords = showIncompleteChords;
        this.showJumboBarChords = showJumboBarChords;
        this.hideNoStrings = hideNoStrings;
        this.stringCount = stringCount;
    }

    /** The builder for the chord with the instrument's settings */
    public ChordBuilder(ChordVoicing chord, ChordDisplayState state) {
        this(chord, state.tuning, state.baseFret, state.barreFret, state.startString, state.endString,
                state.stringCount, Boolean.TRUE.equals(state.hammerOn), Boolean.TRUE.equals(state.pullOff),
                Boolean.TRUE.equals(state.bend), Boolean.TRUE.equals(state.vibrato),
                Boolean.TRUE.equals(state.palmMute), Boolean.TRUE.equals(state.tapping),
                Boolean.TRUE.equals(state.harmonic), state.capo);
        this.inversions = state.fingers;
        this.firstString = state.minFret;
        this.lastString = state.maxFret;
    }

    /** The grips found, easiest first, none selected */
    public ChordCollection build() {
        ChordCollection collection = new ChordCollection(tuning, fretsPerChord);
        int strings = tuning.strings.length;
        pitchClasses = new HashSet<>();
        for (int tone : chord.tones) {
            pitchClasses.add(NoteNames.wrapTone(tone));
        }
        required = new HashSet<>();
        for (Integer tone : chord.mandatoryTones) {
            required.add(NoteNames.wrapTone(tone));
        }
        if (!showIncompleteChords) {
            required.addAll(pitchClasses);
        }
        ChordDef def = chord.chord;
        bassClass = NoteNames.wrapTone(def.hasBass() ? def.bassTone : def.baseTone);

        candidates = new int[strings][];
        int lastFret = Math.min(fretEnd, fretCount);
        for (int s = 0; s < strings; s++) {
            ArrayList<Integer> frets = new ArrayList<>();
            frets.add(-1);
            if (s < firstString || s > lastString) {
                candidates[s] = ArrayUtil.toIntArray(frets);
                continue;
            }
            if (pitchClasses.contains(NoteNames.wrapTone(tuning.getPitch(s, 0)))) {
                frets.add(0);
            }
            for (int fret = Math.max(1, fretBegin); fret <= lastFret; fret++) {
                int pitch = tuning.getPitch(s, fret);
                if (pitch >= 0 && fret > tuning.getFretFloor(s) && pitchClasses.contains(NoteNames.wrapTone(pitch))) {
                    frets.add(fret);
                }
            }
            candidates[s] = ArrayUtil.toIntArray(frets);
        }
        current = new int[strings];
        found = new ArrayList<>();
        search(0, Integer.MAX_VALUE, Integer.MIN_VALUE);
        found.sort(Comparator.comparingInt(Grip::getDifficulty).thenComparingInt(ChordBuilder::lowestFret));
        collection.grips.addAll(found);
        return collection;
    }

    private static int lowestFret(Grip grip) {
        int lowest = Integer.MAX_VALUE;
        for (int fret : grip.frets) {
            if (fret > 0) {
                lowest = Math.min(lowest, fret);
            }
        }
        return lowest;
    }

    private void search(int string, int minFret, int maxFret) {
        if (found.size() >= MAX_GRIPS) {
            return;
        }
        if (string == current.length) {
            check();
            return;
        }
        for (int fret : candidates[string]) {
            int min = minFret;
            int max = maxFret;
            if (fret > 0) {
                min = Math.min(min, fret);
                max = Math.max(max, fret);
                if (max - min + 1 > fretsPerChord) {
                    continue;
                }
            }
            current[string] = fret;
            search(string + 1, min, max);
        }
    }

    private void check() {
        int sounding = 0;
        int lowestPitch = Integer.MAX_VALUE;
        HashSet<Integer> sounded = new HashSet<>();
        for (int s = 0; s < current.length; s++) {
            if (current[s] >= 0) {
                int pitch = tuning.getPitch(s, current[s]);
                sounding++;
                lowestPitch = Math.min(lowestPitch, pitch);
                sounded.add(NoteNames.wrapTone(pitch));
            }
        }
        if (sounding < Math.min(stringCount - 1, current.length) || sounding == 0) {
            return;
        }
        if ((inversions == null ? NoteNames.wrapTone(lowestPitch) != bassClass : !startsInversion(lowestPitch, sounding)) || !sounded.containsAll(required)) {
            return;
        }
        Grip grip = new Grip(chord, current.clone());
        if (!showMutedChords && grip.countInnerMutes() > 0) {
            return;
        }
        if (!showBarChords && grip.hasBarre()) {
            return;
        }
        if (grip.getFingerCount() > maxFingers) {
            return;
        }
        found.add(grip);
    }

    private boolean startsInversion(int lowestPitch, int sounding) {
        for (int[] inversion : inversions) {
            if (inversion.length == sounding && NoteNames.wrapTone(inversion[0]) == NoteNames.wrapTone(lowestPitch)) {
                return true;
            }
        }
        return false;
    }
}
