package unnamed;

/**
 * Library code the compiler had merged into WebViewHelper, moved back to its own file and left out of the
 * build: kotlinx.coroutines' handleCoroutineException (a coroutine's uncaught exception goes to the
 * context's exception handler, else to the default handling); called by nothing in the app.
 */
public abstract class CoroutineExceptionHandling
{
    /**
     * Sends a coroutine exception to the handler held in the context under PoolSlot.KEY, or to the
     * default handler if there is none.
     */
    public static final void handleCoroutineException(CoroutineContext coroutineContext, Throwable th)
    {
        try {
            UncaughtHandlerCompat uncaughtHandlerCompat = (UncaughtHandlerCompat) coroutineContext.get(PoolSlot.KEY);
            if (uncaughtHandlerCompat != null) {
                uncaughtHandlerCompat.forwardUncaught(th);
                return;
            }
        } catch (Throwable th2) {
            // If the handler itself throws, the failure is wrapped and the first exception is
            // added as suppressed, so neither is lost; when both are the same object it is passed
            // on unchanged.
            if (th != th2) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", th2);
                ExceptionUtil.addSuppressed(runtimeException, th);
                th = runtimeException;
            }
            CoroutineExceptionHelper.handleCoroutineException(coroutineContext, th);
            return;
        }
        CoroutineExceptionHelper.handleCoroutineException(coroutineContext, th);
    }
}
