package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * jsoup's element-text visitor: on entering a node it appends text and, between elements, one
 * space; on leaving an inline element it adds a space before a following text or inline sibling.
 * Its two visits stood in ChordLyricsAdapter (as a NodeVisitor over a StringBuilder), where the
 * compiler had merged them; nothing in the app makes it. The node, element and tag classes are
 * jsoup's internals, so this file stays out of the build (README).
 */
public final class ElementTextVisitor implements NodeVisitor {
    // The text accumulated so far.
    public Object target;

    public ElementTextVisitor(StringBuilder sb) {
        this.target = sb;
    }

    @Override
    public void insert(final int n, final ClassRef ref) {
        final StringBuilder sb = (StringBuilder) this.target;
        if (!(ref instanceof QuizDescriptor)) {
            return;
        }
        final QuizDescriptor descriptor = (QuizDescriptor) ref;
        final TagInfo tag = descriptor.tag;
        final ClassRef next = ref.nextSibling();
        // Inline elements with no block child add nothing; otherwise a single space is added when
        // the next sibling is text or another inline element.
        if (!tag.hasFlag(1024) && (tag.flags & 0x4) == 0x0) {
            int n2 = 0;
            while (true) {
                if (n2 >= descriptor.children.size()) {
                    return;
                }
                final ClassRef child = descriptor.child(n2);
                if (child instanceof QuizDescriptor && ((QuizDescriptor) child).isBlock()) {
                    break;
                }
                ++n2;
            }
        }
        if (next instanceof TypeName || (next instanceof QuizDescriptor && (((QuizDescriptor) next).tag.flags & 0x4) == 0x0)) {
            // Checks for trailing whitespace so that consecutive elements never produce doubled
            // spaces.
            if (!TypeName.endsWithSpace(sb)) {
                sb.append(' ');
            }
        }
    }

    @Override
    public void remove(final int n, final ClassRef ref) {
        final StringBuilder sb = (StringBuilder) this.target;
        if (ref instanceof TypeName) {
            QuizDescriptor.appendText(sb, (TypeName) ref);
            return;
        }
        if (!(ref instanceof QuizDescriptor)) {
            return;
        }
        final QuizDescriptor quizDescriptor = (QuizDescriptor) ref;
        // Nothing is appended while the buffer is still empty, so output never starts with a
        // space.
        if (sb.length() > 0) {
            if (!quizDescriptor.isBlock() && !quizDescriptor.hasName("br")) {
                // An inline element adds a separating space only if some descendant text node is
                // not blank.
                if (!quizDescriptor.tag.hasFlag(1024) || quizDescriptor.children.size() <= 0) {
                    return;
                }
                // Walk the subtree and stop at the first text node that is not blank.
                final AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                ClassRef node = quizDescriptor;
                int depth = 0;
                while (node != null) {
                    int nextAction = 1;
                    int action;
                    if (node instanceof TypeName && !StringChecks.isBlank(((TypeName) node).getText())) {
                        atomicBoolean.set(true);
                        action = 5;
                    } else {
                        action = 1;
                    }
                    if (action == 5) {
                        break;
                    }
                    if (action == 1 && node.childCount() > 0) {
                        node = node.child(0);
                        depth++;
                        continue;
                    }
                    ClassRef parent;
                    // Climbs back up until a node with a next sibling is found; depth keeps the
                    // walk from leaving the starting element's subtree.
                    for (; node.nextSibling() == null && depth > 0; node = parent) {
                        if (action == 1 || action == 2) {
                            action = 1;
                        }
                        parent = node.parent;
                        depth--;
                        if (action == 4) {
                            node.remove();
                        }
                        action = 1;
                    }
                    if (action != 1 && action != 2) {
                        nextAction = action;
                    }
                    // Reaching the starting element again means the whole subtree was visited
                    // without finding text.
                    if (node == quizDescriptor) {
                        break;
                    }
                    final ClassRef next = node.nextSibling();
                    if (nextAction == 4) {
                        node.remove();
                    }
                    node = next;
                }
                if (!atomicBoolean.get()) {
                    return;
                }
            }
            if (!TypeName.endsWithSpace(sb)) {
                sb.append(' ');
            }
        }
    }
}
