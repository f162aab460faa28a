package unnamed;

/**
 * The intervals from unison to two octaves, one instance each, so they compare with ==.
 */
public final class Interval {

    /** Short names by semitones: P perfect, m minor, M major, TT tritone */
    public static final String[] SHORT_NAMES = { "P1", "m2", "M2", "m3", "M3", "P4", "TT", "P5", "m6", "M6", "m7",
            "M7", "P8", "m9", "M9", "m10", "M10", "P11", "TT11", "P12", "m13", "M13", "m14", "M14", "P15" };

    private static final Interval[] ALL = new Interval[SHORT_NAMES.length];

    static {
        for (int i = 0; i < ALL.length; i++) {
            ALL[i] = new Interval(i, SHORT_NAMES[i]);
        }
    }

    public final int semitones;

    public final String shortName;

    private Interval(int semitones, String shortName) {
        this.semitones = semitones;
        this.shortName = shortName;
    }

    /** The interval of so many semitones, 0 to 24 */
    public static Interval byIndex(int semitones) {
        return ALL[semitones];
    }

    /** The interval between two tones, whichever is higher; wider ones fold back into two octaves */
    public static Interval between(int tone1, int tone2) {
        int distance = Math.abs(tone2 - tone1);
        while (distance > 24) {
            distance -= 12;
        }
        return ALL[distance];
    }

    /** The interval with the short name, null for an unknown name */
    public static Interval fromShortName(String shortName) {
        for (Interval interval : ALL) {
            if (interval.shortName.equals(shortName)) {
                return interval;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return shortName;
    }
}
