/*
 * Ties a chord voicing to a tuning and a grip, builds such instances from a root note and a chord
 * name, and checks whether a grip's values fit a voicing. create runs the chord builder with the
 * instrument's tuning, labels and string count, then keeps the grip of the trimmed result.
 * fitsFingering reads the grip's values through its fingering cache for the given tuning, the same
 * way computeTones does.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ChordInstance implements NamedItem {

    public final ChordVoicing chord;
    public final Tuning tuning;
    public final Grip grip;
    /**
     * Left null by every constructor. It appears in toString but not in equals or hashCode.
     */
    public Integer chordId;

    public ChordInstance(ChordDef chordDef, Tuning tuning, Grip grip) {
        this.chord = new ChordVoicing(chordDef);
        this.tuning = tuning;
        this.grip = grip;
    }

    public ChordInstance(ChordVoicing chord, Tuning tuning, Grip grip) {
        this.chord = chord;
        this.tuning = tuning;
        this.grip = grip;
    }

    public static ChordInstance create(int rootNote, String chordName, FontBase instrumentSettings) {
        ChordDef chordDef = new ChordDef(rootNote, chordName);
        try {
            Tuning tuning = instrumentSettings.getTuning();
            // A negative maximum capo is replaced by 1. The search then spans capo to capo + 7, so
            // a value of -1 gives the range 1 to 8.
            int capo = tuning.getMaxCapo();
            if (capo < 0) {
                capo = 1;
            }
            ChordVoicing chord = new ChordVoicing(chordDef);
            ChordBuilder chordBuilder = new ChordBuilder(
                    chord, tuning,
                    8,
                    capo,
                    capo + 7,
                    8, 5,
                    instrumentSettings.tabLabels,
                    true,
                    true,
                    true,
                    true,
                    false,
                    false,
                    instrumentSettings.getStringCount()
            );
            ChordCollection chordCollection = chordBuilder.build();
            // With no grips, the method falls through and returns null. Otherwise the collection
            // is cut down to five before its grip is taken.
            if (!chordCollection.grips.isEmpty()) {
                chordCollection.trimTo(5);
                return new ChordInstance(chord, instrumentSettings.getTuning(), chordCollection.getGrip());
            }
        } catch (Exception ex) {
            // Any exception during building is logged and becomes a null result, so callers must
            // handle null.
            AppLog.getLogger().error(ex);
        }
        return null;
    }

    public static boolean fitsFingering(Tuning tuning, ChordVoicing chordVoicing, Grip grip, boolean checkFirstNote) {
        int[] frets = grip.getFingeringCache(tuning).getFrets();
        // Entries equal to -1 are skipped, and if every entry is -1, minFret stays at
        // Integer.MAX_VALUE. For example, values {-1, 3, 5} give 3.
        int minFret = Integer.MAX_VALUE;
        for (int i = 0; i < frets.length; i++) {
            int fret = frets[i];
            if (fret != -1) {
                minFret = Math.min(minFret, fret);
            }
        }
        // With checkFirstNote set, the lowest value must match the bass tone, or the base tone
        // when the chord has no bass. Without it, the match is required only when a bass exists.
        if (checkFirstNote) {
            int bassTone = chordVoicing.chord.hasBass() ? chordVoicing.chord.bassTone : chordVoicing.chord.baseTone;
            if (!NoteNames.matchesPitch(minFret, bassTone)) {
                return false;
            }
        } else if (chordVoicing.chord.hasBass() && !NoteNames.matchesPitch(minFret, chordVoicing.chord.bassTone)) {
            return false;
        }
        // Every value other than -1 must belong to the voicing's pitch classes.
        for (int fret2 : frets) {
            if (fret2 != -1 && !chordVoicing.containsPitchClass(fret2)) {
                return false;
            }
        }
        // Each mandatory tone must match at least one entry of the array, and the first tone that
        // finds no match rejects the grip.
        Iterator it = chordVoicing.mandatoryTones.iterator();
        while (it.hasNext()) {
            int tone = ((Integer) it.next()).intValue();
            boolean found = false;
            int index = 0;
            while (true) {
                if (index >= frets.length) {
                    break;
                } else if (NoteNames.matchesPitch(tone, frets[index])) {
                    found = true;
                    break;
                } else {
                    index++;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    public static ArrayList extractGrips(List<ChordInstance> chordInstances) {
        ArrayList<Grip> grips = new ArrayList<>();
        // Null or empty input gives an empty list; otherwise the grips keep the input order.
        if (NullSafeCollections.isNotEmpty(chordInstances)) {
            for (ChordInstance chordInstance : chordInstances) {
                grips.add(chordInstance.grip);
            }
        }
        return grips;
    }

    public int[] computeTones() {
        return this.grip.getFingeringCache(this.tuning).getFrets();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChordInstance)) {
            return false;
        }
        ChordInstance otherInstance = (ChordInstance) other;
        if (!this.chord.equals(otherInstance.chord)) {
            return false;
        }
        if (!this.grip.equals(otherInstance.grip)) {
            return false;
        }
        return this.tuning.equals(otherInstance.tuning);
    }

    @Override
    public String getName() {
        return this.chord.chord.getName();
    }

    @Override
    public int[] getTones() {
        return computeTones();
    }

    @Override
    public int hashCode() {
        // Combines chord, tuning and grip with the multiplier 31, using the same fields that
        // equals compares.
        return ((((this.chord.hashCode() * 31) + this.tuning.hashCode()) * 31) + this.grip.hashCode());
    }

    @Override
    public String toString() {
        String valueOf = String.valueOf(this.chord);
        String valueOf2 = String.valueOf(this.tuning);
        String valueOf3 = String.valueOf(this.grip);
        Integer num = this.chordId;
        StringBuilder sb = new StringBuilder("ChordInstance{chord=");
        sb.append(valueOf);
        sb.append(", tuning=");
        sb.append(valueOf2);
        sb.append(", grip=");
        sb.append(valueOf3);
        sb.append(", id=");
        sb.append(num);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Takes the voicing from the grip's tuning field instead of building it from a chord
     * definition.
     */
    public ChordInstance(Grip grip, Tuning tuning) {
        this.tuning = tuning;
        this.grip = grip;
        this.chord = grip.tuning;
    }

}
