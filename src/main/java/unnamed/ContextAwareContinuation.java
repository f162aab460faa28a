/*
 * Wraps a continuation so that thread-context changes made for each resume are undone afterwards.
 * A context and saved-state pair kept in a ThreadLocal is restored at the start of resumeWith.
 * Then the delegate's store is applied to the thread, the delegate resumes, and the old state is
 * restored unless an owner's clearAndCheckOwner says not to.
 */
package unnamed;

public final class ContextAwareContinuation extends ScopedCoroutine {

    private volatile boolean threadLocalIsSet;
    public final ThreadLocal<ThreadContextPair> threadLocalContext;

    public ContextAwareContinuation(final CoroutineContext context, final FunctionBase continuation) {
        super(elementContext(context), continuation);
        threadLocalContext = new ThreadLocal<ThreadContextPair>();

        CoroutineContext continuationContext = continuation.context;
        // Without a Dispatcher the update is undone at once and only its old state is kept, so
        // that the first resumeWith can restore it.
        if (!(continuationContext.get(ContinuationInterceptorKey.KEY) instanceof Dispatcher)) {
            Object oldValue = ThreadContextUtils.update(context, null);
            ThreadContextUtils.restore(context, oldValue);
            setThreadLocalContext(context, oldValue);
        }
    }

    private static CoroutineContext elementContext(CoroutineContext coroutineContext) {
        Object element = coroutineContext.get(ContextElement.INSTANCE);
        if (element == null) {
            // ContextElement is added only when it is absent, so it is never doubled.
            coroutineContext = coroutineContext.plus(ContextElement.INSTANCE);
        }
        return coroutineContext;
    }

    /**
     * Clears the thread local context and returns whether the caller still has to restore it.
     */
    public final boolean clearAndCheckOwner() {
        // True when a pair was stored but this thread has none left, for example because
        // resumeWith already removed it. The result is then false, and the caller skips its own
        // restore.
        boolean inProgress = threadLocalIsSet && threadLocalContext.get() == null;
        threadLocalContext.remove();
        return !inProgress;
    }

    // Remembers the context and its saved thread state for a later restore.
    public final void setThreadLocalContext(CoroutineContext coroutineContext, Object obj) {
        threadLocalIsSet = true;
        threadLocalContext.set(new ThreadContextPair(coroutineContext, obj));
    }

    @Override
    public final void resumeWith(Object obj) {
        if (threadLocalIsSet) {
            ThreadContextPair pair = threadLocalContext.get();
            if (pair != null) {
                ThreadContextUtils.restore((CoroutineContext) pair.first, pair.second);
            }

            threadLocalContext.remove();
        }

        Object state = ResultUnwrapper.unwrap(obj);
        SessionBoundObject session = this.delegate;
        CoroutineContext ctx = session.getStore();
        Object oldValue = ThreadContextUtils.update(ctx, null);
        // With NO_ELEMENTS no owner is searched for, so the finally block always restores.
        ContextAwareContinuation owner = oldValue == ThreadContextUtils.NO_ELEMENTS ? null
            : CoroutineUtils.findOwner(session, ctx, oldValue);
        try {
            session.resume(state);
        } finally {
            if (owner == null || owner.clearAndCheckOwner()) {
                ThreadContextUtils.restore(ctx, oldValue);
            }
        }
    }

}
