package unnamed;

import java.text.Collator;
import java.util.Comparator;

/**
 * Orders row numbers of the language list by the names in those rows, as the collator of the
 * app's language sorts them.
 */
public final class LanguageComparator implements Comparator<Integer> {
    public final Collator collator;
    public final String[] names;

    public LanguageComparator(final Collator collator, final String[] names) {
        this.collator = collator;
        this.names = names;
    }

    @Override
    public int compare(final Integer a, final Integer b) {
        return collator.compare(names[a], names[b]);
    }
}
