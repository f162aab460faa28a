/*
 * Declares a single no-argument method that supplies an Object.
 */
package unnamed;

public interface ValueProvider {
    Object get();
}
