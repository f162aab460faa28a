/*
 * Same shape as ReferenceWrapper: the superclass stores the GeneratedMessage, getReference returns
 * it as is, and clone simply calls copy.
 */
package unnamed;

public final class SecondaryReferenceWrapper extends AbstractReferenceHolder implements Copyable {

    public SecondaryReferenceWrapper(GeneratedMessage reference) {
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
