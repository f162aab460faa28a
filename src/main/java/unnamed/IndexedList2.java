package unnamed;

import java.util.List;
import java.util.RandomAccess;

/**
 * A {@link RandomAccess} {@link List} that can produce another
 * {@link IndexedList2} for an int argument.
 */
public interface IndexedList2 extends List, RandomAccess {

    /**
     * The meaning of offset depends on the implementation.
     */
    IndexedList2 at( int offset );
}
