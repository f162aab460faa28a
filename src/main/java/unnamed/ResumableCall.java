/*
 * Holds resume state for a ResumableOperation. resumeWith stores the incoming value, sets the sign
 * bit of stateBits, and calls the owner's invoke again with null and this object.
 */
package unnamed;

public final class ResumableCall extends SessionBoundObject {

    public Object result;

    public ResumableOperation frameA;

    public OperationStep frameB;

    public int stateBits;

    public boolean flagged;

    public final ResumableOperation owner;

    public ResumableCall(ResumableOperation owner, SessionBoundObject context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final Object resumeWith(Object obj) {
        result = obj;
        // OR with Integer.MIN_VALUE sets only bit 31 and leaves the lower bits of stateBits
        // unchanged.
        stateBits |= Integer.MIN_VALUE;
        return owner.invoke(null, this);
    }
}
