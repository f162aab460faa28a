/*
 * Keeps a GeneratedMessage through AbstractReferenceHolder, hands that reference back from
 * getReference, and makes clone delegate to copy.
 */
package unnamed;

public final class ReferenceWrapper extends AbstractReferenceHolder implements Copyable {

    public ReferenceWrapper(GeneratedMessage reference) {
        super(reference);
    }

    @Override
    public final GeneratedMessage getReference() {
        return reference;
    }

    @Override
    public final Object clone() {
        return copy();
    }
}
