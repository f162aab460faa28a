/*
 * Single-method interface that supplies one value through getValue.
 */
package unnamed;

public interface ValueProvider3 {
    Object getValue();
}
