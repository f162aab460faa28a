package unnamed;

/**
 * The practice player's timer: whether it runs and its scheduled step, which is cancelled when
 * practice stops or restarts.
 */
public final class PracticeTimer {

    public boolean running;

    public DelayedExecutor task;
}
