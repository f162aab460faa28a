package unnamed;

/**
 * Told when the countdown of a TimerCC changes (the break entry of a set list listens to set its
 * duration).
 */
public interface TimerChangeListener {
}
