/*
 * Delivers a handler's outcome to a continuation: a captured exception is wrapped in a
 * ResultFailure, otherwise the handler's result is passed on. An intercepted continuation must be
 * a DispatchedHandle. Its delegate is resumed with the thread context updated from countOrElement,
 * and that context is restored after both a normal return and a throw. Also holds a null-aware
 * equality helper.
 */
package unnamed;

public abstract class ContinuationUtils {
    /**
     * Resumes the continuation with the handler's result or failure; when intercepted, the
     * thread context is updated around the resume and restored afterwards.
     */
    public static final void resumeWithResult(SessionHandler handler, ContinuationHandle continuation, boolean intercepted) {
        Object state = handler.readState();
        Throwable exception = handler.exceptionOf(state);

        Object result;

        if (exception != null) {
            result = new ResultFailure(exception);
        } else {
            result = handler.resultOf(state);
        }

        if (intercepted) {
            // Throws NullPointerException on a null continuation before the cast, which in turn
            // throws ClassCastException if the continuation is not a DispatchedHandle.
            continuation.getClass();

            DispatchedHandle dispatchedContinuation = (DispatchedHandle) continuation;
            SessionBoundObject useCancellableContinuation = dispatchedContinuation.delegate;
            Object continuationContinuation = dispatchedContinuation.countOrElement;

            ContinuationContext context = useCancellableContinuation.getStore();

            Object updatedCountOrElement = ThreadContextUtils.update(context, continuationContinuation);
            ContextAwareContinuation context0;
            // UNDEFINED means update changed nothing, so no ContextAwareContinuation is attached.
            // The restore below still runs in that case because context0 is null.
            if (updatedCountOrElement != ThreadContextUtils.UNDEFINED) {
                context0 = CoroutineUtils.attachContext(useCancellableContinuation, context, updatedCountOrElement);
            } else {
                context0 = null;
            }
            try {
                useCancellableContinuation.resume(result);
            } catch (Throwable e) {
                // Restore runs when nothing was attached or when clearAndCheckOwner returns true.
                // Doing it here and again after the try keeps the updated context from staying on
                // the thread whether resume returns or throws. The exception is rethrown
                // unchanged.
                if (context0 == null || context0.clearAndCheckOwner()) {
                    ThreadContextUtils.restore(context, updatedCountOrElement);
                }

                throw e;
            }

            if (context0 == null || context0.clearAndCheckOwner()) {
                ThreadContextUtils.restore(context, updatedCountOrElement);
            }
        } else {
            continuation.resume(result);
        }
    }

    public static boolean objectsEqual(Object o1, Object o2) {
        // True for the same reference or two nulls; otherwise the result is o1.equals(o2), and a
        // null o1 with a non-null o2 gives false.
        return o1 == o2 || o1 != null && o1.equals(o2);
    }
}
