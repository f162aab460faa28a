package unnamed;

import java.util.HashSet;

public final class ScreenSettings extends PreferenceBase2 {
    
    public boolean showChords;
    
    public boolean showLyrics;
    
    public String[]     hiddenTags;
    
    public String[]     visibleTags;
    
    public boolean      autoScroll;
    
    public ScreenTheme theme;
    
    public HashSet     recentNames;
    
    public ScreenSettings(String str, Document document) {
        super(str, document);
    }
    
    @Override
    public final void resetValues() {
        recentNames.clear();
    }
    
    @Override
    public final void restore() {
        HashSet tagSet = recentNames;
        restoring = true;
        startRead();
        
        showChords = getBoolean("", showChords);
        afterRead(null);
        showLyrics = getBoolean("", showLyrics);
        afterRead(null);
        String stringParam1 = getString("", "");
        String[] tagArray = StringUtils.isNotBlank(stringParam1) ? StringUtils.splitByChar(stringParam1, '§') : StringUtils.EMPTY_ARRAY;
        hiddenTags = tagArray;
        afterRead(null);
        String stringParam2 = getString("", "");
        String[] tagArray2 = StringUtils.isNotBlank(stringParam2) ? StringUtils.splitByChar(stringParam2, '§') : StringUtils.EMPTY_ARRAY;
        visibleTags = tagArray2;
        afterRead(null);
        autoScroll = getBoolean("", autoScroll);
        afterRead(null);
        ScreenTheme themeValue = theme;
        if (themeValue == null) {
            themeValue = ScreenTheme.values()[0];
        }
        theme = (ScreenTheme) readParam("", ScreenTheme.class, themeValue);
        afterRead(null);
        String stringParam3 = getString("", CollectionUtils2.toText(tagSet));
        tagSet.clear();
        CollectionUtils2.parseInto(tagSet, stringParam3);
        restoring = false;
    }
    
    @Override
    public final void saveValues() {
        if (restoring) {
            return;
        }
        beginWrite();
        putBoolean("", showChords);
        putBoolean("", showLyrics);
        String[] hiddenTagsValue = hiddenTags;
        putString("", StringUtils.joinArray(String.valueOf('§'), hiddenTagsValue));
        String[] visibleTagsValue = visibleTags;
        putString("", StringUtils.joinArray(String.valueOf('§'), visibleTagsValue));
        putBoolean("", autoScroll);
        ScreenTheme themeValue = theme;
        if (themeValue == null) {
            themeValue = ScreenTheme.values()[0];
        }
        writeParam("", ScreenTheme.class, themeValue);
        HashSet tagSet = recentNames;
        putString("", CollectionUtils2.toText(tagSet));
        commit();
    }
}
