package unnamed;

/**
 * Filter over media store objects; callers can skip matching when disabled.
 */
public interface SelectionFilter2 {
    boolean isEnabled();
    boolean matches(MediaStoreObject msObject);
}
