package unnamed;

/**
 * The instrument settings in use (current instrument, its tuning and chord), under the names the
 * code asks for them.
 */
public abstract class Preferences {

    public static FontBase getCurrent() {
        return AppContext.getInstrument();
    }

    public static FontBase getInstance() {
        return AppContext.getInstrument();
    }

    public static FontBase get() {
        return AppContext.getInstrument();
    }

    public static FontBase getActive() {
        return AppContext.getInstrument();
    }

    public static FontBase instance() {
        return AppContext.getInstrument();
    }

    /** The settings of the instrument with the key, made on first use */
    public static FontBase forInstrument(String key) {
        return AppContext.createInstrument(key);
    }

    public static FontBase getFontBase(String key) {
        return AppContext.createInstrument(key);
    }

    /** An instrument got another tuning: its favourite grips are seeded for it, as on a change of instrument */
    public static void notifyTuningChanged(FontBase instrument) {
        AppContext.addFirstFavoriteGrips(instrument);
    }
}
