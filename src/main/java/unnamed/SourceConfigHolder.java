package unnamed;

/**
 * A library's holder of a source configuration with a fresh value registry, made after the
 * library's runtime checks are initialised. It stood in ShowcaseAdapterHolder as its SourceConfig
 * constructor (kind 24), where the compiler had merged it; nothing in the app calls it. It needs
 * the library's SourceConfig, ValueRegistry and RuntimeChecks, so this file stays out of the build
 * (README).
 */
public final class SourceConfigHolder {
    public final int kind;
    public Object primary;
    public Object secondary;

    public SourceConfigHolder(SourceConfig config) {
        kind = 24;
        secondary = new ValueRegistry();
        this.primary = config;
        RuntimeChecks.ensureInitialized();
    }
}
