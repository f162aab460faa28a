package unnamed;

/**
 * Single-method provider; callers get an untyped Object and must cast it.
 */
public interface DependencyProvider {
    /**
     * Return a value.
     */
    Object get ();
}
