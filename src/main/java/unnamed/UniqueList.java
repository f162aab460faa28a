package unnamed;

import java.util.ArrayList;

/**
 * A list that keeps the order of addition and takes each element once: adding an element it
 * already holds (by equals) leaves it unchanged and returns false.
 */
public final class UniqueList<E> extends ArrayList<E> {

    @Override
    public boolean add(E element) {
        if (contains(element)) {
            return false;
        }
        return super.add(element);
    }
}
