package unnamed;

/**
 * The classical guitar's settings (AppContext picks it for "guitarClassic"): the guitar's
 * defaults and tunings from GuitarTunings, kept under its own key.
 */
public final class ScaleSettings extends GuitarTunings {
    public ScaleSettings(Document document, String key, String suffix) {
        super(document, key, suffix);
    }
}
