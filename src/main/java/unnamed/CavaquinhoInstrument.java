/*
 * Supplies fixed defaults for one instrument to the FontBase settings machinery. Every override
 * returns a constant, so an instance holds no state beyond what the superclass keeps. The two
 * static arrays are shared by all instances and returned directly from getFretPositions and
 * getDefaultTunings.
 */
package unnamed;

/**
 * Settings for the Cavaquinho.
 */
public final class CavaquinhoInstrument extends FontBase {
    // constants

    public static final int[] defaultTuning = { 24, 0, 1, 2, 19, 20, 18 };

    /**
     * Resolved by name once, at class load; getDefaultTunings returns this same array object, so a
     * caller that modifies it changes it for every instance.
     */
    public static final Tuning[] instrumentTypes = new Tuning[] { Tuning.byName("cavaquinho"),
	    Tuning.byName("cavaquinhoA"), Tuning.byName("cavaquinhoAncient"),
	    Tuning.byName("cavaquinhoCuatroVenezolano"), Tuning.byName("cavaquinhoCubanTres"), Tuning.byName("cavaquinhoG"),
	    Tuning.byName("cavaquinhoGuitar"), Tuning.byName("cavaquinhoMandolin"),
	    Tuning.byName("cavaquinhoPortuguese"), Tuning.byName("cavaquinhoSoprano") };

    // constructors

    public CavaquinhoInstrument(Document app, final String key, final String device) {
	super(app, key, device);
    }

    @Override
    public final boolean isDefaultShowBarChords() {
	return true;
    }

    @Override
    public final boolean isDefaultFretsRight() {
	return false;
    }

    @Override
    public final String[] getDefaultFretMarkers() {
	// Unlike the tunings, this array is built anew on each call, so callers may modify their copy.
	return new String[] { "3", "5", "7", "10", "12", "15" };
    }

    @Override
    public final int getDefaultStringCount() {
	return 12;
    }

    @Override
    public final int getDefaultInstrument() {
	return 24;
    }

    @Override
    public final boolean isDefaultShowMutedChords() {
	return true;
    }

    @Override
    public final boolean isDefaultTabLabels() {
	return true;
    }

    @Override
    public final int getStringLimit() {
	return 4;
    }

    @Override
    public final String getDefaultTuningName() {
	return "cavaquinho";
    }

    @Override
    public final int[] getFretPositions() {
	return defaultTuning;
    }

    @Override
    public final int getMaxWidth() {
	return 20;
    }

    @Override
    public final int getRowHeight() {
	return 4;
    }

    @Override
    public final Tuning[] getDefaultTunings() {
	return instrumentTypes;
    }

}
