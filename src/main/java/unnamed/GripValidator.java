/*
 * A base validator whose defaults report no pending changes and reject every grip.
 */
package unnamed;

public abstract class GripValidator {
    public boolean hasPendingChanges() {
        return false;
    }

    public boolean acceptsGrip(int[] gripArray) {
        return false;
    }
}
