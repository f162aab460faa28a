/*
 * Abstract base that builds its DefaultsCore with null, null, false and null.
 */
package unnamed;

public abstract class DefaultsBase extends DefaultsCore {
    protected DefaultsBase() {
        super(null, null, false, null);
    }
}
