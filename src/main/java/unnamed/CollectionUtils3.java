/*
 * Wraps varargs in an array-backed fixed-size list, or returns a shared empty list when no
 * arguments are given.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class CollectionUtils3 extends CollectionUtilsBase {

    public static List listOf(Object... array) {
        return array.length > 0 ? Arrays.asList(array) : EmptyListHolder.INSTANCE;
    }
}
