/*
 * Coroutine context element stored under ContinuationInterceptorKey that subclasses extend with a
 * dispatch implementation. get and minusKey recognise the plain key and DelegatingWrapper keys. A
 * wrapper counts when it is this element's key or wraps it, and its callback decides whether this
 * element is returned or removed.
 */
package unnamed;

public abstract class ContinuationInterceptor extends AbstractContextElement implements ContextElement {
    public ContinuationInterceptor() {
        super(ContinuationInterceptorKey.INSTANCE);
    }

    @Override
    public final ContextElement get(ContextKey key) {
        // A plain key matches only the interceptor key itself, and any other key gives null.
        if (!(key instanceof DelegatingWrapper)) {
            if (ContinuationInterceptorKey.INSTANCE == key) {
                return this;
            }
            return null;
        }
        DelegatingWrapper wrapper = (DelegatingWrapper) key;
        ContextKey ownKey = this.key;
        if (ownKey == wrapper || wrapper.inner == ownKey) {
            return (ContextElement) wrapper.callback.invoke(this);
        }
        return null;
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        if (key instanceof DelegatingWrapper) {
            DelegatingWrapper wrapper = (DelegatingWrapper) key;
            ContextKey ownKey = this.key;
            // The element is kept if the wrapper does not cover this key or its callback rejects
            // this element; otherwise the whole context becomes empty.
            if ((ownKey != wrapper && wrapper.inner != ownKey) || wrapper.callback.invoke(this) == null) {
                return this;
            }
        } else if (ContinuationInterceptorKey.INSTANCE != key) {
            return this;
        }
        return EmptyContext.INSTANCE;
    }

    public abstract void dispatch(CoroutineContext coroutineContext, Runnable runnable);

    public boolean isDispatchNeeded(CoroutineContext context) {
        // Every subclass asks for dispatch except BaseStatus instances, which run inline.
        return !(this instanceof BaseStatus);
    }

    /**
     * The count is checked before a LimitedParallelismDispatcher wraps this dispatcher.
     */
    public ContinuationInterceptor limitedParallelism(int parallelism) {
        ParallelismChecks.requirePositive(parallelism);
        return new LimitedParallelismDispatcher(this, parallelism);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "@" + DebugStrings.hexAddress(this);
    }

    public static final DelegatingWrapper Key = new DelegatingWrapper(ContinuationInterceptorKey.INSTANCE, new ResourceMapper(0));

}
