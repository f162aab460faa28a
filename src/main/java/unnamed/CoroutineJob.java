/*
 * Base job that runs a block as a coroutine and turns its outcome into completion callbacks. The
 * constructor links the job to the parent job found in the given context and builds its own
 * context with itself added. startCoroutine launches the block according to the start mode.
 * Results reach resumeWith, which wraps failures and drives the completing state, and onCompleted
 * then dispatches to onSuccess or onCancelled.
 */
package unnamed;

public abstract class CoroutineJob extends JobBase implements ContextProvider, SettingsProvider {
	
	public final CoroutineContext context;
	
	public CoroutineJob(CoroutineContext parentContext, boolean active) {
		super(active);
		initParentJob((Job) parentContext.get(PoolSlot.JOB_KEY));
		// This job is added after initParentJob, so the context returned by both getContext and
		// getSettings contains this job.
		this.context = parentContext.plus(this);
	}
	
	@Override
	public final CoroutineContext getContext() {
		return this.context;
	}
	
	@Override
	public final CoroutineContext getSettings() {
		return this.context;
	}
	
	@Override
	public final void onCancellation(ParcelException exception) {
		CoroutineExceptionHandling.handleCoroutineException(this.context, exception);
	}
	
	public void onCancelled(Throwable th, boolean handled) {
	
	}
	
	@Override
	public final void resumeWith(Object obj) {
		Object completionState;
		Throwable exception = ResultSupport.castToStatementOrNull(obj);
		if (exception == null) {
			completionState = obj;
		} else {
			completionState = new Failure(exception, false);
		}
		Object state = makeCompletingState(completionState);
		if (state == Conditions.CANCELLING) {
			return;
		}
		onStateCompleted(state);
	}
	
	@Override
	public final void onCompleted(Object obj) {
		if (obj instanceof Failure) {
			Failure failure = (Failure) obj;
			Throwable cause = failure.cause;
			// The second argument is true when the failure's HANDLED counter is non-zero.
			onCancelled(cause, Failure.HANDLED.get(failure) != 0);
		} else {
			onSuccess(obj);
		}
	}
	
	public void onSuccess(Object obj) {
	
	}
	
	public final void startCoroutine(CoroutineStart start, CoroutineJob receiver,
	                           BinaryFunction block) {
		// Ordinal 0 dispatches through resumeCancellable, 1 does nothing, 2 resumes the created
		// continuation directly, and 3 runs the block on the calling thread inside this context;
		// any other ordinal throws.
		switch (start.ordinal()) {
			case 0:
				try {
					DispatchHelper.resumeCancellable(
					Resumables.intercepted(((BaseContinuationImpl) block).create(this, receiver)), FillerParcel.VALUE);
				} catch (Throwable th2) {
					resumeWith(new ResultFailure(th2));
					// The failure completes this job and is still rethrown to the caller.
					throw th2;
				}
				break;
			case 1:
				break;
			case 2:
				Resumables.intercepted(((BaseContinuationImpl) block).create(this, receiver)).resumeWith(FillerParcel.VALUE);
				break;
			case 3:
				Object result;
				try {
					CoroutineContext coroutineContext = this.context;
					Object previousThreadState = ThreadContextUtils.updateThreadContext(coroutineContext, null);
					try {
						FunctionArity.checkFunctionType(2, block);
						result = block.invoke(receiver, this);
					} finally {
						ThreadContextUtils.restoreThreadContext(coroutineContext, previousThreadState);
					}
				} catch (Throwable th3) {
					resumeWith(new ResultFailure(th3));
					return;
				}
				// Only a result that is not the suspended marker completes the job here.
				if (result != SuspendMarkers.COROUTINE_SUSPENDED) {
					resumeWith(result);
				}
				break;
			default:
				throw new ParcelException();
		}
	}
	
	@Override
	public final String cancellationText() {
		return getClass().getSimpleName().concat(" was cancelled");
	}
}
