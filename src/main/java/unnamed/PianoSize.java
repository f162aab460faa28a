/*
 * Twelve piano sizes named by octave count. Both lookups shift by one, so a count n maps to the
 * constant at index n+1. When input is null or outside 0 to 10, they log an error and fall back to
 * octave1.
 */
package unnamed;

public enum PianoSize {
    octave0,
    octave1,
    octave2,
    octave3,
    octave4,
    octave5,
    octave6,
    octave7,
    octave8,
    octave9,
    octave10,
    octave11;

    public static PianoSize getForOctave(Integer counter) {
        if (counter == null || counter < 0 || counter > 10) {
            AppLog.getInstance().error("Error getForOctave: " + counter);
            return octave1;
        }
        // For example, counter 3 returns values()[4], which is octave4, and 10 returns octave11,
        // the last constant.
        return values()[counter + 1];
    }

    public static PianoSize getForOctaveRange(Integer octaveMin, Integer octaveMax) {
        if (octaveMin == null || octaveMax == null || octaveMax - octaveMin < 0 || octaveMax - octaveMin > 10) {
            AppLog.getInstance().error("Error getForOctaveRange: " + octaveMin + " - " + octaveMax);
            return octave1;
        }
        // The span octaveMax - octaveMin is used like counter above; e.g. 2 to 5 gives 3 and
        // returns octave4.
        return values()[octaveMax - octaveMin + 1];
    }
}
