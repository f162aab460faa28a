/*
 * Reference holder for a GeneratedMessage: getMessage returns the held message and clone returns
 * copyReference() rather than calling Object.clone.
 */
package unnamed;

public final class GeneratedMessageReference extends AbstractReferenceHolder implements MessageSource {
    public GeneratedMessageReference(GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }

    @Override
    public final GeneratedMessage getMessage() {
        return this.message;
    }

    @Override
    public final Object clone() {
        return copyReference();
    }
}
