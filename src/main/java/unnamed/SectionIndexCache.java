package unnamed;

import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Fast-scroll sections of a list: each item's label (formatValue) is its section, the sections are
 * the distinct labels in list order. The adapter hands in its items on every change and clears the
 * cached sections, which are built again on the next request.
 */
public abstract class SectionIndexCache implements SectionIndexer {

    /** the adapter's items, in list order */
    public ArrayList itemList = new ArrayList();

    /** the distinct labels, built on demand; null after the items changed */
    public Object[] sectionCache;

    /** The section label of one item. */
    public abstract String formatValue(Object item);

    @Override
    public Object[] getSections() {
        if (sectionCache == null) {
            LinkedHashSet<String> labels = new LinkedHashSet<>();
            for (Object item : itemList) {
                labels.add(formatValue(item));
            }
            sectionCache = labels.toArray();
        }
        return sectionCache;
    }

    /** The first item of the section; 0 for a section out of range. */
    @Override
    public int getPositionForSection(int section) {
        Object[] sections = getSections();
        if (section >= 0 && section < sections.length) {
            for (int i = 0; i < itemList.size(); i++) {
                if (sections[section].equals(formatValue(itemList.get(i)))) {
                    return i;
                }
            }
        }
        return 0;
    }

    /** The section of the item at position; 0 for a position out of range. */
    @Override
    public int getSectionForPosition(int position) {
        if (position >= 0 && position < itemList.size()) {
            String label = formatValue(itemList.get(position));
            Object[] sections = getSections();
            for (int s = 0; s < sections.length; s++) {
                if (sections[s].equals(label)) {
                    return s;
                }
            }
        }
        return 0;
    }
}
