/*
 * List node whose head and tail links live in its own two fields, with the overridden getters and
 * setters reading and writing them directly, while construction is handed to ListNode.
 */
package unnamed;

public final class ListLink extends ListNode {

    public NodeLink head;
    public NodeLink tail;

    @Override
    public final NodeLink getTail() {
        return this.tail;
    }

    @Override
    public final NodeLink getHead() {
        return this.head;
    }

    @Override
    public final void setHead(NodeLink nodeLink) {
        this.head = nodeLink;
    }

    @Override
    public final void setTail(NodeLink nodeLink) {
        this.tail = nodeLink;
    }

    public ListLink(Object obj, int i, NodeLink nodeLink) {
        super(obj, i, nodeLink);
    }
}
