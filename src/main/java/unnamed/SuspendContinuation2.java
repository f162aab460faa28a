/*
 * Continuation that records the outcome of a suspended call and re-enters the owning task, which
 * reads the spilled fields and resume state to continue where it stopped.
 */
package unnamed;

// Continuation state of a suspending call made through the owner
public final class SuspendContinuation2 extends SessionBoundObject {
    public final SuspendingTask owner;
    public Object spill0;
    public Object spill1;
    public Object spill2;

    public StateHolder stateMachine;
    public Object result;

    public int resumeState;

    public SuspendContinuation2(SuspendingTask coordinator, SessionBoundObject sibling) {
        super(sibling);
        this.owner = coordinator;
    }

    public ObjectHolder callbackHolder;

    @Override
    public final Object resume(Object outcome) {
        this.result = outcome;
        // Setting the top bit marks that a result arrived, keeping the lower bits' state.
        this.resumeState = this.resumeState | 0x80000000;
        // Re-enters the owner with this continuation.
        return this.owner.execute(null, this);
    }
}
