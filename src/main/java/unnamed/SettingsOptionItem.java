/*
 * One option row whose behaviour is chosen by mode, with data holding the helper for that mode: 0
 * a data-source dashboard, 1 the language key order, 2 a chord-structure editor, 3 the instrument
 * keys, 4 a text used in labels, 5 a text listener. Any other mode falls through to the scale
 * list. getOptions supplies the labels, getValue maps the stored setting to a list position, and
 * setValue maps a picked position back and stores it. For modes 1 and 3, getOptions rebuilds data,
 * and getValue and setValue read that array, so the positions line up only after getOptions has
 * run.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Intent;

import de.ralribex.chords.model.ChordStructure;
import de.ralribex.chords.quiz.model.FretboardQuiz;

import java.text.Collator;
import java.util.Arrays;

public class SettingsOptionItem extends OptionItem
{
    public final        int      mode;
    public    Object   data;

    @Override
    public boolean isTextEntry()
    {
        // Only mode 5 is a text entry; every other mode defers to OptionItem.
        switch (this.mode)
        {
            case 5:
                return true;
            default:
                return super.isTextEntry();
        }
    }

    @Override
    public void onTextEntered(String value)
    {
        switch (this.mode)
        {
            case 5:
                // The entry is normalized and passed to the listener with true; with no listener
                // it is dropped. Other modes ignore entered text.
                value = TextFormatter.normalize(value);
                ValueListener listener = (ValueListener) this.data;
                if (listener != null)
                {
                    listener.onValueChanged(value, true);
                }
                return;
        }
    }

    @Override
    public Integer getValue()
    {
        switch (this.mode)
        {
            case 0:
                return ((FileSearchBase) this.data).dataSource;
            case 1:
                // Finds the position whose stored language index matches the saved override; with
                // no key array yet, or no match, position 0 is returned.
                String val = AppModels.appStore.languageOverride;
                int keyIndex = LanguageUtils.languageIndex(val);
                if ((int[]) this.data != null)
                {
                    for (int i = 0; i < ((int[]) this.data).length; i++)
                    {
                        if (((int[]) this.data)[i] == keyIndex)
                        {
                            return i;
                        }
                    }
                }
                return 0;
            case 2:
                // The position equals the ChordStructure ordinal, mirroring setValue.
                ChordStructureEditor editor = (ChordStructureEditor) this.data;
                ChordStructure structure = editor.getStructure();
                return structure.ordinal();
            case 3:
                // Position of the quiz's instrument among the keys, or failing that of the
                // preferred instrument; a negative result from the second lookup is returned as
                // is.
                int index = ArrayUtil.indexOf((String[]) this.data, getQuiz().getInstrument());
                if (index < 0)
                {
                    index = ArrayUtil.indexOf((String[]) this.data, Preferences.getCurrent().instrument);
                }
                return index;
            case 4:
                SettingsStore appModel = AppModels.appModel;
                int mountSort = appModel.maintenanceSort;
                // Stored sort values 0 to 3 map to the same positions, and 8, 9 and 10 map to 4, 5
                // and 6; anything else shows position 0. Example: a stored 9 selects position 5,
                // the tags_best label built in getOptions.
                switch (mountSort)
                {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        return mountSort;
                    case 8:
                        return 4;
                    case 9:
                        return 5;
                    case 10:
                        return 6;
                    default:
                        return 0;
                }
            default:
                // Position of the current scale's display name within loadOptions.
                String[] options = this.loadOptions();
                String scaleSelection = AppModels.getScale().getCurrentScale().info.displayName;
                return StringUtils.indexInArray(scaleSelection, options);
        }
    }

    /**
     * Inverse of getValue: turns a list position into the setting and stores it. Mode 5 and modes
     * without a case change nothing.
     */
    @Override
    public void setValue(int index)
    {
        switch (this.mode)
        {
            case 0:
                FileSearchBase dashboard = (FileSearchBase) this.data;
                // Errors here are only logged, so the new dataSource stays set even when a later
                // step throws.
                try
                {
                    // store the datasource
                    dashboard.dataSource = index;
                    // check if we need to log in
                    if (dashboard.isLimitToDeviceSearch())
                    {
                        App.logger.info("New DataSource is Cloud");
                        // When isLimitToDeviceSearch is true and the current cloud is not ready,
                        // the cloud login dialog opens.
                        if (!dashboard.getFileSource().currentCloud.isReady())
                        {
                            App.logger.info("Not LoggedIn");
                            App.dialogs.openCloudLogin(this.activity, null);
                        }
                        else
                        {
                            App.logger.info("LoggedIn");
                        }
                    }
                    else
                    {
                        App.logger.info("New DataSource is device");
                    }
                }
                catch (Exception ex)
                {
                    App.logger.error(ex, "SettingsGUIAppDataSource");
                }
                break;
            case 1:
                String prev = AppModels.appStore.languageOverride;
                String lang;
                // Without a key array, the position is taken as the language index itself. Each
                // known index maps to a locale code; any other index, 0 included, gives an empty
                // string.
                int language = ((int[]) this.data) != null ? ((int[]) this.data)[index] : index;
                switch (language)
                {
                    case 1:
                        lang = "de";
                        break;
                    case 2:
                        lang = "en";
                        break;
                    case 3:
                        lang = "it";
                        break;
                    case 4:
                        lang = "es";
                        break;
                    case 5:
                        lang = "ru";
                        break;
                    case 6:
                        lang = "pt";
                        break;
                    case 7:
                        lang = "eu";
                        break;
                    case 8:
                        lang = "fr";
                        break;
                    case 9:
                        lang = "ja";
                        break;
                    case 10:
                        lang = "ko";
                        break;
                    case 11:
                        lang = "id";
                        break;
                    case 12:
                        lang = "zh_TW";
                        break;
                    case 13:
                        lang = "tr";
                        break;
                    case 14:
                        lang = "pl";
                        break;
                    default:
                        lang = "";
                        break;
                }
                // restart if lang has changed
                if (!lang.equals(prev))
                {
                    // The new override is persisted before the restart, because the process ends
                    // below.
                    EditorSettings appStore = AppModels.appStore;
                    appStore.languageOverride = lang;
                    appStore.persist(null);
                    BaseActivity activity = this.activity;
                    if (App.logger.isDebugEnabled())
                    {
                        App.logger.debug("BA.doRestartApp: ".concat(activity.getClass().getSimpleName()));
                    }
                    Intent launchIntent = activity.getPackageManager()
                            .getLaunchIntentForPackage(activity.getPackageName());
                    // Without a launch intent the setting is still saved, but no restart happens.
                    if (launchIntent != null)
                    {
                        // relaunch in a fresh task, then end the current process
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(launchIntent);
                        if (activity.lifecycleHelper != null)
                        {
                            activity.getLifecycleHelper().stopPlayback();
                        }
                        // Playback stops and the app shuts down before exit(0) ends the process,
                        // so nothing after this line runs.
                        App.shutdown(activity);
                        Runtime.getRuntime().exit(0);
                    }
                }
                break;
            case 2:
                // The position is read as a ChordStructure ordinal, the same numbering getValue
                // returns.
                ChordStructure structure = EnumUtil.byOrdinal(index, ChordStructure.class);
                ChordStructureEditor editor = (ChordStructureEditor) this.data;
                editor.setStructure(structure);
                break;
            case 3:
                // data holds the instrument keys in the order getOptions showed them. Only a real
                // change sets the instrument and resets the quiz tuning to that instrument's
                // current tuning from its settings.
                String newInstr = ((String[]) this.data)[index];
                String oldInstr = getQuiz().getInstrument();
                if (!ObjectUtil.equalsNullable(newInstr, oldInstr))
                {
                    getQuiz().setInstrument(newInstr);
                    FontBase instrumentSettings = Preferences.forInstrument(newInstr);
                    getQuiz().setTuning(instrumentSettings.getCurrentTuning());
                }
                break;
            case 4:
                SettingsStore appModel = AppModels.appModel;
                int mountSort;
                // Inverse of the getValue mapping: positions 0 to 3 stay as they are, 4 to 6
                // become 8 to 10, and anything else becomes 0. The model is saved at once.
                switch (index)
                {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        mountSort = index;
                        break;
                    case 4:
                        mountSort = 8;
                        break;
                    case 5:
                        mountSort = 9;
                        break;
                    case 6:
                        mountSort = 10;
                        break;
                    default:
                        mountSort = 0;
                        break;
                }
                appModel.maintenanceSort = mountSort;
                appModel.save(null);
                break;
                default:
        }
    }

    /**
     * Get the string array options.
     *
     * @return options
     */
    @Override
    public String[] getOptions()
    {
        switch (this.mode)
        {
            case 0:
                return this.activity.getResources().getStringArray(R.array.dataSource);
            case 1:
                // The language labels are reordered. Position 0 keeps item 0, position 1 is the
                // item for en, and the rest follow sorted by name with a collator for the app
                // locale. Example: with five items and en at index 2, the keys become 0, 2, then
                // 1, 3 and 4 in name order. data receives these keys so that a position maps back
                // to a language index. This expects at least two items, with en not at index 0.
                String[] items = this.activity.getResources().getStringArray(R.array.language);
                int currentLangIdx = LanguageUtils.languageIndex("en");
                Integer[] keys = new Integer[items.length];
                keys[0] = 0;
                keys[1] = currentLangIdx;
                int insertIndex = 2;
                for (int i = 0; i < items.length; i++)
                {
                    if (i != 0 && i != currentLangIdx)
                    {
                        keys[insertIndex++] = i;
                    }
                }
                Collator collator = Collator.getInstance(LanguageUtils.getAppLocale());
                Arrays.sort(keys, 2, keys.length, new LanguageComparator(collator, items));

                this.data = new int[items.length];
                String[] result = new String[items.length];
                for (int i = 0; i < items.length; i++)
                {
                    ((int[]) this.data)[i] = keys[i];
                    result[i] = items[keys[i]];
                }
                return result;

            case 2:
                return this.activity.getResources().getStringArray(R.array.chordSize);

            case 3:
                // data ends up holding the instrument keys in the order of the sorted names shown,
                // the array getValue and setValue index into.
                String[] names = App.instrumentManager.getInstrumentNames();
                this.data = names;
                String[] named = App.instrumentManager.filterNames(names);
                this.data = named;
                String[] sortedNames = App.instrumentManager.sortNames(named);
                this.options = sortedNames;
                String[] allKeys = App.instrumentManager.getKeys();
                String[] instrumentKeys = new String[sortedNames.length];
                // Each sorted name is matched back to the first key whose display name equals it;
                // a name with no such key leaves a null key.
                for (int i = 0; i < sortedNames.length; i++)
                {
                    for (String key : allKeys)
                    {
                        if (ObjectUtil.equalsNullable(App.instrumentManager.getDisplayName(key), sortedNames[i]))
                        {
                            instrumentKeys[i] = key;
                            break;
                        }
                    }
                }
                this.data = instrumentKeys;
                return sortedNames;


            case 4:
                // Builds seven labels to match the seven positions of getValue. They are the first
                // four resource labels, then the text in data followed by the lowercased favorites
                // string in parentheses, the same text followed by the lowercased tags_best
                // string, and finally the random label.
                String categoryByName = (String)this.data;
                String[] labels = this.activity.getResources().getStringArray(R.array.mount_sort_popup);
                String[] newLabels = new String[7];
                for (int i = 0; i < 4; i++)
                {
                    newLabels[i] = labels[i];
                }

                String caption2 = FormatUtils.builderOf(categoryByName, " (").append(this.activity.getString(R.string.favorites).toLowerCase()).append(")").toString();
                newLabels[4] = caption2;

                String caption3 = FormatUtils.builderOf(categoryByName, " (").append(this.activity.getString(R.string.tags_best).toLowerCase()).append(")").toString();
                newLabels[5] = caption3;

                newLabels[6] = this.activity.getString(R.string.random);
                return newLabels;
            default:
                // With the scale feature the list leaves out the groups and scales hidden in the
                // scale settings; without it every registered scale is listed.
                if (App.playerService.hasFeature(ProFeature.SCALE))
                {
                    return ItemInfo.getVisibleNames();
                }
                return ItemInfo.sortedDisplayNames;
        }
    }

    /**
     * Each call reads the quiz from the app models.
     */
    public FretboardQuiz getQuiz()
    {
        return AppModels.getFretboardQuiz().getQuiz();
    }

    @Override
    public boolean requiresInstrument()
    {
        // Only the instrument mode asks the quiz whether an instrument is needed.
        switch (this.mode)
        {
            case 3:
                return getQuiz().isInstrumentNeeded();
            default:
                return super.requiresInstrument();
        }
    }

    /**
     * Mode 0: data holds the dashboard whose dataSource is read and written, while editor is
     * passed to the base class.
     */
    public SettingsOptionItem(FileSearchBase dashboard, FileSearchBase editor)
    {
        super(editor, 59510, R.string.hint_data_source, R.string.data_source);
        this.mode = 0;
        this.data = dashboard;
    }

    public SettingsOptionItem(BaseActivity activity, ChordStructureEditor editor)
    {
        super(activity, 51335, R.string.cfg_chord_layout, R.string.fretboard);
        this.mode = 2;
        this.data = editor;
    }

    /**
     * Mode 5 text entry: entered text goes to listener, and the suffix is built from the tag
     * strings.
     */
    public SettingsOptionItem(BaseActivity activity, ValueListener listener)
    {
        super(activity, 50720, R.string.add_tag, R.string.tag_description);
        this.mode = 5;
        this.data = listener;
        String suffix = App.concatResourceString(": ", R.string.add_tag, R.string.hint_tag);
        this.setTextSuffix(suffix);
        this.iconResId = R.drawable.ic_info_24dp;
    }

    /**
     * Mode 3 gets the instrument labels; any other mode gets the settings and tuning labels. data
     * stays null until it is assigned from outside or by getOptions.
     */
    public SettingsOptionItem(BaseActivity activity, int mode)
    {
        super(activity, ((mode == 3) ? 50651 : 50030),
                ((mode == 3) ? R.string.instrument : R.string.settings),
                ((mode == 3) ? R.string.cancel : R.string.tuning));
        this.mode = mode;
    }

    /**
     * Mode 4 sort option; getOptions reads data as the text for two of its labels.
     */
    public SettingsOptionItem(BaseActivity activity, int title, int value, int cancel)
    {
        super(activity, title, value, cancel);
        this.mode = 4;
    }
}
