/*
 * Holds one shared instance whose constructor builds a ChordEngine from a fresh DefaultValues.
 */
package unnamed;

public final class AppContainer {

    public static final AppContainer instance = new AppContainer();

    public final ChordEngine engine;

    public AppContainer() {
        DefaultValues defaultValues = new DefaultValues();
        engine = new ChordEngine(defaultValues);
    }
}
