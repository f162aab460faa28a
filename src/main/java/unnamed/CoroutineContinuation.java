/*
 * Holds the state of one suspended call of CoroutineRunner; when resumed, invokeSuspend stores the
 * value received, sets the highest bit of resumeFlags and passes this object back into
 * CoroutineRunner.resume.
 */
package unnamed;

import java.io.Serializable;

public final class CoroutineContinuation extends SessionBoundObject {
    public Object inputValue;
    public Serializable state;
    public int resumeFlags;
    public HolderRef coroutineContext;
    public boolean started;
    public Object lastResult;
    public int label;
    public Object pendingResult;

    public final CoroutineRunner owner;

    public CoroutineContinuation(CoroutineRunner owner, SessionBoundObject completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.inputValue = result;
        this.resumeFlags |= Integer.MIN_VALUE;
        return CoroutineRunner.resume(this.owner, false, this);
    }
}
