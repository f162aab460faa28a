/*
 * Holds an h01 message in AbstractReferenceHolder, returns it as the default message, and
 * delegates clone to copy.
 */
package unnamed;

public final class SecondCopyableWrapper extends AbstractReferenceHolder implements Copyable {
    @Override
    public final h01 getDefaultMessage() {
        return this.defaultMessage;
    }

    @Override
    public final Object clone() {
        return this.copy();
    }

    public SecondCopyableWrapper(h01 message) {
        super(message);
    }
}
