/*
 * Each instance is fixed to one mode at construction, and invoke casts both arguments to the types
 * that mode expects, so a mismatched pair throws ClassCastException. Mode 0 joins elements into a
 * comma-separated string. Modes 1 to 3 add an element to a context. Mode 14 reports a non-null
 * first argument and returns null.
 */
package unnamed;

/**
 * Two-argument function chosen by mode. Modes 0 to 3 combine coroutine contexts; 4, 13 and any
 * other value return the first argument.
 */
public final class ModeFunction implements BinaryFunction {
    public final int mode;

    public ModeFunction(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0: {
                String acc = (String)p1;
                ContextElement element = (ContextElement)p2;
                // Example: "" with element A gives "A"; then "A" with B gives "A, B".
                return acc.length() == 0 ? element.toString() : acc + ", " + element;
            }
            case 1: {
                CoroutineContext acc = (CoroutineContext)p1;
                ContextElement element = (ContextElement)p2;
                CoroutineContext result = element;
                // Removing the element's key first makes the new element replace an old one with
                // the same key instead of sitting beside it. If nothing else remains, the element
                // alone is the result.
                CoroutineContext removed = acc.minusKey(element.getKey());
                if (removed != EmptyCoroutineContext.INSTANCE) {
                    // the interceptor is always kept as the last element
                    ContinuationInterceptor continuationInterceptor = (ContinuationInterceptor)removed.get(ContinuationInterceptorKey.INSTANCE);
                    if (continuationInterceptor == null) {
                        result = new CombinedContext(removed, element);
                    } else {
                        // Example: acc [X, interceptor] plus Y gives rest X and result ((X, Y),
                        // interceptor). acc holding only the interceptor gives (Y, interceptor).
                        CoroutineContext rest = removed.minusKey(ContinuationInterceptorKey.INSTANCE);
                        if (rest == EmptyCoroutineContext.INSTANCE) {
                            result = new CombinedContext(result, continuationInterceptor);
                        } else {
                            result = new CombinedContext(new CombinedContext(rest, element), continuationInterceptor);
                        }
                    }
                }
                return result;
            }
            // Modes 2 and 3 leave merging entirely to the context's plus.
            case 2:
                return ((CoroutineContext)p1).plus((ContextElement)p2);
            case 3:
                return ((CoroutineContext)p1).plus((ContextElement)p2);
            case 4:
                return p1;
            case 13:
                return p1;
            // Mode 14 ignores the second argument.
            case 14:
                if (p1 != null) {
                    ContextChecks.reportUnexpected();
                }
                return null;
            default:
                return p1;
        }
    }
}
