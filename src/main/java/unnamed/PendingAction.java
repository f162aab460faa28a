package unnamed;

/**
 * An action prepared now and started later, for example when the user confirms a dialog or taps a
 * message bar.
 */
public abstract class PendingAction {
    public abstract void start();
}
