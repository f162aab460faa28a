package unnamed;

import android.content.Context;

/**
 * One entry of a list that the user picks from or searches: mostly a dashboard tool
 * ({@link ToolCatalog#buildToolInfo}), also a help search hit ({@code HelpSearchActivity}) or a
 * named choice in a list dialog.
 */
public class HelpEntry {

    // tool

    /**
     * The tool's resource id; its resource name is the tool's key.
     */
    public int resId;

    /**
     * The menu id that opens the tool ({@link BaseActivity#accepts(int)}).
     */
    public int toolId;

    /**
     * The tool's number in the catalog.
     */
    public int number;

    public int titleRes;

    public int descriptionRes;

    public int iconRes;

    public StoreGroup group;

    public ToolType kind;

    /**
     * The pro feature the tool needs, null for a free tool.
     */
    public ProFeature feature;

    public ChoiceKind[] choices;

    public int priority;

    /**
     * The localized title, set by {@link ToolCatalog#loadToolNames}.
     */
    public String title;

    /**
     * The resource name of {@link #resId}, set by {@link ToolCatalog#loadToolNames}.
     */
    public String resourceName;

    /**
     * The theme attribute of the tool's colour, 0 for none.
     */
    public int themeAttrResId;

    public int iconColor;

    /**
     * The logbook section the tool's use is recorded in.
     */
    public int sectionId;

    /**
     * The title the tool shows when no other title is chosen.
     */
    public int defaultTitleResId;

    // help search hit

    public String text;

    public String titleHtml;

    public String textHtml;

    // choice in a list dialog

    public String name;

    public String label;

    public int resourceId;

    public boolean checked;

    public boolean hidden;

    public StoreGroup action;

    /**
     * The icon in the current theme: the tool's own icon, which the theme tints.
     */
    public int getThemedIconResId(Context context) {
        return iconRes;
    }
}
