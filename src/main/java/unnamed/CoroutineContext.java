/*
 * Declares a keyed context that can be folded, looked up, reduced by a key, and combined.
 */
package unnamed;

public interface CoroutineContext {

    Object fold(Object initial, BinaryFunction operation);

    ContextElement get(ContextKey key);

    CoroutineContext minusKey(ContextKey key);

    CoroutineContext plus(CoroutineContext context);
}
