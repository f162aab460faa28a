package unnamed;

import de.ralribex.chords.setlist.model.SetListEntry;

/**
 * Fast-scroll sections of a set list: the upper-cased first letter of each entry's name, "" for an
 * entry without a name.
 */
public final class SetListSectionIndexer extends SectionIndexCache {

    @Override
    public String formatValue(Object item) {
        String name = item == null ? null : ((SetListEntry) item).getName();
        return StringUtils.isBlank(name) ? "" : name.trim().substring(0, 1).toUpperCase();
    }
}
