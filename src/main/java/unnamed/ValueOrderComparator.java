/*
 * Maps each OrderedItem to its order number, as an int key.
 */
package unnamed;

import java.util.function.ToIntFunction;

public final class ValueOrderComparator implements ToIntFunction {
    @Override
    public final int applyAsInt(Object obj) {
        return ((OrderedItem) obj).getOrder();
    }
}
