/*
 * A final concrete subclass of AbstractEntry that adds no members of its own.
 */
package unnamed;

public final class BaseEntry extends AbstractEntry {
}
