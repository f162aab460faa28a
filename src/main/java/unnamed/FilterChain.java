package unnamed;

import java.util.ArrayList;

/**
 * Matches an item against a chain of TagQuery filters, testing the last filter against the child
 * and each earlier filter against the next parent up.
 */
public final class FilterChain extends QuizRepository {
    public final ArrayList filters;
    public int length;

    public FilterChain(TagQuery root) {
        super(root);
        this.filters = new ArrayList();
        this.length = 2;
        filters.add(root);
        length += root.length();
    }

    @Override
    public final int length() {
        return length;
    }

    @Override
    public final void reset() {
        for (var filter : (ArrayList<TagQuery>) filters) {
            filter.reset();
        }
        super.reset();
    }

    @Override
    public final boolean matches(QuizDescriptor item, ClassRef child) {
        // An item that is the same reference as child never matches. Example with filters [A, B]:
        // B must accept child and A must accept its parent. If the parent is null before A is
        // tested, the match fails.
        if (item != child) {
            var list = this.filters;
            for (var i = list.size() - 1; i >= 0; i--) {
                if (child == null || !((TagQuery) list.get(i)).accepts(item, child)) {
                    return false;
                }
                child = child.parent();
            }
            return true;
        }
        return false;
    }

    @Override
    public final String toString() {
        return StringJoin.join(" > ", filters);
    }
}
