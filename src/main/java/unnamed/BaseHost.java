/*
 * Abstract PathSupport subclass that adds no members of its own.
 */
package unnamed;

public abstract class BaseHost extends PathSupport {
}
