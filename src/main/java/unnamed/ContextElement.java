/*
 * A singleton element that is its own key, so on its own it forms a one-entry execution context.
 * fold applies the operation once to itself, plus merges another context into it, and get and
 * minusKey hand off to the ContextEntries helpers.
 */
package unnamed;

public final class ContextElement implements ContextEntry, ContextKey {
    public static final ContextElement INSTANCE = new ContextElement();

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        return operation.invoke(initial, this);
    }

    @Override
    public final ExecutionContext plus(ExecutionContext context) {
        // Adding the empty context changes nothing, so this element is returned as it is.
        if (context == EmptyExecutionContext.INSTANCE) {
            return this;
        }
        // Otherwise the other context is folded with this element as the starting value, and
        // ModeFunction(1) combines its entries.
        return (ExecutionContext) context.fold(this, new ModeFunction(1));
    }

    @Override
    public final ContextKey getKey() {
        return this;
    }

    @Override
    public final ContextEntry get(ContextKey key) {
        return ContextEntries.get(this, key);
    }

    @Override
    public final ExecutionContext minusKey(ContextKey key) {
        return ContextEntries.minusKey(this, key);
    }
}
