/*
 * Orders Schedulable entries by one chosen field, ascending or descending, optionally grouping by
 * locked state first and falling back to locked state on ties. compare() applies the optional
 * locked grouping, hands the field comparison to compareWithFlags, then flips the sign for
 * descending order; name comparisons share one lazily created alphanumeric collator.
 */
package unnamed;

import java.util.Comparator;

public class EntryComparator implements Comparator {
    public boolean ascending;
    public AlphanumericComparator collator;
    public final boolean primaryFirst;
    public int sortField;

    /**
     * Maps sortOrder 0 to 11 onto pairs: sortField is sortOrder / 2 + 1 and even values are
     * ascending, so 5 gives field 3 descending; any other value keeps field 1 ascending.
     */
    public EntryComparator(int sortOrder, boolean primaryFirst) {
        this.primaryFirst = primaryFirst;
        this.ascending = true;
        this.sortField = 1;
        switch (sortOrder) {
            case 0:
                this.ascending = true;
                this.sortField = 1;
                break;
            case 1:
                this.ascending = false;
                this.sortField = 1;
                break;
            case 2:
                this.ascending = true;
                this.sortField = 2;
                break;
            case 3:
                this.ascending = false;
                this.sortField = 2;
                break;
            case 4:
                this.ascending = true;
                this.sortField = 3;
                break;
            case 5:
                this.ascending = false;
                this.sortField = 3;
                break;
            case 6:
                this.ascending = true;
                this.sortField = 4;
                break;
            case 7:
                this.ascending = false;
                this.sortField = 4;
                break;
            case 8:
                this.ascending = true;
                this.sortField = 5;
                break;
            case 9:
                this.ascending = false;
                this.sortField = 5;
                break;
            case 10:
                this.ascending = true;
                this.sortField = 6;
                break;
            case 11:
                this.ascending = false;
                this.sortField = 6;
                break;
        }
    }

    public EntryComparator(int sortField, boolean ascending, boolean primaryFirst) {
        this.sortField = sortField;
        this.ascending = ascending;
        this.primaryFirst = primaryFirst;
    }

    /**
     * The same reference compares equal and a null sorts before a non-null entry. Each branch
     * tests sortFlags with Strings2.sameKind and returns the first non-zero result; a tie on the
     * chosen field falls through to comparing locked state.
     */
    public int compareWithFlags(int sortFlags, Schedulable first, Schedulable second) {
        if (first == second) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        if (Strings2.sameKind(6, sortFlags)) {
            int cResult = BooleanUtils.compareBooleans(first.isActive(), second.isActive());
            if (cResult != 0) {
                return cResult;
            }
            int cResult2 = getCollator().compare(first.getName(), second.getName());
            if (cResult2 != 0) {
                return cResult2;
            }
        } else if (Strings2.sameKind(1, sortFlags)) {
            int cResult3 = getCollator().compare(first.getName(), second.getName());
            if (cResult3 != 0) {
                return cResult3;
            }
        } else if (Strings2.sameKind(2, sortFlags)) {
            // Compares names as reduced by TextUtil.trimAfterHyphen first, then the full names to
            // break ties.
            int cResult4 = getCollator().compare(TextUtil.trimAfterHyphen(first.getName()), TextUtil.trimAfterHyphen(second.getName()));
            if (cResult4 != 0) {
                return cResult4;
            }
            int cResult5 = getCollator().compare(first.getName(), second.getName());
            if (cResult5 != 0) {
                return cResult5;
            }
        } else if (Strings2.sameKind(3, sortFlags)) {
            int cResult6 = TimeUtils.compareDates(first.getEndTime(), second.getEndTime(), 0L);
            if (cResult6 != 0) {
                return cResult6;
            }
        } else {
            // Flags that match none of the branches above sort by start time.
            int cResult7 = TimeUtils.compareDates(first.getStartTime(), second.getStartTime(), 0L);
            if (cResult7 != 0) {
                return cResult7;
            }
        }
        return BooleanUtils.compareBooleans(first.isLocked(), second.isLocked());
    }

    /**
     * Created on first use and kept, so all name comparisons in this comparator share one collator
     * instance.
     */
    public final AlphanumericComparator getCollator() {
        if (this.collator == null) {
            this.collator = new AlphanumericComparator(true);
        }
        return this.collator;
    }

    @Override
    public final int compare(Object first, Object second) {
        // With primaryFirst, locked state decides before the chosen field; the null checks leave
        // null entries to compareWithFlags.
        if (this.primaryFirst && first != null && second != null) {
            int lockedCmp = BooleanUtils.compareBooleans(((Schedulable) first).isLocked(), ((Schedulable) second).isLocked());
            if (lockedCmp != 0) {
                return lockedCmp;
            }
        }
        int cResult = compareWithFlags(this.sortField, (Schedulable) first, (Schedulable) second);
        if (this.ascending) {
            return cResult;
        }
        // Negating reverses the whole order, so in descending mode nulls sort after non-null
        // entries.
        return cResult * -1;
    }
}
