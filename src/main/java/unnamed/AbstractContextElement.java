/*
 * A context element that is also a one-element context: fold applies the operation once to itself,
 * and plus merges another context into it by folding that context with this element as the
 * starting value.
 */
package unnamed;

public abstract class AbstractContextElement implements Element {
    public final Key key;

    public AbstractContextElement(Key key) {
        this.key = key;
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        if (coroutineContext == null) {
            throw new NullPointerException();
        }
        // Adding the empty context returns this element unchanged; otherwise the other context's
        // elements are folded onto this one.
        return coroutineContext == EmptyContext.instance ? this : (CoroutineContext) coroutineContext.fold(this, new ContextFoldFunction(1));
    }

    @Override
    public final Key getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return ContextHelper.minusKey(this, key);
    }

    @Override
    public Element get(Key key) {
        return ContextHelper.get(this, key);
    }
}
