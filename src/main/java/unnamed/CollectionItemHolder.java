/*
 * Wraps an accessibility CollectionItemInfo, or any object passed in, and returns it unchanged
 * from get.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemHolder implements OptionsProvider {

    public final Object info;

    public CollectionItemHolder(Object collectionItem) {
        this.info = collectionItem;
    }

    public static CollectionItemHolder obtainCollectionItem(boolean selected, int rowIndex, int rowSpan, int columnIndex, int columnSpan) {
        // The heading flag is always false; only selection, row and column come from the caller.
        return new CollectionItemHolder(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected));
    }

    @Override
    public Object get() {
        return this.info;
    }
}
