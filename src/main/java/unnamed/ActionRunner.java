package unnamed;

/**
 * An action a click hands on to run later, on a later pass of the main looper (ActionClickListener4
 * action 12, DelayedRunnable kind 14).
 */
public interface ActionRunner {

    void execute();
}
