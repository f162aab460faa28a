package unnamed;

import java.util.HashMap;
import java.util.List;

/**
 * What a circle-of-fifths view shows: the key (state, a ModelState) and, for each of the twelve
 * slots counted clockwise from the key at the top, the chord names of its three rings (0 major,
 * 1 minor, 2 diminished). For C major slot 0 holds C, Am and Bdim, slot 1 G, Em and F#dim, slot
 * 11 F, Dm and Edim. The chords get the easiest grip on the tuning (the current instrument's
 * while none is set); grips once found are kept in the grip cache.
 */
public final class CircleOfFifthsModel {

    public static final int RINGS = 3;
    public static final int SLOTS = 12;

    /** The triads' endings by ring. */
    public static final String[] TRIADS = { "", "m", "dim" };
    /**
     * The endings of the seventh and ninth chords by ring: stacked in the slot's own key (its I, vi
     * and vii), at slot 1 in the key shown (its dominant and mediant), so C major in sevenths reads
     * Cmaj7 Dm7 Em7 Fmaj7 G7 Am7 Bm7b5.
     */
    public static final String[][][] EXTENSIONS = {
            { { "maj7", "m7", "m7b5" }, { "7", "m7", "m7b5" } },
            { { "maj9", "m9", "m7/b5/b9" }, { "9", "m7b9", "m7/b5/b9" } } };

    /** the key and chord of the circle, a ModelState */
    public Object state;
    /** the chord names by ring and slot */
    public String[][] labels;
    /** the chords of the current labels with their grips, by name */
    public Object instances;
    public Object gripCache;
    /** the grips shown for the picked chord, a ChordCollection */
    public Object gripList;
    /** the tuning the chords are fingered on, a Tuning; null for the current instrument's */
    public Object tuning;
    /** told when the key is turned, a ChordStructureListener */
    public Object modelChangedListener;

    /** Builds the labels again from the key and the names in use; the chords found are dropped. */
    public void refresh() {
        ModelState modelState = (ModelState) state;
        String[][] names = modelState.activeNames;
        // A minor key sits with its relative major, a minor third above its root; a mode of the major
        // scale (seven tones of one major key, as dorian or mixolydian) sits with that key.
        int key = modelState.scale.root + (ModeSelector.isMinorMode(modelState.scale.info) ? 3 : 0);
        for (int major = 0; major < 12 && modelState.scale.tones.size() == 7; major++) {
            if (new Scale(major, "major").tones.containsAll(modelState.scale.tones)) {
                key = major;
            }
        }
        int keyPosition = ModelState.positionOf(key);
        if (labels == null) {
            labels = new String[RINGS][SLOTS];
        }
        int structure = modelState.chordStructure.ordinal();
        for (int ring = 0; ring < RINGS; ring++) {
            for (int slot = 0; slot < SLOTS; slot++) {
                labels[ring][slot] = names[ring][(keyPosition + slot) % SLOTS];
                // the chord structure's seventh or ninth on the triad
                if (structure > 0) {
                    String triad = labels[ring][slot];
                    labels[ring][slot] = triad.substring(0, triad.length() - TRIADS[ring].length())
                            + EXTENSIONS[structure - 1][slot == 1 ? 1 : 0][ring];
                }
            }
        }
        if (instances != null) {
            ((HashMap) instances).clear();
        }
    }

    /** The chord name in the ring at the slot (any slot number, counted round); null for no ring. */
    public String labelAt(int ring, int slot) {
        if (ring < 0 || ring >= RINGS) {
            return null;
        }
        if (labels == null || labels[ring][0] == null) {
            refresh();
        }
        return labels[ring][Scale.wrap(slot)];
    }

    public boolean hasChordAt(int ring, int slot) {
        String label = labelAt(ring, slot);
        return label != null && !label.trim().isEmpty();
    }

    /** The chord in the ring at the slot, null where there is none. */
    public ChordDef chordAt(int ring, int slot) {
        return hasChordAt(ring, slot) ? new ChordDef(labelAt(ring, slot)) : null;
    }

    /** The chord with its easiest grip, null when it cannot be played on the tuning. */
    @SuppressWarnings("unchecked")
    public ChordInstance createInstance(ChordDef chord) {
        String name = chord.getName();
        HashMap<String, ChordInstance> found = (HashMap<String, ChordInstance>) instances;
        if (found != null && found.containsKey(name)) {
            return found.get(name);
        }
        GripCache cache = (GripCache) gripCache;
        ChordInstance instance = cache != null ? cache.get(name) : null;
        if (instance == null) {
            instance = tuning != null
                    ? Checks.findChordInstance((Tuning) tuning, new ChordVoicing(chord), AppContext.getInstrument())
                    : Checks.createInstance(chord);
            if (cache != null && instance != null) {
                cache.put(name, instance);
            }
        }
        if (found != null) {
            found.put(name, instance);
        }
        return instance;
    }

    /** Adds the chord in the ring at the slot to the list, if there is one and it can be played. */
    public void addInstance(List<ChordInstance> list, int ring, int slot) {
        ChordDef chord = chordAt(ring, slot);
        if (chord != null) {
            ChordInstance instance = createInstance(chord);
            if (instance != null) {
                list.add(instance);
            }
        }
    }
}
