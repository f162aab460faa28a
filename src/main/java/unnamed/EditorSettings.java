/*
 * Keeps editor, language, import, chord category and tab settings for one document and maps each
 * field to a flat string, int or boolean entry under a short DA_ key. reset sets fixed defaults,
 * load reads every entry and clamps numbers into range, and save writes every field back and then
 * commits. While load runs, the loading flag turns save into a no-op. Sets, lists and maps are
 * held as single strings, and tab visibility is held as alternating id and flag tokens.
 */
package unnamed;

import android.content.Context;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import de.ralribex.chords.util.SerializationUtil;

final public class EditorSettings extends SettingsBase
{

  /**
   * editor in tab mode
   */
  public final static String DA_ED_INTAB = "da_edITb";

  /**
   * Key for the editor font size, which load keeps between 6 and 48.
   */
  public final static String DA_ED_FONT_SIZE = "da_edfs";

  public static final String DA_HELP_MODE_SCROLL = "da_hmsc";

  public static final String DA_EDIT_WORD_WRAP = "da_edww";

  public final static String DA_IMPORT_FILTER = "daif";

  public final static String DA_LANGUAGE = "dalang";

  public final static String DA_LANGUAGE_CODE = "da_langWF";

  public final static String DA_NEXT_APPEND_OFFSET = "danapoc";

  public final static String DA_NEXT_SPACING_OFFSET = "danspoc";

  public final static String DA_REPEAT_COUNT = "dancoc";

  /**
   * Key for chordToCategory, written with SerializationUtil.mapToString and read back with
   * parseStringMap.
   */
  public final static String DA_CHORDTOCATEGORY = "daToCo";

  public final static String DA_CHORDTITLEGROUPS = "daTGC";

  public final static String DA_TABORDER = "datoin";

  public final static String DA_WORDCOUNT = "dawc";

  /**
   * Key for the tab visibility string: tab id and a 1 or 0 flag, all joined by ';'.
   */
  public final static String DA_TAB_VISIBILITY = "dacv";

  public int editFontSize;

  /**
   * whether the editor shall be shown in Tab or not
   */
  public boolean editInTab;

  /**
   * word wrap mode for the editor
   *
   */
  public boolean editWordWrap;

  /**
   * flag to indicate if the editor should be auto scrolled
   */
  public boolean editAutoScroll;

  /**
   * true if word count is enabled
   */
  public boolean wordCountEnabled;

  /**
   * language override, empty if none set
   */
  public String languageOverride;

  /**
   * stored language code
   */
  public String languageCode;

  /**
   * repeat count, at least 1
   */
  public int repeatCount;

  /**
   * next appending offset
   */
  public int nextAppendOffset;

  /**
   * offset for spacing
   */
  public int spacingOffset;

  /**
   * whether chord title groups are used
   */
  public boolean chordTitleGroups;

  /**
   * visibility by tab id
   */
  public final SparseBooleanArray visibleTabs = new SparseBooleanArray();

  /**
   * selected languages for the import
   */
  public HashSet<String> selectedLanguages = new HashSet<String>();

  /**
   * Chord to category map; load clears it and refills it from the stored string.
   */
  public final HashMap<String, String> chordToCategory = new HashMap<String, String>();

  /**
   * Not final: getTabOrder puts a new empty list here if the field is null.
   */
  public List<String> tabOrder = new ArrayList<String>();

  // ************************************************************
  // Constructor
  // ************************************************************

  /**
   * create the setting instance
   */
  public EditorSettings(Document document)
  {
    // Defaults are set right after the SettingsBase constructor, so fields hold values before any
    // load.
    super("droid", document);
    initDefaults();
  }

  // ************************************************************
  // Methods
  // ************************************************************

