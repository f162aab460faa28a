/*
 * Continuation that, when resumed, stores the value in result, sets the sign bit of label and
 * re-enters the owning function's invokeSuspend with itself.
 */
package unnamed;

public final class ContinuationWrapper extends SessionBoundObject {

	public final SuspendFunction function;

	public Object result;

	public int label;

	public SuspendFunction callee;

	public ContinuationWrapper(SuspendFunction owner, SessionBoundObject completion) {
		super(completion);
		this.function = owner;
	}

	@Override
	public Object resumeWithValue(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.function.invokeSuspend(null, this);
	}
}
