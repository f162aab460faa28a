/*
 * Supplies a single value on demand through its get method.
 */
package unnamed;

public interface ValueSupplier {
    Object get();
}
