package unnamed;

/**
 * kotlinx.coroutines' CoroutineScope(context) factory: the scope gets the context's job, or a new
 * one when the context has none. Its wrapWithDefault stood in WifiP2pDeviceUtils, where the
 * compiler had merged it; nothing in the app calls it. It needs the library's Job and JobImpl, so
 * this file stays out of the build (README).
 */
public final class CoroutineScopes {

    private CoroutineScopes() {
    }

    /**
     * Reuses the context if it already holds a Job; otherwise adds a fresh JobImpl, so the scope
     * always has one.
     */
    public static final CoroutineScopeImpl wrapWithDefault(CoroutineContext coroutineContext) {
        return new CoroutineScopeImpl(coroutineContext.get(Job.Key) == null ? coroutineContext.plus(new JobImpl()) : coroutineContext);
    }
}
