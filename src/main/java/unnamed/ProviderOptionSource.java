package unnamed;

/**
 * A crypto library's option source that creates an engine for an option through its provider
 * factory. It stood in MultiRoleHolder, where the compiler had merged it; nothing in the app calls
 * it, so this file stays out of the build (README).
 */
public final class ProviderOptionSource {
    public final int type;
    public Object target;

    public ProviderOptionSource(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public Object getOption(String option) {
        return ((ProviderFactory)this.target).create(option, null);
    }
}
