/*
 * Orders set list entries by name, using an alphanumeric comparator created on first use. The same
 * object sorts first, then null entries, then entries by name, and the result is negated when
 * ascending is false.
 */
package unnamed;

import de.ralribex.chords.setlist.model.SetListEntry;

import java.util.Comparator;

public final class SetListEntryComparator implements Comparator {

    public AlphanumericComparator collator;
    public int sortMode;
    public boolean ascending;

    @Override
    public final int compare(Object o, Object p1) {
        SetListEntry x = (SetListEntry) o;
        SetListEntry y = (SetListEntry) p1;

        int result;
        if (x == y) {
            result = 0;
        } else if (x == null) {
            result = -1;
        } else if (y == null) {
            result = 1;
        } else {
            int mode = sortMode;
            // In the sort mode of the same kind as 2, names are compared after trimAfterHyphen,
            // which makes that part of the name count for ordering.
            if (Strings2.sameKind(2, mode)) {
                if (collator == null) {
                    collator = new AlphanumericComparator(true);
                }
                result = collator.compareText(TextUtil.trimAfterHyphen(x.getName()), TextUtil.trimAfterHyphen(y.getName()));
            } else {
                if (collator == null) {
                    collator = new AlphanumericComparator(true);
                }
                result = collator.compareText(x.getName(), y.getName());
            }
        }

        // Negation applies to the null cases too, so a descending sort puts null entries last;
        // equal entries stay at 0.
        if (!ascending) {
            result *= -1;
        }

        return result;
    }

}
