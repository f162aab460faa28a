package unnamed;

/**
 * The practice player's timer: whether a run is on and the task that starts its clock, which is
 * cancelled when practice stops or restarts.
 */
public final class PracticeTimer {

    public boolean running;

    public DelayedExecutor task;
}
