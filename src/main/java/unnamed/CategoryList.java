package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The categories of a store item, or of a category filter: each category name with an optional
 * assignment value. Stored as one string, the entries between ';' separators
 * (";name;name=value;"), so that a single category can be found with LIKE '%;name;%'.
 */
public class CategoryList {
    public static final char SEPARATOR = ';';

    /** category name to its assignment value (null for a plain category) */
    public final LinkedHashMap<String, String> categories = new LinkedHashMap<>();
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
                    categories.put(trimmed, null);
                } else {
                    categories.put(trimmed.substring(0, eq), trimmed.substring(eq + 1));
                }
            }
        }
        updateSerialized();
    }

    public void put(final String name, final String value) {
        categories.put(name, value);
        updateSerialized();
    }

    /** adds the categories of the other list; existing ones take the other's value if overwrite */
    public void merge(final CategoryList other, final boolean overwrite) {
        if (other != null) {
            for (final Map.Entry<String, String> entry : other.categories.entrySet()) {
                if (overwrite || !categories.containsKey(entry.getKey())) {
                    categories.put(entry.getKey(), entry.getValue());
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
                    categories.put(name, null);
                }
            }
        }
        updateSerialized();
    }

    public void updateSerialized() {
        final StringBuilder sb = new StringBuilder().append(SEPARATOR);
        for (final Map.Entry<String, String> entry : categories.entrySet()) {
            sb.append(entry.getKey());
            if (entry.getValue() != null) {
                sb.append('=').append(entry.getValue());
            }
            sb.append(SEPARATOR);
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
