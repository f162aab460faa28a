/*
 * Musical intervals, each a short name and a semitone count from 0 to 24. values() builds a
 * 25-slot table indexed by semitone count, which leaves out A2, d5 and A5 and uses TT for 6.
 * byIndex and between look intervals up in that table. fromShortName uses a map built on first use
 * that also holds the left-out names.
 */
package unnamed;

import java.util.HashMap;

public final class IntervalNames {
    /**
     * Null until the first values() call fills it.
     */
    public static IntervalNames[] cachedIntervals;
    public static HashMap shortNameMap;
    public static final IntervalNames UNISON = new IntervalNames("P1", 0);
    public static final IntervalNames MINOR_SECOND = new IntervalNames("m2", 1);
    public static final IntervalNames MAJOR_SECOND = new IntervalNames("M2", 2);
    public static final IntervalNames MINOR_THIRD = new IntervalNames("m3", 3);
    public static final IntervalNames AUG_SECOND = new IntervalNames("A2", 3);
    public static final IntervalNames MAJOR_THIRD = new IntervalNames("M3", 4);
    public static final IntervalNames PERFECT_FOURTH = new IntervalNames("P4", 5);
    public static final IntervalNames DIM_FIFTH = new IntervalNames("d5", 6);
    public static final IntervalNames TRITONE = new IntervalNames("TT", 6);
    public static final IntervalNames PERFECT_FIFTH = new IntervalNames("P5", 7);
    public static final IntervalNames MINOR_SIXTH = new IntervalNames("m6", 8);
    public static final IntervalNames AUG_FIFTH = new IntervalNames("A5", 8);
    public static final IntervalNames MAJOR_SIXTH = new IntervalNames("M6", 9);
    public static final IntervalNames MINOR_SEVENTH = new IntervalNames("m7", 10);
    public static final IntervalNames MAJOR_SEVENTH = new IntervalNames("M7", 11);
    public static final IntervalNames OCTAVE = new IntervalNames("P8", 12);
    public static final IntervalNames MINOR_NINTH = new IntervalNames("m9", 13);
    public static final IntervalNames MAJOR_NINTH = new IntervalNames("M9", 14);
    public static final IntervalNames MINOR_TENTH = new IntervalNames("m10", 15);
    public static final IntervalNames MAJOR_TENTH = new IntervalNames("M10", 16);
    public static final IntervalNames PERFECT_ELEVENTH = new IntervalNames("P11", 17);
    public static final IntervalNames AUG_ELEVENTH = new IntervalNames("A11", 18);
    public static final IntervalNames PERFECT_TWELFTH = new IntervalNames("P12", 19);
    public static final IntervalNames MINOR_THIRTEENTH = new IntervalNames("m13", 20);
    public static final IntervalNames MAJOR_THIRTEENTH = new IntervalNames("M13", 21);
    public static final IntervalNames MINOR_FOURTEENTH = new IntervalNames("m14", 22);
    public static final IntervalNames MAJOR_FOURTEENTH = new IntervalNames("M14", 23);
    public static final IntervalNames PERFECT_FIFTEENTH = new IntervalNames("P15", 24);
    public final String shortName;
    public final int semitones;

    public IntervalNames(String shortName, int semitones) {
        this.shortName = shortName;
        this.semitones = semitones;
    }

    /**
     * Wraps modulo 25, so 25 gives UNISON and 27 gives MAJOR_SECOND; a non-negative i is expected.
     */
    public static IntervalNames byIndex(int i) {
        IntervalNames[] values = values();
        return values[i % values.length];
    }

    //Retorna o intervalo entre duas notas
    public static IntervalNames between(int first, int second) {
        // The difference is taken as an absolute value, so argument order does not matter.
        // Example: 60 and 67 give 7, PERFECT_FIFTH. 60 and 88 give 28, which wraps to 3,
        // MINOR_THIRD.
        int max = Math.max(first, second);
        int min = Math.min(first, second);
        return byIndex(max - min);
    }

    public static IntervalNames fromShortName(String shortName) {
        // Filled from the table first, then with the four alternate names, so A2, d5 and A5 can be
        // found only by name here. TT is already present and is just put again.
        if (shortNameMap == null) {
            shortNameMap = new HashMap();
            for (IntervalNames interval : values()) {
                shortNameMap.put(interval.shortName, interval);
            }
            shortNameMap.put(AUG_FIFTH.shortName, AUG_FIFTH);
            shortNameMap.put(AUG_SECOND.shortName, AUG_SECOND);
            shortNameMap.put(DIM_FIFTH.shortName, DIM_FIFTH);
            shortNameMap.put(TRITONE.shortName, TRITONE);
        }
        IntervalNames intervalNames = (IntervalNames) shortNameMap.get(shortName);
        if (intervalNames != null) {
            return intervalNames;
        }
        // An unknown name is reported and answered with UNISON, never null.
        ErrorLog.report(StringFormat2.concat("Error getIntervalForNameShort: ", shortName));
        return UNISON;
    }

    public static IntervalNames[] values() {
        if (cachedIntervals == null) {
            // Each slot index equals its entry's semitone count, which byIndex relies on.
            cachedIntervals = new IntervalNames[25];
            IntervalNames[] intervals = cachedIntervals;
            intervals[0] = UNISON;
            intervals[1] = MINOR_SECOND;
            intervals[2] = MAJOR_SECOND;
            intervals[3] = MINOR_THIRD;
            intervals[4] = MAJOR_THIRD;
            intervals[5] = PERFECT_FOURTH;
            intervals[6] = TRITONE;
            intervals[7] = PERFECT_FIFTH;
            intervals[8] = MINOR_SIXTH;
            intervals[9] = MAJOR_SIXTH;
            intervals[10] = MINOR_SEVENTH;
            intervals[11] = MAJOR_SEVENTH;
            intervals[12] = OCTAVE;
            intervals[13] = MINOR_NINTH;
            intervals[14] = MAJOR_NINTH;
            intervals[15] = MINOR_TENTH;
            intervals[16] = MAJOR_TENTH;
            intervals[17] = PERFECT_ELEVENTH;
            intervals[18] = AUG_ELEVENTH;
            intervals[19] = PERFECT_TWELFTH;
            intervals[20] = MINOR_THIRTEENTH;
            intervals[21] = MAJOR_THIRTEENTH;
            intervals[22] = MINOR_FOURTEENTH;
            intervals[23] = MAJOR_FOURTEENTH;
            intervals[24] = PERFECT_FIFTEENTH;
        }
        return cachedIntervals;
    }
}
