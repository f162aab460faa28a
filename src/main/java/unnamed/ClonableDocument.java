/*
 * Reference holder that is also Copyable: clone returns whatever duplicate produces, and getSource
 * returns the ActivityRefresher field.
 */
package unnamed;

public final class ClonableDocument extends AbstractReferenceHolder implements Copyable {

    public ClonableDocument(GeneratedMessage referencer) {
        super(referencer);
    }

    @Override
    public final GeneratedMessage getSource() {
        return ActivityRefresher;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }

}
