/*
 * Holds the state of a suspended call for SuspendOwner. On resume it stores the result, sets the
 * sign bit of suspendFlags and passes itself back to owner.resumeWith.
 */
package unnamed;

public final class SuspendContinuation
extends SessionBoundObject {
    public final SuspendOwner owner;
    public Promise state;
    public int suspendFlags;
    public Object value;
    public Object result;

    public SuspendContinuation(SuspendOwner owner, SessionBoundObject sessionBoundObject) {
        super(sessionBoundObject);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.suspendFlags |= Integer.MIN_VALUE;
        return this.owner.resumeWith(null, this);
    }
}
