/*
 * Two groups of static helpers. Every chord method funnels into find, which hands the tuning and
 * the instrument settings to a ChordBuilder, builds the grips and prepares them; the instance
 * methods are aliases that wrap the first grip, or return null when there is none. The checks
 * throw on a broken precondition and otherwise return their argument unchanged, so they can stand
 * inline in an expression.
 */
package unnamed;

/**
 * Grips of a chord on an instrument (built with the instrument's chord settings, easiest
 * first), and argument checks that throw on a broken precondition.
 */
public abstract class Checks {

    // ---- grips of a chord ------------------------------------------------------------------

    /** The grips of the chord on the tuning with the instrument's chord settings, easiest first */
    public static ChordCollection find(Tuning tuning, ChordVoicing chord, FontBase settings) {
        // Everything but the tuning comes from the settings, including the string count, which is
        // read through getStringCount rather than a field.
        ChordBuilder builder = new ChordBuilder(chord, tuning, settings.fretCount, settings.fretBegin,
                settings.fretEnd, settings.fretsPerChord, settings.maxFingers, settings.tabLabels,
                settings.fretsRight, settings.showMutedChords, settings.showBarChords,
                settings.showIncompleteChords, settings.showJumboBarChords, settings.hideNoStrings,
                settings.getStringCount());
        ChordCollection grips = builder.build();
        // Callers only ever receive the collection after prepare has run, since find is the one
        // place here that builds it.
        grips.prepare();
        return grips;
    }

    /** The chord with its easiest grip on the tuning, null when it has no grip there */
    public static ChordInstance findChordInstance(Tuning tuning, ChordVoicing chord, FontBase settings) {
        Grip grip = find(tuning, chord, settings).getFirstGrip();
        // No grip yields null rather than an instance without a grip, so every caller of the
        // aliases below must check for null.
        return grip == null ? null : new ChordInstance(chord, tuning, grip);
    }

    /**
     * Same result as findChordInstance; the tuning passed in is used even when it differs from the
     * settings' own tuning.
     */
    public static ChordInstance createChordInstance(Tuning tuning, ChordVoicing chord, FontBase settings) {
        return findChordInstance(tuning, chord, settings);
    }

    public static ChordInstance createInstance(Tuning tuning, ChordVoicing chord, FontBase settings) {
        return findChordInstance(tuning, chord, settings);
    }

    /** The chord moved onto another tuning: its easiest grip there */
    public static ChordInstance adoptChord(Tuning tuning, ChordVoicing chord, FontBase settings) {
        return findChordInstance(tuning, chord, settings);
    }

    /** The chord with its easiest grip on the current instrument */
    public static ChordInstance createInstance(ChordDef chord) {
        // The instrument serves both as the tuning and as the settings, so the grip fits whatever
        // instrument AppContext returns at this moment.
        FontBase instrument = AppContext.getInstrument();
        return findChordInstance(instrument.getTuning(), new ChordVoicing(chord), instrument);
    }

    public static ChordInstance toChordInstance(ChordDef chord) {
        return createInstance(chord);
    }

    public static ChordInstance resolve(ChordDef chord) {
        return createInstance(chord);
    }

    // ---- argument checks -------------------------------------------------------------------

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkArgument(boolean condition, String format, Object... args) {
        // String.format runs only when the check fails.
        if (!condition) {
            throw new IllegalArgumentException(String.format(format, args));
        }
    }

    /** A value that must not be negative */
    public static int checkValue(int value) {
        // Zero passes; e.g. -1 throws with the message "negative value: -1".
        if (value < 0) {
            throw new IllegalArgumentException("negative value: " + value);
        }
        return value;
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T notNull(T value) {
        return checkNotNull(value);
    }

    public static <T> T notNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static String checkNotEmpty(String value) {
        return checkNotEmpty(value, "Given String is empty or null");
    }

    public static String checkNotEmpty(String value, String message) {
        // Only null and "" fail; a string of spaces passes.
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static String notEmpty(String value) {
        return checkNotEmpty(value);
    }

    public static int checkElementIndex(int index, int size) {
        // Valid indexes run from 0 to size - 1; e.g. index 3 with size 3 throws, and size 0
        // rejects every index.
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return index;
    }

    public static int checkIndex(int index, int size) {
        return checkElementIndex(index, size);
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        // Both ends may equal size and start may equal end, so an empty range passes; e.g. start
        // 2, end 2, size 2 passes, while start 2, end 1 throws.
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException("start " + start + ", end " + end + ", size " + size);
        }
    }

    public static void checkRange(int start, int end, int size) {
        checkPositionIndexes(start, end, size);
    }

    public static void fail(String message) {
        // Unlike the argument checks, this throws IllegalStateException.
        throw new IllegalStateException(message);
    }

    public static void failIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
