/*
 * Supplies fixed ukulele defaults to FontBase through overrides: tab labels, bar and muted chords
 * on, frets not on the right, "uke" as default tuning, fret markers, string limit, row height and
 * tuning lists.
 */
package unnamed;

public final class UkuleleInstrument extends FontBase {

    /**
     * Eight ids, returned as is by getFretPositions, so every caller gets this same array.
     */
    public static final int[] tuningIds = new int[] {24, 25, 0, 1, 2, 19, 20, 18};
    /**
     * Twenty tunings are looked up by name once, when the class loads; getDefaultTunings returns
     * this shared array each time.
     */
    public static final Tuning[] tunings = new Tuning[] {
    Tuning.byName("uke"),
    Tuning.byName("ukeA"),
    Tuning.byName("ukeBaritone"),
    Tuning.byName("ukeBraguinha"),
    Tuning.byName("ukeCak"),
    Tuning.byName("ukeCanadian"),
    Tuning.byName("ukeCavaquinhoPT"),
    Tuning.byName("ukeClassic"),
    Tuning.byName("ukeCuatroVenezolano"),
    Tuning.byName("ukeCuk"),
    Tuning.byName("ukeD"),
    Tuning.byName("ukeD6"),
    Tuning.byName("ukeG"),
    Tuning.byName("ukeHighA"),
    Tuning.byName("ukeHighD"),
    Tuning.byName("ukeHighG"),
    Tuning.byName("ukeLowA"),
    Tuning.byName("ukeLowD"),
    Tuning.byName("ukeLowG"),
    Tuning.byName("ukeSoprano")};

    @Override
    public boolean isDefaultTabLabels() { return true; }
    @Override
    public boolean isDefaultFretsRight() { return false; }
    @Override
    public boolean isDefaultShowBarChords() { return true; }
    @Override
    public boolean isDefaultShowMutedChords() { return true; }
    @Override
    public int[] getFretPositions() { return tuningIds; }
    @Override
    public int getDefaultStringCount() { return 12; }
    @Override
    public String getDefaultTuningName() { return "uke"; }
    @Override
    public int getDefaultInstrument() { return 24; }
    /**
     * A new array is built on each call, so a caller changing it does not affect later calls.
     */
    @Override
    public String[] getDefaultFretMarkers() { return new String[] { "3", "5", "7", "10", "12", "15" }; }
    @Override
    public int getStringLimit() { return 4; }
    @Override
    public int getRowHeight() { return 4; }
    @Override
    public Tuning[] getDefaultTunings() { return tunings; }

    /**
     * Passes all three arguments unchanged to FontBase.
     */
    public UkuleleInstrument(final Document aPartitur, final String aCategory, final String songbookName) {
        super(aPartitur, aCategory, songbookName);
    }
}
