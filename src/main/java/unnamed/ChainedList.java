/*
 * A List that can also return a copy of itself and a plain List.
 */
package unnamed;

import java.util.List;

public interface ChainedList extends List {
    ChainedList copy();

    List asList();
}
