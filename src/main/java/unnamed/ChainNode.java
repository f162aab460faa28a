/*
 * Immutable parent-linked node; depth counts itself plus all ancestors, so a parentless root has
 * depth 1.
 */
package unnamed;

public final class ChainNode {
    public final String name;
    public final ChainNode parent;
    public final int depth;

    public ChainNode(final String name, final ChainNode parent) {
        this.name = name;
        this.parent = parent;
        this.depth = parent != null ? 1 + parent.depth : 1;
    }
}
