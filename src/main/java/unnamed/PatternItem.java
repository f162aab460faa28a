package unnamed;

import java.util.Date;

import de.ralribex.chords.pattern.model.Pattern;

/**
 * A stored pattern (group 1030). The pattern is kept in the "pattern" property, written by Java
 * serialization as its Persistable type says.
 */
public final class PatternItem extends StoreItem {

    public Pattern pattern;

    public PatternItem(long directoryId) {
        super(directoryId);
    }

    public PatternItem(long id, long directoryId, String name, Date createdAt, Date updatedAt) {
        super(id, directoryId, name, createdAt, updatedAt);
    }

    /**
     * Read lazily from the "pattern" property; null when the item holds none.
     */
    public Pattern getPattern() {
        if (pattern == null) {
            final Persistable stored = PatternPreferences.deserialize(getProperty("pattern"));
            if (stored instanceof Pattern) {
                pattern = (Pattern) stored;
            }
        }
        return pattern;
    }

    public void setPattern(Pattern pattern) {
        this.pattern = pattern;
        putString("pattern", PatternPreferences.serialize(pattern));
    }

    @Override
    public String getName() {
        return pattern != null && pattern.getName() != null ? pattern.getName() : title;
    }

    @Override
    public void setName(String name) {
        final Pattern current = getPattern();
        if (current != null) {
            current.setName(name);
            setPattern(current);
        }
        this.title = name;
    }
}
