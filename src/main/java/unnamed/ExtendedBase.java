/*
 * Abstract subclass of PathUtils that adds no members.
 */
package unnamed;

public abstract class ExtendedBase extends PathUtils {
}
