/*
 * Wraps a CoroutineContext so it can be passed where a SettingsProvider is expected; getSettings
 * returns the wrapped context unchanged.
 */
package unnamed;

public final class CoroutineScopeImpl implements SettingsProvider {
    public final CoroutineContext context;

    public CoroutineScopeImpl(CoroutineContext coroutineContext) {
        this.context = coroutineContext;
    }

    @Override
    public final CoroutineContext getSettings() {
        return this.context;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ')';
    }
}
