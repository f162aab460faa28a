package unnamed;

import de.bravitro.droid.BraviTroDroid;
import de.bravitro.droid.tool.ToolActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Rebuilds the tool tiles of the dashboard (kind 0) or of the toolbox (kind 1) after the tools
 * shown there changed; and, as static helpers, the text forms of a category list.
 */
public final class CategoryTreeBuilder {

    public final Object owner;
    public final int kind;
    /** Set when the tiles no longer match the settings; cleared by refresh. */
    public boolean stale;

    public CategoryTreeBuilder(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void invalidate() {
        stale = true;
    }

    /** Lays out the tiles again from the current settings. */
    public void refresh() {
        if (kind == 0) {
            ((BraviTroDroid) owner).refreshDashboard();
        } else {
            ((ToolActivity) owner).updateToolButtons();
        }
        stale = false;
    }

    /** The stored form of the categories, as the song's category directive keeps it. */
    public static String build(CategoryList categories) {
        return categories == null ? "" : categories.asString();
    }

    /** The category names, sorted. */
    public static ArrayList<String> toSortedNames(CategoryList categories, Comparator comparator) {
        ArrayList<String> names = new ArrayList<>();
        if (categories != null) {
            names.addAll(categories.names);
        }
        names.sort(comparator);
        return names;
    }

    /** The names joined by the separator. */
    public static String concat(String separator, List<String> names) {
        return String.join(separator, names);
    }
}
