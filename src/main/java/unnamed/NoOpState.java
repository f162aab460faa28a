package unnamed;

/**
 * State subclass that adds nothing to its base.
 */
public final class NoOpState extends BaseState {
}
