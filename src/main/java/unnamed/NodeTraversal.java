package unnamed;

/**
 * Library code the compiler had merged into FormatUtils, moved back to its own file and left out of the
 * build: jsoup's NodeTraversor.traverse (a depth-first walk over a node and its following siblings, the
 * visitor's head before and tail after the children); it stood in FormatUtils, called by nothing in the app.
 * It needs jsoup's Node and Element (NodeBase, QuizDescriptor) and NodeVisitor.
 */
public final class NodeTraversal {

    // Depth-first walk over the node and its following siblings, calling enter before and exit after the children.
    public static void traverse(ItemChangeListener visitor, NodeBase node) {
        // Taken before any callback runs, this marks the end of the walk at depth 0, so the walk
        // never goes past the node's original next sibling.
        NodeBase start = node.nextSibling();
        // State 0 calls enter on the node; state 1 goes down into its children; state 2 means the
        // children are done, so exit runs next.
        int state = 0;
        int depth = 0;
        while (true) {
            if (state == 0) {
                QuizDescriptor parent = node.parent;
                NodeBase next = node.nextSibling();
                int index;
                if (parent != null) {
                    index = node.siblingIndex();
                } else {
                    index = 0;
                }
                visitor.enter(depth, node);
                // The visitor may have removed or replaced the node.
                if (parent != null && node.parent != parent) {
                    // Goes on at whatever node now sits at the old index; when none is left there,
                    // it moves on to the saved sibling or climbs back to the parent.
                    if (index < parent.children.size()) {
                        node = parent.childAt(index);
                    } else {
                        node = null;
                    }
                    if (node == null || node == (depth == 0 ? start : next)) {
                        if (depth == 0) {
                            return;
                        }
                        if (next != null && next.parent == parent) {
                            node = next;
                            continue;
                        }
                        depth--;
                        state = 2;
                        node = parent;
                        continue;
                    }
                }
                // The node was not moved, so next time round the loop goes down into its children.
                state = 1;
                continue;
            }
            if (state == 1 && node.childCount() > 0) {
                node = node.childAt(0);
                depth++;
            } else {
                visitor.exit(depth, node);
                NodeBase next = node.nextSibling();
                // At depth 0 the walk stops at the end of the list or when it comes back to the
                // start marker; deeper down, the end of a list means climbing back to the parent.
                if (depth == 0) {
                    if (next == null || next == start) {
                        return;
                    }
                } else if (next == null) {
                    node = node.parent;
                    depth--;
                    state = 2;
                    continue;
                }
                node = next;
            }
            state = 0;
        }
    }
}
