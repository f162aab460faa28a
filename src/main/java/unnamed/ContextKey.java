package unnamed;

/**
 * The key of a context element: a context holds at most one element for each key.
 */
public interface ContextKey {
}
