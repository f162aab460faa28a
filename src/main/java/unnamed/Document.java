package unnamed;

/**
 * Adds commit to PreferenceStore2, and implementations decide what it persists.
 */
public interface Document extends PreferenceStore2 {
    void commit();
}