  @Override
  public void save()
  {
    // Nothing is written while load is running, so a save made mid-load cannot store a mix of old
    // and freshly read fields.
    if (loading)
      return;

    // visibility of tabs
    StringBuilder tabVisibilities = new StringBuilder();
    // Example: tab 3 visible and tab 7 hidden give "3;1;7;0".
    int tabCount = visibleTabs.size();
    for (int i = 0; i < tabCount; i++)
      {
        int key = visibleTabs.keyAt(i);
        tabVisibilities.append(key);
        tabVisibilities.append(';');
        boolean visible = visibleTabs.indexOfKey(key) >= 0 ? visibleTabs.get(key) : true;
        if (visible)
          {
            tabVisibilities.append("1");
          }
        else
          {
            tabVisibilities.append("0");
          }
        // No ';' after the last pair, so load's split yields exactly two tokens per tab.
        if (i < tabCount - 1)
          {
            tabVisibilities.append(';');
          }
      }
    putString(DA_TAB_VISIBILITY, tabVisibilities.toString());
    // tablature editor
    putInt(editFontSize, DA_ED_FONT_SIZE);
    putBoolean(DA_ED_INTAB, editInTab);
    putBoolean(DA_EDIT_WORD_WRAP, editWordWrap);
    putBoolean(DA_HELP_MODE_SCROLL, editAutoScroll);
    // import languages
    putString(DA_IMPORT_FILTER, NullSafeCollections.join(selectedLanguages));
    putString(DA_LANGUAGE, languageOverride);
    // Goes through getLanguageCode so a blank code is derived and stored before it is written.
    putString(DA_LANGUAGE_CODE, getLanguageCode());
    putInt(repeatCount, DA_REPEAT_COUNT);
    putInt(nextAppendOffset, DA_NEXT_APPEND_OFFSET);
    putInt(spacingOffset, DA_NEXT_SPACING_OFFSET);
    putString(DA_CHORDTOCATEGORY, SerializationUtil.mapToString(chordToCategory));
    putBoolean(DA_CHORDTITLEGROUPS, chordTitleGroups);
    putString(DA_TABORDER, NullSafeCollections.join(tabOrder));
    putBoolean(DA_WORDCOUNT, wordCountEnabled);
    commit();
  }

  /**
   * Add a language to the settings.
   *
   * @param lang
   *          the language
   */
  public void addLanguage(final String lang)
  {
    selectedLanguages.add(lang);
    // selectedLanguages is a HashSet, so adding a language already present leaves it unchanged;
    // listeners are notified either way.
    notifyChanged(null);
  }

  /**
   * @return the language override, else the language of the default locale, "en" if none is found
   */
  public String getLanguage()
  {
    String langStr = languageOverride;
    // A blank override, such as the empty string set by reset, falls through to the default
    // locale.
    if (StringUtils.isNotBlank(langStr))
      {
        return langStr;
      }
    String result = LanguageUtils.toSupportedLanguage(Locale.getDefault());
    // Falls back to "en" when the default locale has no supported language.
    return result == null ? "en" : result;
  }

  /**
   * @return the stored language code, "es" or "en" if none is set
   */
  public String getLanguageCode()
  {
    // Derived lazily and stored in the field: a language of "es" gives "es", and any other
    // language gives "en".
    if (StringUtils.isBlank(languageCode))
      {
        if ("es".equals(getLanguage()))
          {
            languageCode = "es";
          }
        else
          {
            languageCode = "en";
          }
      }
    return languageCode;
  }

  public List<String> getTabOrder()
  {
    if (tabOrder == null)
      {
        tabOrder = new ArrayList<String>();
      }
    return tabOrder;
  }

  /**
   * Adds the default languages to the settings.
   *
   * @param context
   *          to retrieve the language codes
   */
  public void populateLanguages(Context context)
  {
    // Clearing first leaves exactly the names of these nineteen resources in the set, without
    // duplicates.
    selectedLanguages.clear();
    notifyChanged(null);
    addLanguage(StringUtils.getResourceName(context, 2131296563));
    addLanguage(StringUtils.getResourceName(context, 2131296796));
    addLanguage(StringUtils.getResourceName(context, 2131297022));
    addLanguage(StringUtils.getResourceName(context, 2131297059));
    addLanguage(StringUtils.getResourceName(context, 2131297187));
    addLanguage(StringUtils.getResourceName(context, 2131297500));
    addLanguage(StringUtils.getResourceName(context, 2131297624));
    addLanguage(StringUtils.getResourceName(context, 2131297730));
    addLanguage(StringUtils.getResourceName(context, 2131297830));
    addLanguage(StringUtils.getResourceName(context, 2131297848));
    addLanguage(StringUtils.getResourceName(context, 2131297870));
    addLanguage(StringUtils.getResourceName(context, 2131297812));
    addLanguage(StringUtils.getResourceName(context, 2131298017));
    addLanguage(StringUtils.getResourceName(context, 2131298486));
    addLanguage(StringUtils.getResourceName(context, 2131298573));
    addLanguage(StringUtils.getResourceName(context, 2131298610));
    addLanguage(StringUtils.getResourceName(context, 2131298645));
    addLanguage(StringUtils.getResourceName(context, 2131298666));
    addLanguage(StringUtils.getResourceName(context, 2131298747));
  }

  /**
   * Set the repeat count.
   *
   * @param count
   *          the repeat count, at least 1 is used
   */
  public void setRepeatCount(final int count)
  {
    // Clamped to at least 1: a count of 0 or -3 is stored as 1.
    repeatCount = Math.max(1, count);
    notifyChanged(null);
  }

  // ************************************************************
  // Implemented Methods
  // ************************************************************

