/*
 * Builds a shared ParentNode over an empty read-only list once, at class load, and exposes it as
 * EMPTY_PARENT. The constructor only checks that its argument is non-null and stores nothing.
 */
package unnamed;


import java.util.Collections;
import java.util.List;

public final class EmptyParentHolder {

    public static final ParentNode EMPTY_PARENT;

    static {
        List emptyList = Collections.emptyList();
        if (emptyList.size() <= 32) {
            List readOnlyList = Collections.unmodifiableList(emptyList);
            EMPTY_PARENT = new ParentNode(readOnlyList);
        } else {
            Check.throwIllegalArgument("Invalid size");
            EMPTY_PARENT = null;
        }
    }

    public EmptyParentHolder(final ParentNode parent) {
        ResultUnwrapper.checkNotNull(parent, "parent");
    }
}
