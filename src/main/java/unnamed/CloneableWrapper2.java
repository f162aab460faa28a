/*
 * Wraps a GeneratedMessage through its superclass; clone delegates to copy and the default
 * instance comes from the inherited field.
 */
package unnamed;

public final class CloneableWrapper2 extends AbstractReferenceHolder implements Copyable {
    @Override
    public final GeneratedMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public CloneableWrapper2(GeneratedMessage message) {
        super(message);
    }
}
