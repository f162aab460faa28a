package unnamed;

/**
 * Where a database sync stands: its step (the steps are numbered from 1 to 20, the last one is
 * "finished", 18 is "cancelled"), and the problem or error message that stopped it.
 * The same holder also keeps a bottom sheet's wanted state while the sheet settles.
 */
public class SyncState {
    public static final int STEP_COUNT = 20;
    public static final int CANCELLED = 18;

    /** the current step (1..20) */
    public int state = 1;
    /** the code of a problem found, or null */
    public Object errorCode;
    /** the message of an error, or null */
    public Object errorMessage;

    /** the bottom sheet whose state is applied, and whether an apply is posted */
    public Object behavior;
    public boolean posted;

    public boolean hasState(final int step) {
        return state == step;
    }

    public void moveTo(final int step) {
        state = step;
    }

    public void setState(final int step) {
        moveTo(step);
    }

    public void apply(final int step) {
        moveTo(step);
    }

    /** records a problem; the sync shows it and goes no further */
    public void setProblem(final int code) {
        errorCode = Integer.valueOf(code);
    }

    /** cancels the sync */
    public void stop() {
        moveTo(CANCELLED);
    }
}