  @Override
  public void reset()
  {
    /*
     * reset all tab visibilities
     */
    visibleTabs.clear();
    /*
     * default values
     */
    editFontSize = 12;
    editInTab = true;
    editWordWrap = false;
    editAutoScroll = false;
    selectedLanguages.clear();
    wordCountEnabled = true;
    languageOverride = "";
    languageCode = "";
    // load falls back to 2, not to these values, when the offset or repeat entries are missing.
    nextAppendOffset = 2;
    repeatCount = 5;
    spacingOffset = 2;
    chordToCategory.clear();
    chordTitleGroups = true;
    tabOrder.clear();
  }

  @Override
  public void load()
  {
    // Set before any field is read, so any save call before loading ends writes nothing.
    loading = true;
    // tab visibilities
    String tabVisibilities = getString(DA_TAB_VISIBILITY, "");
    try
      {
        // Tokens are read as id and flag pairs, e.g. "3;1;7;0" gives 3 visible and 7 hidden. A bad
        // id or an odd token count throws and is swallowed, which keeps the pairs already read.
        String[] items = StringUtils.splitByChar(tabVisibilities, ';');
        for (int i = 0; i < items.length; i += 2)
          {
            int tabId = Integer.valueOf(items[i]);
            boolean visibility = "1".equals(items[i + 1]);
            visibleTabs.put(tabId, visibility);
          }
      }
    catch (Exception e)
      {
        // ignore
      }
    // tablature editor
    editFontSize = (int) Math.max(6f, Math.min(getInt(editFontSize, DA_ED_FONT_SIZE), 48f));
    // The font size just read falls back to the current value and is clamped to 6..48, so a stored
    // 60 becomes 48 and a stored 3 becomes 6.
    notifyChanged(null);
    editInTab = getBoolean(DA_ED_INTAB, editInTab);
    notifyChanged(null);
    editWordWrap = getBoolean(DA_EDIT_WORD_WRAP, editWordWrap);

    editAutoScroll = getBoolean(DA_HELP_MODE_SCROLL, editAutoScroll);
    notifyChanged(null);
    // import languages
    String importLanguages = getString(DA_IMPORT_FILTER, "");
    // Cleared before parsing, so languages not in the stored string do not stay; a blank entry
    // leaves the set empty.
    selectedLanguages.clear();
    HashSet<String> languages = selectedLanguages;
    if (StringUtils.isNotBlank(importLanguages) && languages != null)
      {
        String[] items = StringUtils.splitByChar(importLanguages, ';');
        for (int i = 0; i < items.length; i++)
          {
            String item = items[i];
            if (item != null)
              {
                languages.add(item);
              }
          }
      }

    languageOverride = getString(DA_LANGUAGE, languageOverride);
    notifyChanged(null);
    // Read after languageOverride, so the fallback code from getLanguageCode comes from the
    // override just loaded. That call also stores its derived code.
    languageCode = getString(DA_LANGUAGE_CODE, getLanguageCode());
    notifyChanged(null);

    // A missing entry gives 2, and setRepeatCount then raises any value below 1 to 1.
    setRepeatCount(getInt(2, DA_REPEAT_COUNT));
    // Offsets read as 0 or less become 1, and a missing entry gives 2.
    nextAppendOffset = Math.max(1, getInt(2, DA_NEXT_APPEND_OFFSET));
    notifyChanged(null);
    spacingOffset = Math.max(1, getInt(2, DA_NEXT_SPACING_OFFSET));
    notifyChanged(null);
    String map = getString(DA_CHORDTOCATEGORY, "");
    chordToCategory.clear();
    // parseStringMap output replaces the whole map, so chord entries not stored are dropped.
    chordToCategory.putAll(SerializationUtil.parseStringMap(map));
    chordTitleGroups = getBoolean(DA_CHORDTITLEGROUPS, chordTitleGroups);
    notifyChanged(null);

    String tabOrderStr = getString(DA_TABORDER, null);
    // An absent or blank tab order keeps the current list instead of clearing it.
    if (StringUtils.isNotBlank(tabOrderStr))
      {
        getTabOrder().clear();
        Collection<String> tabs = getTabOrder();
        if (StringUtils.isNotBlank(tabOrderStr) && tabs != null)
          {
            String[] items = StringUtils.splitByChar(tabOrderStr, ';');
            for (int i = 0; i < items.length; i++)
              {
                String item = items[i];
                if (item != null)
                  {
                    tabs.add(item);
                  }
              }
          }
      }
    wordCountEnabled = getBoolean(DA_WORDCOUNT, wordCountEnabled);
    notifyChanged(null);
    // Cleared only after every field is read, which enables save again.
    loading = false;
  }

}
