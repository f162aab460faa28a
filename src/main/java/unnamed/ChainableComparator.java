/*
 * Base comparator whose wrapComparator returns a new ReverseComparator around this instance on
 * each call.
 */
package unnamed;

import java.util.Comparator;

public abstract class ChainableComparator implements Comparator {

    public ChainableComparator() {}

    public ChainableComparator wrapComparator() {
        return new ReverseComparator(this);
    }

    public ChainableComparator(int i) {}
}
