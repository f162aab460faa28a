/*
 * Holds a GeneratedMessage through AbstractReferenceHolder; clone delegates to copy, and
 * getDefaultInstance returns the held message itself.
 */
package unnamed;

public final class CloneableNodeWrapper extends AbstractReferenceHolder implements Copyable
{

    @Override
    public final Object clone() {
        return copy();
    }

    public CloneableNodeWrapper(final GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }

    @Override
    public final GeneratedMessage getDefaultInstance() {
        return this.message;
    }
}
