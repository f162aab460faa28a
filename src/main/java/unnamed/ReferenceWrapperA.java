/*
 * Holds a DataMessage; clone delegates to the inherited newCopy, and getDefaultInstance returns
 * the inherited default.
 */
package unnamed;

public final class ReferenceWrapperA extends AbstractReferenceHolder implements Copyable {
    @Override
    public final DataMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return newCopy();
    }

    public ReferenceWrapperA(DataMessage value) {
        super(value);
    }
}
