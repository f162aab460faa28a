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
        
        showChords = readBooleanParam("", showChords);
        onValueRead(null);
        showLyrics = readBooleanParam("", showLyrics);
        onValueRead(null);
        String stringParam1 = readStringParam("", "");
        String[] tagArray = StringUtils.isNotBlank(stringParam1) ? StringUtils.splitByChar(stringParam1, '§') : StringUtils.EMPTY_ARRAY;
        hiddenTags = tagArray;
        onValueRead(null);
        String stringParam2 = readStringParam("", "");
        String[] tagArray2 = StringUtils.isNotBlank(stringParam2) ? StringUtils.splitByChar(stringParam2, '§') : StringUtils.EMPTY_ARRAY;
        visibleTags = tagArray2;
        onValueRead(null);
        autoScroll = readBooleanParam("", autoScroll);
        onValueRead(null);
        ScreenTheme themeValue = theme;
        if (themeValue == null) {
            themeValue = ScreenTheme.values()[0];
        }
        theme = (ScreenTheme) readParam("", ScreenTheme.class, themeValue);
        onValueRead(null);
        String stringParam3 = readStringParam("", CollectionUtils2.toText(tagSet));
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
        writeBooleanParam("", showChords);
        writeBooleanParam("", showLyrics);
        String[] hiddenTagsValue = hiddenTags;
        writeStringParam("", StringUtils.joinArray(String.valueOf('§'), hiddenTagsValue));
        String[] visibleTagsValue = visibleTags;
        writeStringParam("", StringUtils.joinArray(String.valueOf('§'), visibleTagsValue));
        writeBooleanParam("", autoScroll);
        ScreenTheme themeValue = theme;
        if (themeValue == null) {
            themeValue = ScreenTheme.values()[0];
        }
        writeParam("", ScreenTheme.class, themeValue);
        HashSet tagSet = recentNames;
        writeStringParam("", CollectionUtils2.toText(tagSet));
        commit();
    }
}
