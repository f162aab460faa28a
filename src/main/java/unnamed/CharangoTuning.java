/*
 * Supplies fixed charango settings to FontBase by overriding its getters with constants. The
 * presets and fret positions are static arrays built once when the class loads, the presets
 * through Tuning.byName, and "charango" serves both as the default tuning name and as the first
 * preset.
 */
package unnamed;

/**
 * チャランゴのチューニング情報
 *
 */
public final class CharangoTuning extends FontBase {
    /**
     * Returned as is by getFretPositions, so every caller and every instance shares this same
     * array object.
     */
    public static final int KEY_INDICES[] = {24, 25, 15, 104, 50, 51, 0, 1, 2, 19, 20, 18};

    /**
     * チューニング情報一覧
     */
    public static final Tuning PRESETS[] = {
            Tuning.byName("charango"),
            Tuning.byName("charango4"),
            Tuning.byName("charango5"),
            Tuning.byName("charangoGm7"),
            Tuning.byName("charango_nC6"),
            Tuning.byName("charango_nF6"),
            Tuning.byName("charango_nG6"),
            Tuning.byName("charangoHatun6"),
            Tuning.byName("charangoHatun7"),
            Tuning.byName("charangoRonroco"),
            Tuning.byName("charangoRonrocoArgentina"),
            Tuning.byName("charango_WalaychoF6"),
            Tuning.byName("charango_WalaychoG6")
    };

    @Override
    public final boolean isDefaultShowBarChords() {
        return true;
    }

    @Override
    public final int getRowHeight() {
        return 5;
    }

    @Override
    public final boolean isDefaultFretsRight() {
        return false;
    }

    @Override
    public final boolean isDefaultShowMutedChords() {
        return true;
    }

    @Override
    public final int getStringLimit() {
        return 4;
    }

    @Override
    public final int getMinFretCount() {
        return 4;
    }

    @Override
    public final int[] getFretPositions() {
        return KEY_INDICES;
    }

    @Override
    public final String[] getDefaultFretMarkers() {
        // A new array is built on each call, so each caller gets its own array of marker labels.
        return new String[]{"3", "5", "7", "10", "12", "15", "17"};
    }

    @Override
    public final int getDefaultInstrument() {
        return 24;
    }

    @Override
    public final int getDefaultStringCount() {
        return 12;
    }

    @Override
    public final String getDefaultTuningName() {
        // Matches the name passed to Tuning.byName for the first PRESETS entry.
        return "charango";
    }

    @Override
    public final Tuning[] getDefaultTunings() {
        // Returns the same static array each time; its entries were resolved once at class load.
        return PRESETS;
    }

    public CharangoTuning(Document appContext, String id, String ownerId) {
        super(appContext, id, ownerId);
    }
}
