/*
 * Holds a screen's filter and display options and persists them through the PrefixedSettings read
 * and write calls. loadSettings() reads the fields in a fixed order, and each read falls back to
 * the field's current value. saveSettings() writes the fields in the same order. The two tag
 * arrays are each stored as one string joined by '§'. The restoring flag makes saveSettings() do
 * nothing while loadSettings() runs.
 */
package unnamed;

import java.util.HashSet;

public final class ScreenSettings extends PrefixedSettings {
    
    public boolean filterEnabled;
    
    public boolean showStatistics;
    
    public String[]     hiddenTags;
    
    public String[]     visibleTags;
    
    public boolean      autoScroll;
    
    public ScreenTheme displayMode;
    
    /**
     * Stored as text through NullSafeCollections and emptied by resetDefaults().
     */
    public HashSet     recentNames = new HashSet();
    
    public ScreenSettings(String name, Document document) {
        super(name, document);
    }
    
    /**
     * With no name ticked in the name filter every entry shows; otherwise only the ticked names.
     */
    public final boolean isVisibleItem(String name) {
        return ArrayUtil.isEmpty(hiddenTags) || StringUtils.containsInArray(name, hiddenTags);
    }

    /**
     * With no category ticked in the category filter every entry shows; otherwise only the ticked
     * categories.
     */
    public final boolean isVisibleCategory(String category) {
        return ArrayUtil.isEmpty(visibleTags) || StringUtils.containsInArray(category, visibleTags);
    }

    @Override
    public final void resetDefaults() {
        recentNames.clear();
    }
    
    @Override
    public final void loadSettings() {
        HashSet tagSet = recentNames;
        restoring = true;
        startRead();
        
        filterEnabled = getBoolean("", filterEnabled);
        afterRead(null);
        showStatistics = getBoolean("", showStatistics);
        afterRead(null);
        String hiddenText = getString("", "");
        // Blank text gives an empty array instead of a one-element split; "a§b" gives ["a", "b"].
        String[] tagArray = StringUtils.isNotBlank(hiddenText) ? StringUtils.splitByChar(hiddenText, '§') : StringUtils.EMPTY_ARRAY;
        hiddenTags = tagArray;
        afterRead(null);
        String visibleText = getString("", "");
        String[] tagArray2 = StringUtils.isNotBlank(visibleText) ? StringUtils.splitByChar(visibleText, '§') : StringUtils.EMPTY_ARRAY;
        visibleTags = tagArray2;
        afterRead(null);
        autoScroll = getBoolean("", autoScroll);
        afterRead(null);
        ScreenTheme themeValue = displayMode;
        // A null mode falls back to the first ScreenTheme constant as the default.
        if (themeValue == null) {
            themeValue = ScreenTheme.values()[0];
        }
        displayMode = getEnum("", ScreenTheme.class, themeValue);
        afterRead(null);
        // The current set's text is read as the default before the set is cleared, so a missing
        // stored value leaves the contents unchanged.
        String recentText = getString("", NullSafeCollections.toText(tagSet));
        tagSet.clear();
        NullSafeCollections.parseInto(tagSet, recentText);
        restoring = false;
    }
    
    @Override
    public final void saveSettings() {
        if (restoring) {
            return;
        }
        beginWrite();
        putBoolean("", filterEnabled);
        putBoolean("", showStatistics);
        putString("", StringUtils.joinArray(String.valueOf('§'), hiddenTags));
        putString("", StringUtils.joinArray(String.valueOf('§'), visibleTags));
        putBoolean("", autoScroll);
        ScreenTheme themeValue = displayMode;
        if (themeValue == null) {
            themeValue = ScreenTheme.values()[0];
        }
        putEnum("", ScreenTheme.class, themeValue);
        putString("", NullSafeCollections.toText(recentNames));
        commit();
    }
}
