package unnamed;

/**
 * A value that can be read and replaced.
 */
public interface ValueProperty {
    Object get();

    void set(Object value);
}
