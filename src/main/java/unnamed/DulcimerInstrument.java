/*
 * Describes a dulcimer as a FontBase: each override returns a fixed value, and the two tables are
 * built once when the class is initialized. They are shared by every instance.
 */
package unnamed;

public final class DulcimerInstrument extends FontBase {
    public static final Tuning[] tunings;
    /**
     * The same array instance is returned by getFretPositions, so any change a caller makes to it
     * is seen by all dulcimer instances.
     */
    public static final int[] stringIndices = {24, 25, 15, 0, 1, 2, 19, 20, 18};

    static {
        // Tunings are looked up by name in this order; the first name matches
        // getDefaultTuningName, so the default tuning is always first in the array.
        tunings = new Tuning[]{Tuning.byName("dulcimer"), Tuning.byName("dulcimerDAA"), Tuning.byName("dulcimerDAD"), Tuning.byName("dulcimerDGD")};
    }

    public DulcimerInstrument(Document document, String str, String str2) {
        super(document, str, str2);
    }

    @Override // unnamed.FontBase
    public final int getDefaultInstrument() {
        return 25;
    }

    @Override // unnamed.FontBase
    public final String getDefaultTuningName() {
        return "dulcimer";
    }

    @Override // unnamed.FontBase
    public final int getFingerLimit() {
        return 5;
    }

    @Override // unnamed.FontBase
    public final int getDefaultStringCount() {
        return 17;
    }

    @Override // unnamed.FontBase
    public final int[] getFretPositions() {
        // Returns the shared static array itself, not a copy.
        return stringIndices;
    }

    @Override // unnamed.FontBase
    public final Tuning[] getDefaultTunings() {
        return tunings;
    }

    @Override // unnamed.FontBase
    public final int getRowHeight() {
        return 4;
    }

    @Override // unnamed.FontBase
    public final int getStringLimit() {
        return 3;
    }

    @Override // unnamed.FontBase
    public final boolean isDefaultShowBarChords() {
        return true;
    }

    @Override // unnamed.FontBase
    public final boolean isDefaultShowMutedChords() {
        return true;
    }

    @Override // unnamed.FontBase
    public final boolean isDefaultFretsRight() {
        return false;
    }

    @Override // unnamed.FontBase
    public final boolean isDefaultTabLabels() {
        return true;
    }
}
