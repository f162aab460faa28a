package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The categories of a store item, or of a category filter: each category name with its assignment
 * values (none for a plain category). Stored as one string, the entries between ';' separators
 * (";name;name=value;name=other;"), so that a single category can be found with LIKE '%;name;%'.
 */
public class CategoryList {
    public static final char SEPARATOR = ';';

    /** category name to its assignment values (empty for a plain category) */
    public final LinkedHashMap<String, LinkedHashSet<String>> categories = new LinkedHashMap<>();
    /** the category names (a view of categories) */
    public final Set<String> names = categories.keySet();
    /** for a filter: whether an item must have all categories rather than any */
    public boolean includeAll;
    /** the stored form, brought up to date by updateSerialized */
    public String serialized = String.valueOf(SEPARATOR);

    public CategoryList() {
    }

    public CategoryList(final String serialized) {
        if (serialized != null) {
            for (final String entry : serialized.split(String.valueOf(SEPARATOR))) {
                final String trimmed = entry.trim();
                if (trimmed.isEmpty()) {
                    continue;
                }
                final int eq = trimmed.indexOf('=');
                if (eq < 0) {
                    values(trimmed);
                } else {
                    values(trimmed.substring(0, eq)).add(trimmed.substring(eq + 1));
                }
            }
        }
        updateSerialized();
    }

    /** the values of the category, added empty when missing */
    private LinkedHashSet<String> values(final String name) {
        LinkedHashSet<String> values = categories.get(name);
        if (values == null) {
            values = new LinkedHashSet<>();
            categories.put(name, values);
        }
        return values;
    }

    /** adds the category, and the value to its values unless it is null */
    public void put(final String name, final String value) {
        final LinkedHashSet<String> values = values(name);
        if (value != null) {
            values.add(value);
        }
        updateSerialized();
    }

    /** the values of the category; none for a plain or missing category */
    public String[] getValues(final String name) {
        final LinkedHashSet<String> values = categories.get(name);
        return values == null ? new String[0] : values.toArray(new String[0]);
    }

    /** adds the categories of the other list; existing ones take the other's values if overwrite */
    public void merge(final CategoryList other, final boolean overwrite) {
        if (other != null) {
            for (final Map.Entry<String, LinkedHashSet<String>> entry : other.categories.entrySet()) {
                if (overwrite || !categories.containsKey(entry.getKey())) {
                    categories.put(entry.getKey(), new LinkedHashSet<>(entry.getValue()));
                }
            }
        }
        updateSerialized();
    }

    public void addAll(final CategoryList other, final boolean overwrite) {
        merge(other, overwrite);
    }

    public void addAll(final Collection<String> names, final boolean overwrite) {
        if (names != null) {
            for (final String name : names) {
                if (overwrite || !categories.containsKey(name)) {
                    categories.put(name, new LinkedHashSet<>());
                }
            }
        }
        updateSerialized();
    }

    public void updateSerialized() {
        final StringBuilder sb = new StringBuilder().append(SEPARATOR);
        for (final Map.Entry<String, LinkedHashSet<String>> entry : categories.entrySet()) {
            if (entry.getValue().isEmpty()) {
                sb.append(entry.getKey()).append(SEPARATOR);
            }
            for (final String value : entry.getValue()) {
                sb.append(entry.getKey()).append('=').append(value).append(SEPARATOR);
            }
        }
        serialized = sb.toString();
    }

    public void refresh() {
        updateSerialized();
    }

    public void persist() {
        updateSerialized();
    }

    public String asString() {
        updateSerialized();
        return serialized;
    }

    public String toCategoryString() {
        return asString();
    }

    @Override
    public String toString() {
        return asString();
    }
}
