/*
 * Passes a GeneratedMessage to the parent constructor; clone delegates to copy(), and
 * getDefaultInstance returns defaultInstance.
 */
package unnamed;

public final class CopyableNode extends AbstractReferenceHolder implements Copyable {
    @Override
    public final GeneratedMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public CopyableNode(GeneratedMessage message) {
        super(message);
    }
}
