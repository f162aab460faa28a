/*
 * Comparator built as a singly linked chain, where each link compares items itself and defers to
 * the next link only on a tie.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public abstract class ChainedComparator implements Comparator, Serializable
{
    public ComparatorLink next = null;

    /**
     * Orders grips by baseFret and uses difficulty only when the baseFret values compare equal.
     */
    public static int compareByFields( Grip grip, Grip grip2 )
    {
        int iCompareBooleans = BooleanUtils.compareBooleans(grip.baseFret, grip2.baseFret);
        return iCompareBooleans != 0 ? iCompareBooleans : BooleanUtils.compareBooleans(grip.difficulty, grip2.difficulty);
    }

    public abstract int compareItems(Object obj, Object obj2);

    /**
     * Recurses down to the tail and attaches the link there; it returns the appended link, not
     * this chain's head.
     */
    public final ChainedComparator appendComparator(ComparatorLink chainedComparator) {
        ChainedComparator chainedComparator2 = this.next;
        if (chainedComparator2 == null) {
            this.next = chainedComparator;
        } else {
            chainedComparator2.appendComparator(chainedComparator);
        }
        return chainedComparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int iCompareItems = compareItems(obj, obj2);
        // Example: if this link returns 0 and the next returns -1, the result is -1; a tie at the
        // last link yields 0.
        return (iCompareItems != 0 || this.next == null) ? iCompareItems : this.next.compare(obj, obj2);
    }
}
