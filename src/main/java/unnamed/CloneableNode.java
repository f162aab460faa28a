/*
 * Wraps a MessageData in a reference holder; clone delegates to the inherited copy, and getStore
 * returns the held store.
 */
package unnamed;

public final class CloneableNode extends AbstractReferenceHolder implements Copyable {

    // region impl...

    @Override
    public final MessageData getStore() {
        return this.store;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    // endregion

    // region const...

    public CloneableNode(MessageData messageData) {
        super(messageData);
    }

    // endregion
}
