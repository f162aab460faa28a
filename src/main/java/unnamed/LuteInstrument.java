/*
 * Defines the lute's fixed defaults as overridden getters that the FontBase parent can query. The
 * tuning table is built once at class load by looking up 43 named tunings. The default tuning name
 * "lute" is the first of those names. Fret positions come from the shared 18-entry stringCodes
 * array.
 */
package unnamed;

/**
 * The lute instrument
 */
public final class LuteInstrument extends FontBase {

    /**
     * The string codes
     */
    public static final int[] stringCodes = new int[]{
            42,
            1052,
            15,
            43,
            110,
            24,
            25,
            104,
            50,
            51,
            41,
            40,
            0,
            1,
            2,
            19,
            20,
            18,
    };

    /**
     * The default lute tunings
     */
    public static final Tuning[] luteTunings = new Tuning[]{
            Tuning.byName("lute"),
            Tuning.byName("lute2"),
            Tuning.byName("lute3"),
            Tuning.byName("lute4"),
            Tuning.byName("luteADiscant"),
            Tuning.byName("luteBaroqueDm"),
            Tuning.byName("luteFlat3rdSharp"),
            Tuning.byName("luteLeyrer"),
            Tuning.byName("luteMedieval"),
            Tuning.byName("luteSharp"),
            Tuning.byName("lute4course"),
            Tuning.byName("lute4courseMedieval"),
            Tuning.byName("lute5course"),
            Tuning.byName("lute5courseMedieval"),
            Tuning.byName("lute6courseG"),
            Tuning.byName("lute6courseDalza1"),
            Tuning.byName("lute6courseDalza2"),
            Tuning.byName("lute7course"),
            Tuning.byName("lute7courseA"),
            Tuning.byName("lute7courseB"),
            Tuning.byName("lute7courseC"),
            Tuning.byName("lute7courseD"),
            Tuning.byName("lute7courseAltoF1"),
            Tuning.byName("lute7courseAltoF2"),
            Tuning.byName("lute7courseAltoG1"),
            Tuning.byName("lute7courseAltoG2"),
            Tuning.byName("lute7courseBassC"),
            Tuning.byName("lute7courseBassD"),
            Tuning.byName("lute7courseBassG"),
            Tuning.byName("lute7courseTenorE"),
            Tuning.byName("lute8course"),
            Tuning.byName("lute8courseA"),
            Tuning.byName("lute8courseB"),
            Tuning.byName("lute8courseC"),
            Tuning.byName("lute8courseD"),
            Tuning.byName("lute8courseAltoF1"),
            Tuning.byName("lute8courseAltoF2"),
            Tuning.byName("lute8courseAltoG1"),
            Tuning.byName("lute8courseAltoG2"),
            Tuning.byName("lute8courseBassC"),
            Tuning.byName("lute8courseBassD"),
            Tuning.byName("lute8courseBassG"),
            Tuning.byName("lute8courseTenorE")
    };

    /**
     * Creates a new lute instrument
     *
     * @param context         the context
     * @param instrumentClass the instrument class name
     * @param name            the instrument name
     */
    public LuteInstrument(Document context, String instrumentClass, String name) {
        // Passes all three arguments straight to the parent and sets nothing else.
        super(context, instrumentClass, name);
    }

    @Override
    public final Tuning[] getDefaultTunings() {
        // Returns the static array itself, so every lute instance sees the same tuning table, and
        // a write into it changes the table for all of them.
        return luteTunings;
    }

    @Override
    public final boolean isDefaultShowMutedChords() {
        // Muted chords, frets on the right and bar chords all default to on for this instrument.
        return true;
    }

    @Override
    public final boolean isDefaultFretsRight() {
        return true;
    }

    @Override
    public final boolean isDefaultShowBarChords() {
        return true;
    }

    @Override
    public final int getDefaultInstrument() {
        return 24;
    }

    @Override
    public final String getDefaultTuningName() {
        return "lute";
    }

    @Override
    public final int getDefaultStringCount() {
        // The default string count and the string limit come from two separate getters, each
        // returning its own constant.
        return 12;
    }

    @Override
    public final int getStringLimit() {
        return 6;
    }

    @Override
    public final int getMinFretCount() {
        return 4;
    }

    @Override
    public final int getRowHeight() {
        return 10;
    }

    @Override
    public final int[] getFretPositions() {
        // Returns the static stringCodes array, not a copy, so its entries are shared by every
        // instance.
        return stringCodes;
    }
}
