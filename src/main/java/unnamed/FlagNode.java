/*
 * A node whose isAllowed check passes for every call.
 */
package unnamed;

public final class FlagNode extends AbstractFlagNode {
    public FlagNode(NodeSource stream, Callback3 callback) {
        super(stream, callback);
    }

    @Override
    public final boolean isAllowed() {
        return true;
    }
}
