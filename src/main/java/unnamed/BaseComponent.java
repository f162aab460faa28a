/*
 * Abstract type that adds no members of its own to Key.
 */
package unnamed;

public abstract class BaseComponent extends Key {}
