/*
 * Holds a GeneratedMessage through AbstractReferenceHolder; getSource returns it, and clone
 * delegates to duplicate.
 */
package unnamed;

public final class SourceWrapper extends AbstractReferenceHolder implements Copyable {
    @Override
    public final GeneratedMessage getSource() {
        return message;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }

    public SourceWrapper(GeneratedMessage message) {
        super(message);
    }
}
