/*
 * Continuation frame that stores the resumed result and re-enters owner.execute with itself, so
 * execute can go on from the saved label and arguments.
 */
package unnamed;

public final class SuspendContinuation3 extends SessionBoundObject {
    public Object firstArg;
    public int label;
    public Object result;
    public Object secondArg;
    public final PendingOperation owner;
    public ResultHolder resultHolder;
    public PendingOperation callerFrame;

    public SuspendContinuation3(PendingOperation owner, SessionBoundObject completion) {
        super(completion);
        this.owner = owner;
    }

    @Override // unnamed.SessionBoundObject
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks this call to execute as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
