/*
 * Builds a flat array of absolute tone numbers for a chord: an optional bass tone first, then the
 * root, then the root plus each interval of the chord's variation. It also keeps the variation's
 * mandatory and optional tones as sets shifted by the root, with the root itself always mandatory.
 * Two voicings are equal only when both the chord and the exact tone array match.
 */
package unnamed;

import de.ralribex.chords.model.Variation;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;

public final class ChordVoicing implements ToneSource, Serializable {

    public ChordDef chord = null;

    public int[] tones = null;

    public final HashSet<Integer> mandatoryTones = new HashSet<>();

    public final HashSet<Integer> optionalTones = new HashSet<>();

    public ChordVoicing(String chordString) {
        this(new ChordDef(chordString));
    }

    /**
     * Example: root 0, bass 7 and variation intervals 4 and 7 give [7, 0, 4, 7]; without a bass
     * the array is [0, 4, 7], one shorter.
     */
    public ChordVoicing(ChordDef chord) {
        this.chord = chord;
        Variation variation = chord.variation;
        int toneLength = variation.getTonesLength();
        int arrayLength = toneLength + 1;
        int lowest = Integer.MAX_VALUE;
        int highest = Integer.MIN_VALUE;
        int offset;
        if (chord.hasBass()) {
            arrayLength++;
            tones = new int[arrayLength];
            int bassTone = chord.bassTone;
            tones[0] = bassTone;
            lowest = bassTone;
            highest = bassTone;
            offset = 2;
        } else {
            tones = new int[arrayLength];
            offset = 1;
        }
        // offset is one past the root slot, so the root lands at index 0 without a bass and at
        // index 1 with one.
        tones[offset - 1] = chord.baseTone;
        for (int i = offset; i < tones.length; i++) {
            tones[i] =
                chord.baseTone + variation.getTone(i - offset);
            lowest = Math.min(lowest, tones[i]);
            highest = Math.max(highest, tones[i]);
        }
        mandatoryTones.add(this.chord.baseTone);
        for (Integer tone : variation.getMandatoryTones()) {
            mandatoryTones.add(this.chord.baseTone + tone);
        }
        for (Integer tone : variation.getOptionalTones()) {
            optionalTones.add(this.chord.baseTone + tone);
        }
    }

    /**
     * Compares by tone % 12, so tones 12 apart match; Java's % keeps the sign, so a negative tone
     * only matches another negative tone with the same remainder.
     */
    public final boolean containsPitchClass(int tone) {
        int pitchClass = tone % 12;
        for (int i = 0; i < tones.length; i++) {
            if (tones[i] % 12 == pitchClass) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs the same chord and an identical tone array in the same order; hashCode combines the
     * same two parts, so it stays consistent with equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChordVoicing)) {
            return false;
        }
        ChordVoicing other = (ChordVoicing) o;
        if (!chord.equals(other.chord)) {
            return false;
        }
        return Arrays.equals(tones, other.tones);
    }

    @Override
    public int[] getTones() {
        return tones;
    }

    @Override
    public int hashCode() {
        int result = chord.hashCode() * 31;
        return result + Arrays.hashCode(tones);
    }

    @Override
    public String toString() {
        return chord.getName();
    }
}
