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

    /** set when a lock left by another sync stopped this one: the user may force its removal */
    public boolean pendingPrompt;
    /** set when the lock in the sync folder is this sync's to remove: it took the lock, or the user chose to remove another's */
    public boolean ownsLock;
    /** set when the lock prompt's Yes removes the lock another sync left: the sync then starts again from its first step */
    public boolean again;

    /** the bottom sheet whose state is applied, and whether an apply is posted */
    public Object behavior;
    public boolean posted;

    public boolean hasState(final int step) {
        return state == step;
    }

    /** moves to the step; the move to the cancelled step forgets the problem and removes the lock if it is this sync's, else ends the sync */
    public void moveTo(final int step) {
        state = step == CANCELLED && !ownsLock ? STEP_COUNT : step;
        if (step == CANCELLED) {
            clearError();
            again = false;
        }
    }

    /** moves to the step of this index, as setStatus does */
    public void setState(final int step) {
        setStatus(step);
    }

    public void apply(final int step) {
        moveTo(step);
    }

    /** records a problem; the sync shows it and goes no further */
    public void setProblem(final int code) {
        errorCode = Integer.valueOf(code);
    }

    /** moves to the step of this index (steps counted from 0, the step number less one); an index past the last step ends the sync */
    public void setStatus(final int index) {
        moveTo(Math.min(index + 1, STEP_COUNT));
    }

    /**
     * Claims the step of this index for one run of its work: false if the sync already stands
     * at it, so that a repeated refresh does not start the same work twice.
     */
    public boolean claimStep(final int index) {
        if (state == index + 1) {
            return false;
        }
        moveTo(index + 1);
        return true;
    }

    /** forgets the problem and the error message, so that the sync can go on */
    public void clearError() {
        errorCode = null;
        errorMessage = null;
        pendingPrompt = false;
    }

    /** removes the lock another sync left and starts the sync again (the lock prompt's Yes) */
    public void stop() {
        ownsLock = true;
        moveTo(CANCELLED);
        again = true;
    }
}
