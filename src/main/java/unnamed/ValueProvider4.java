package unnamed;

/**
 * Single-method provider; callers get an untyped Object and must cast it.
 */
public interface ValueProvider4 {
    /**
     * Return a value.
     */
    Object get ();
}
