package unnamed;

/**
 * Decides which items a list keeps.
 */
public interface ItemFilter {
    boolean matches(Object item);
}
