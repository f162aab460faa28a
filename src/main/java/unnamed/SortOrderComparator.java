/*
 * Grip comparator whose sortKind picks one of four orders. Apart from kind 0, which sorts by chord
 * name, each order first defers to ChainedComparator.compareByFields and breaks ties with further
 * keys by subtraction.
 */
package unnamed;

public final class SortOrderComparator extends ChainedComparator {
    /**
     * 0 sorts by chord name, 1 by difficulty, 2 by finger count, span and mutes, and any other
     * value by primary then secondary order.
     */
    public final int sortKind;

    public SortOrderComparator(int i) {
        this.sortKind = i;
    }

    @Override
    public final int compareItems(Object obj, Object obj2) {
        switch (this.sortKind) {
            case 0:
                Grip grip = (Grip) obj;
                Grip grip2 = (Grip) obj2;
                // Plain String.compareTo, so upper- and lower-case names order by char value.
                return grip.tuning.chord.getName().compareTo(grip2.tuning.chord.getName());
            case 1:
                Grip grip3 = (Grip) obj;
                Grip grip4 = (Grip) obj2;
                int compareByFields = ChainedComparator.compareByFields(grip3, grip4);
                // On a field tie, lower difficulty sorts first.
                return compareByFields == 0 ? grip3.getDifficulty() - grip4.getDifficulty() : compareByFields;
            case 2:
                Grip grip5 = (Grip) obj;
                Grip grip6 = (Grip) obj2;
                int compareByFields2 = ChainedComparator.compareByFields(grip5, grip6);
                if (compareByFields2 == 0) {
                    int fingerCount = grip5.getFingerCount() - grip6.getFingerCount();
                    compareByFields2 = fingerCount == 0 ? grip5.getSpan() - grip6.getSpan() : fingerCount;
                    if (compareByFields2 == 0) {
                        // The operands are reversed, so more mutes sort first; e.g. grip5 with 2
                        // mutes against grip6 with 1 gives -1.
                        compareByFields2 = grip6.countMutes() - grip5.countMutes();
                        if (compareByFields2 == 0) {
                            compareByFields2 = grip5.primaryOrder - grip6.primaryOrder;
                        }
                    }
                }
                return compareByFields2;
            default:
                Grip grip7 = (Grip) obj;
                Grip grip8 = (Grip) obj2;
                int compareByFields3 = ChainedComparator.compareByFields(grip7, grip8);
                // secondaryOrder is compared only when both compareByFields and primaryOrder give
                // 0.
                if (compareByFields3 == 0 && (compareByFields3 = grip7.primaryOrder - grip8.primaryOrder) == 0) {
                    return grip7.secondaryOrder - grip8.secondaryOrder;
                }
                return compareByFields3;
        }
    }
}
