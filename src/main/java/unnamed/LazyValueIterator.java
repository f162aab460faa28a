/*
 * Walks a chain where the provider supplies the first value and the function derives each later
 * value from the one before, ending at the first null. Each value is computed only when hasNext or
 * next needs it.
 */
package unnamed;

import java.util.Iterator;

public final class LazyValueIterator implements Iterator, IteratorMarker {
    public Object current;
    public final ProviderFunctionPair source;
    // -2: not started, -1: value consumed, 0: exhausted, 1: value ready
    public int state;

    public LazyValueIterator(ProviderFunctionPair source) {
        this.source = source;
        this.state = -2;
    }

    public final void advance() {
        int i = this.state;
        ProviderFunctionPair pair = this.source;
        Object invoke;
        // When nothing has been produced yet, the provider is used; otherwise the function gets
        // the last value.
        if (i == -2) {
            invoke = ((ValueProvider2) pair.provider).create();
        } else {
            DispatchingFunction function = (DispatchingFunction) pair.function;
            Object obj = this.current;
            invoke = function.apply(obj);
        }
        this.current = invoke;
        // Once a null result sets state 0, hasNext and next never call advance again, because they
        // only do so for negative states.
        this.state = invoke != null ? 1 : 0;
    }

    @Override
    public final boolean hasNext() {
        if (this.state < 0) {
            advance();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state < 0) {
            advance();
        }
        if (this.state == 0) {
            ThrowHelper.throwNoSuchElement();
            return null;
        }
        Object obj = this.current;
        // Marking the value consumed makes the following call compute its successor.
        this.state = -1;
        return obj;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
