/*
 * Contract for a function that combines three objects into one result.
 */
package unnamed;

public interface TriFunction extends NodeContract {
    Object combine(Object first, Object second, Object third);
}
