/*
 * Declares a single no-argument callback that yields a boolean.
 */
package unnamed;

public interface BooleanSupplier {
    boolean get();
}
