/*
 * Abstract subclass of PathUtils that adds no members of its own.
 */
package unnamed;

public abstract class AbstractBase extends PathUtils {
}
