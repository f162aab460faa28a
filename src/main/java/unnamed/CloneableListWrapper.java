/*
 * Holds a ProtoMessage through its base class. getBacking returns the inherited materlize_proto
 * field, and clone delegates to copy.
 */
package unnamed;

public final class CloneableListWrapper extends AbstractReferenceHolder implements Copyable
{
    @Override
    public final ProtoMessage getBacking()
    {
        return materlize_proto;
    }

    @Override
    public final Object clone()
    {
        return this.copy();
    }

    public CloneableListWrapper(ProtoMessage backing)
    {
        super(backing);
    }
}
