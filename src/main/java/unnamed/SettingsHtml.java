/*
 * Builds lists of setting view objects for a numeric position and renders them as HTML text.
 * createSettingsList maps each known position to a freshly built LinkedList of items, some of them
 * expandable groups filled with children. buildSettingsHtml walks that list, writing a heading
 * plus one summary per child for each group and a single summary for each plain item. It then
 * passes the list to destroyAll, which calls onDetach on each top-level entry and logs failures.
 * Several lists depend on runtime state read during the build: MIDI availability, the songbook
 * flag and the chord layout mode.
 */
package unnamed;

import de.ralribex.chords.song.model.AppTheme;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Declared abstract while holding only static methods, so the class is never instantiated and
 * every member is called through the class name.
 */
public abstract class SettingsHtml {

    // Builds the setting items belonging to the given screen id; unknown ids give an empty list.
    public static LinkedList createSettingsList(BaseActivity context, int position) {
        // A new list and new item objects are created on every call, so nothing is shared between
        // two calls. buildSettingsHtml hands this same list to destroyAll once it has rendered it,
        // which is how the items built here get detached.
        LinkedList linkedList = new LinkedList();
        // The switch has no default branch, so a position without a case goes straight to the
        // return with the list still empty. The order of the add calls inside a case is the order
        // buildSettingsHtml renders the items in.
        switch (position) {
            case 50002: {
                linkedList.add(new PracticeCategory(context, 1));
                break;
            }
            case 50011: {
                // The group is built with the longer constructor and filled child by child.
                // addChild gets false as its second argument here and in most calls in this
                // method; only the 54000 case passes true, for two of its children.
                ExpandableSettingsGroup baseExpandable = new PracticeCategory(context, 50011, 2131821016, 2131820577, 2131231159, 2);
                baseExpandable.addChild(new PreferenceToggle(context, 0), false);
                baseExpandable.addChild(new PreferenceToggle(context, 6), false);
                linkedList.add(baseExpandable);
                break;
            }
            // This case holds seven items from four classes instead of the usual PracticeCategory
            // and SettingsGroup entries. SimpleSettingItem appears three times with different
            // numeric arguments and FretboardQuizBase twice.
            case 50027: {
                linkedList.add(new SettingsOptionItem(context, 1));
                linkedList.add(new SimpleSettingItem(context, 0));
                linkedList.add(new SimpleSettingItem(context, 11));
                linkedList.add(new FretboardQuizBase(context, 9));
                linkedList.add(new PreferenceToggle(context, 2));
                linkedList.add(new FretboardQuizBase(context, 1));
                linkedList.add(new SimpleSettingItem(context, 5));
                break;
            }
            case 50061: {
                linkedList.add(new PracticeCategory(context, 4));
                break;
            }
            case 50100: {
                linkedList.add(new PracticeCategory(context, 6));
                linkedList.add(new PracticeCategory(context, 0));
                break;
            }
            case 50110: {
                linkedList.add(new PracticeCategory(context, 27));
                linkedList.add(new PracticeCategory(context, 28));
                linkedList.add(new PracticeCategory(context, 0));
                break;
            }
            case 50120: {
                linkedList.add(new PracticeCategory(context, 28));
                break;
            }
            case 50180: {
                linkedList.add(new PracticeCategory(context, 19));
                linkedList.add(new PracticeCategory(context, 0));
                break;
            }
            case 50200: {
                linkedList.add(new PracticeCategory(context, 24));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 4));
                linkedList.add(new PracticeCategory(context, 1));
                break;
            }
            // Positions 50204 and 50206 share this branch through fall-through, so both get the
            // same eight-item list. Editing this block changes both.
            case 50204:
            case 50206: {
                linkedList.add(new PracticeCategory(context, 7));
                linkedList.add(new PracticeCategory(context, 8));
                linkedList.add(new PracticeCategory(context, 24));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 1));
                linkedList.add(new PracticeCategory(context, 4));
                // The three-argument SettingsGroup overload recurs in many cases with true and 6.
                // Only the 53800 case passes false with 6.
                linkedList.add(new SettingsGroup(context, true, 6));
                break;
            }
            case 50210: {
                linkedList.add(new PracticeCategory(context, 8));
                break;
            }
            case 50202: {
                linkedList.add(new PracticeCategory(context, 24));
                linkedList.add(new PracticeCategory(context, 7));
                linkedList.add(new PracticeCategory(context, 8));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                break;
            }
            case 50201: {
                linkedList.add(new PracticeCategory(context, 24));
                linkedList.add(new PracticeCategory(context, 7));
                linkedList.add(new PracticeCategory(context, 8));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 1));
                linkedList.add(new PracticeCategory(context, 4));
                break;
            }
            case 50381: {
                linkedList.add(new SimpleSettingItem(context, 11));
                break;
            }
            case 50400: {
                linkedList.add(new PracticeCategory(context, 7));
                linkedList.add(new PracticeCategory(context, 8));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 4));
                break;
            }
            case 50500: {
                linkedList.add(new SettingsGroup(context, 1));
                linkedList.add(new SettingsGroup(context, 2));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 4));
                linkedList.add(new SettingsGroup(context, 28));
                linkedList.add(new PracticeCategory(context, 27));
                break;
            }
            case 50550: {
                linkedList.add(new SettingsGroup(context, 2));
                linkedList.add(new PracticeCategory(context, 0));
                break;
            }
            case 50600: {
                linkedList.add(new SettingsGroup(context, 8));
                linkedList.add(new PracticeCategory(context, 24));
                linkedList.add(new SettingsGroup(context, true, 6));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 1));
                linkedList.add(new PracticeCategory(context, 27));
                break;
            }
            case 50610: {
                linkedList.add(new PracticeCategory(context, 18));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 4));
                break;
            }
            case 50622: {
                // Most children of this group take the group itself as their first constructor
                // argument. Each of them therefore holds a reference to its parent before addChild
                // attaches it.
                PracticeCategory practiceCategory = new PracticeCategory(context, 50622, 2131821120, 2131820577, 2131231182, 17);
                practiceCategory.addChild(new QuizTypeSetting(context, 50630, 2131822465, 2131822467, 0), false);
                practiceCategory.addChild(new FretboardOptionA(practiceCategory, context), false);
                practiceCategory.addChild(new FretboardOptionB(practiceCategory, context), false);
                practiceCategory.addChild(new FretboardOptionC(practiceCategory, context), false);
                practiceCategory.addChild(new FretboardOptionD(practiceCategory, context), false);
                practiceCategory.addChild(new FretboardOptionE(practiceCategory, context), false);
                practiceCategory.addChild(new FretboardOptionF(practiceCategory, context), false);
                practiceCategory.addChild(new FretboardQuizSetting(practiceCategory, context), false);
                practiceCategory.addChild(new FretboardQuizMaxDurationOption(practiceCategory, context), false);
                // The item is configured in two steps, prepare() and then the midiConfig
                // assignment, before it is added.
                MidiEventItem optionSettingItem = new MidiEventItem(context, 50628, 2131820926, 2131821914, 3);
                // prepare() runs before midiConfig is set, and midiConfig reads getSoundInfo()
                // from the same item. Setting the config first would build it from a device that
                // was not yet prepared.
                optionSettingItem.prepare();
                optionSettingItem.midiConfig = new MidiConfig(optionSettingItem.getSoundInfo(), KeyLayoutMap.keyCodes, false, false);
                // The MIDI item is attached only after prepare() and the midiConfig assignment
                // have both run, so the group receives it already configured.
                practiceCategory.addChild(optionSettingItem, false);
                practiceCategory.addChild(new EarQuizTonesModeOption(practiceCategory, context), false);
                practiceCategory.addChild(new FretboardQuizSetup(practiceCategory, context), false);
                practiceCategory.addChild(new FretboardQuizPage(practiceCategory, context), false);
                // The variable is declared as MinMaxRangePreference while a SwitchSettingItem is
                // constructed, which gives access to the rangeControl field. Its value text source
                // is set before addChild.
                MinMaxRangePreference rangePreference = new SwitchSettingItem(context, 50626, 2131822144, 2131822146, 1);
                // This MultiCallback is created here and used only as the range control's value
                // text source.
                MultiCallback multiCallback = new MultiCallback(16);
                rangePreference.rangeControl.setValueTextSource(multiCallback);
                practiceCategory.addChild(rangePreference, false);
                practiceCategory.addChild(new EarQuizCorrectOctaveOption(practiceCategory, context), false);
                practiceCategory.addChild(new EarQuizInstrumentOption(practiceCategory, context), false);
                practiceCategory.addChild(new EarQuizInputOption(practiceCategory, context), false);
                practiceCategory.addChild(new FretboardOptionI(practiceCategory, context), false);
                practiceCategory.addChild(new FretboardQuizProvider(practiceCategory, context), false);
                // The whole case yields a single top-level entry holding 19 children.
                // buildSettingsHtml therefore renders all of them under one heading, in the
                // group's childOrder.
                linkedList.add(practiceCategory);
                break;
            }
            case 50646: {
                // This group gets 22 children and is the only top-level entry for position 50646.
                ExpandableSettingsGroup baseExpandable = new PracticeCategory(context, 50646, 2131821120, 2131820577, 2131231204, 21);
                baseExpandable.addChild(new QuizTypeSetting(context, 50662, 2131822465, 2131822466, 1), false);
                baseExpandable.addChild(new SimpleSettingItem(context, 10), false);
                baseExpandable.addChild(new QuizOptionItem(context, 22), false);
                baseExpandable.addChild(new QuizOptionItem(context, 20), false);
                baseExpandable.addChild(new SimpleSettingItem(context, 9), false);
                baseExpandable.addChild(new QuizOptionItem(context, 50639, 2131820711, 2131820712, 18), false);
                // The chooser is declared as BaseSettingView, and its context field is assigned
                // the same context the constructor already received. The second QuizTypeChooser,
                // built with only a context, gets no such assignment.
                BaseSettingView chooser = new QuizTypeChooser(context, 50653, 2131822457, 2131822458);
                chooser.context = context;
                baseExpandable.addChild(chooser, false);
                baseExpandable.addChild(new QuizTypeChooser(context), false);
                baseExpandable.addChild(new OptionVariant(context, 0), false);
                baseExpandable.addChild(new FretboardQuizBase(context, 26), false);
                baseExpandable.addChild(new FretboardQuizBase(context, 24), false);
                baseExpandable.addChild(new FretboardQuizBase(context, 25), false);
                baseExpandable.addChild(new SwitchSettingItem(context, 3), false);
                // The enabledOverride, visibleOverride and visibilityOverride fields are all set
                // to Boolean.FALSE before addChild runs, so the item joins the group already
                // carrying them.
                SwitchSettingItem switchSettingItem = new SwitchSettingItem(context, 50648, 2131823452, 2131822463, 4);
                switchSettingItem.enabledOverride = Boolean.FALSE;
                switchSettingItem.visibleOverride = Boolean.FALSE;
                switchSettingItem.visibilityOverride = Boolean.FALSE;
                baseExpandable.addChild(switchSettingItem, false);
                RepeatSettingItem repeatSettingItem = new RepeatSettingItem(context, 50656, 2131823019, 2131820627, 0);
                // defaultOn is assigned before initialize() is called, so initialize sees the true
                // value and not the field's prior state.
                repeatSettingItem.defaultOn = true;
                repeatSettingItem.initialize();
                baseExpandable.addChild(repeatSettingItem, false);
                baseExpandable.addChild(new TuningQuiz(context), false);
                baseExpandable.addChild(new SettingsOptionItem(context, 3), false);
                baseExpandable.addChild(new QuizOptionItem(context, 21), false);
                baseExpandable.addChild(new QuizOptionItem(context, 50641, 2131820811, 2131820812, 19), false);
                baseExpandable.addChild(new FretboardQuizBase(context, 28), false);
                baseExpandable.addChild(new FretboardQuizBase(context, 27), false);
                baseExpandable.addChild(new FretboardQuizBase(context, 29), false);
                linkedList.add(baseExpandable);
                break;
            }
            case 50700: {
                linkedList.add(new SettingsGroup(context, 9));
                linkedList.add(new SettingsGroup(context, 10));
                linkedList.add(new PracticeCategory(context, 24));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 1));
                break;
            }
            case 50705: {
                linkedList.add(new SettingsGroup(context, 11));
                linkedList.add(new SettingsGroup(context, 9));
                linkedList.add(new PracticeCategory(context, 24));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 1));
                break;
            }
            case 50780: {
                linkedList.add(new ModeSettingItem(context, 3));
                linkedList.add(new SettingsGroup(context, 10));
                linkedList.add(new PracticeCategory(context, 24));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 1));
                break;
            }
            case 50790: {
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 1));
                break;
            }
            case 50800: {
                linkedList.add(new SettingsGroup(context, 28));
                linkedList.add(new PracticeCategory(context, 0));
                break;
            }
            case 50900: {
                linkedList.add(new ModeSettingItem(context, 1));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                break;
            }
            case 51000: {
                linkedList.add(new ModeSettingItem(context, 2));
                linkedList.add(new PracticeCategory(context, 24));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 27));
                linkedList.add(new PracticeCategory(context, 4));
                break;
            }
            case 51100: {
                linkedList.add(new PracticeCategory(context, 9));
                // The list keeps six entries whichever branch runs. With layoutMode 1 it is
                // PracticeCategory 9, SettingsGroup(true, 6), then PracticeCategory 0, 3, 1 and 4.
                // Any other mode puts PracticeCategory 24 in the second slot instead.
                if (AppModels.getChordName().layoutMode == 1) {
                    linkedList.add(new SettingsGroup(context, true, 6));
                } else {
                    linkedList.add(new PracticeCategory(context, 24));
                }
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 1));
                linkedList.add(new PracticeCategory(context, 4));
                break;
            }
            case 51200: {
                linkedList.add(new PracticeCategory(context, 5));
                linkedList.add(new PracticeCategory(context, 24));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 1));
                linkedList.add(new PracticeCategory(context, 4));
                break;
            }
            case 51300: {
                linkedList.add(new PracticeCategory(context, 12));
                linkedList.add(new PracticeCategory(context, 7));
                linkedList.add(new PracticeCategory(context, 8));
                linkedList.add(new PracticeCategory(context, 24));
                linkedList.add(new SettingsGroup(context, true, 6));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 4));
                linkedList.add(new PracticeCategory(context, 1));
                break;
            }
            case 51400: {
                linkedList.add(new SettingsGroup(context, 29));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 27));
                break;
            }
            case 51600: {
                linkedList.add(new PracticeCategory(context, 11));
                linkedList.add(new PracticeCategory(context, 7));
                linkedList.add(new PracticeCategory(context, 8));
                linkedList.add(new PracticeCategory(context, 24));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 1));
                linkedList.add(new PracticeCategory(context, 4));
                linkedList.add(new PracticeCategory(context, 27));
                break;
            }
            case 51700: {
                linkedList.add(new SettingsGroup(context, 19));
                linkedList.add(new SettingsGroup(context, 21));
                linkedList.add(new SettingsGroup(context, 23));
                linkedList.add(new SettingsGroup(context, 22));
                linkedList.add(new SettingsGroup(context, 20));
                // This SettingsGroup overload takes an AppTheme value, and the three theme entries
                // are always added consecutively.
                linkedList.add(new SettingsGroup(context, AppTheme.Light));
                linkedList.add(new SettingsGroup(context, AppTheme.Dark));
                linkedList.add(new SettingsGroup(context, AppTheme.Printout));
                linkedList.add(new SettingsGroup(context, 25));
                linkedList.add(new SettingsGroup(context, 12));
                linkedList.add(new SettingsGroup(context, 13));
                // This is one of two runtime checks in this case. Without MIDI availability or the
                // songbook flag the list has 20 entries, and with both it has 22. Everything after
                // a skipped entry moves up one place, so a given index does not point at the same
                // item every time.
                if (MidiDeviceNames.isAvailable(context)) {
                    linkedList.add(new SettingsGroup(context, false, 3));
                }
                linkedList.add(new PracticeCategory(context, 7));
                linkedList.add(new PracticeCategory(context, 8));
                // The songbook flag is read from AppModels at build time. A later change to it has
                // no effect on a list already returned.
                if (AppModels.getSongbook().enabled) {
                    linkedList.add(new SettingsGroup(context, true, 6));
                }
                linkedList.add(new PracticeCategory(context, 16));
                linkedList.add(new SettingsGroup(context, 1));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 1));
                linkedList.add(new PracticeCategory(context, 4));
                linkedList.add(new PracticeCategory(context, 27));
                break;
            }
            // This case repeats the five entries from the 51700 case that start with SettingsGroup
            // 20 and run through the three themes to SettingsGroup 25, in the same order.
            case 51782: {
                linkedList.add(new SettingsGroup(context, 20));
                linkedList.add(new SettingsGroup(context, AppTheme.Light));
                linkedList.add(new SettingsGroup(context, AppTheme.Dark));
                linkedList.add(new SettingsGroup(context, AppTheme.Printout));
                linkedList.add(new SettingsGroup(context, 25));
                break;
            }
            case 51707: {
                linkedList.add(new ActionSheet(context, 10));
                break;
            }
            case 51706: {
                linkedList.add(new ActionSheet(context, 7));
                break;
            }
            case 51708: {
                // Built with the five-argument ActionSheet constructor and typed as
                // ExpandableSettingsGroup. buildSettingsHtml therefore renders it as a heading
                // with its single OptionVariant child.
                ExpandableSettingsGroup actionSheet = new ActionSheet(context, 51708, 2131822925, 2131820577, 2131231324);
                actionSheet.addChild(new OptionVariant(context, 18), false);
                linkedList.add(actionSheet);
                break;
            }
            case 51800: {
                linkedList.add(new SettingsGroup(context, 12));
                if (MidiDeviceNames.isAvailable(context)) {
                    linkedList.add(new SettingsGroup(context, false, 3));
                }
                linkedList.add(new SettingsGroup(context, 13));
                linkedList.add(new SettingsGroup(context, 19));
                linkedList.add(new SettingsGroup(context, 22));
                linkedList.add(new SettingsGroup(context, 20));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 1));
                linkedList.add(new PracticeCategory(context, 27));
                break;
            }
            case 51820: {
                linkedList.add(new SettingsGroup(context, 13));
                linkedList.add(new SettingsGroup(context, 12));
                break;
            }
            case 51900: {
                linkedList.add(new PracticeCategory(context, 13));
                break;
            }
            case 51930: {
                linkedList.add(new SettingsGroup(context, 26));
                break;
            }
            case 52050: {
                linkedList.add(new SettingsGroup(context, 4));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 1));
                linkedList.add(new PracticeCategory(context, 27));
                break;
            }
            case 52100: {
                linkedList.add(new SettingsGroup(context, 5));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 4));
                linkedList.add(new PracticeCategory(context, 27));
                break;
            }
            case 52150: {
                linkedList.add(new SettingsGroup(context, 7));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 27));
                break;
            }
            case 53100: {
                linkedList.add(new SettingsGroup(context, true, 6));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                break;
            }
            case 53200: {
                linkedList.add(new PracticeCategory(context, 15));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 27));
                linkedList.add(new PracticeCategory(context, 4));
                break;
            }
            case 53210: {
                linkedList.add(new PracticeCategory(context, 16));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 27));
                linkedList.add(new PracticeCategory(context, 4));
                break;
            }
            case 53400: {
                linkedList.add(new PracticeCategory(context, 20));
                linkedList.add(new PracticeCategory(context, 24));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 1));
                break;
            }
            case 53600: {
                linkedList.add(new PracticeCategory(context, 26));
                linkedList.add(new PracticeCategory(context, 24));
                linkedList.add(new SettingsGroup(context, true, 6));
                break;
            }
            case 53700: {
                linkedList.add(new SettingsGroup(context, 14));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 4));
                break;
            }
            case 53800: {
                linkedList.add(new SettingsGroup(context, 15));
                linkedList.add(new SettingsGroup(context, false, 6));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 4));
                linkedList.add(new PracticeCategory(context, 1));
                break;
            }
            case 53900: {
                linkedList.add(new SettingsGroup(context, 0));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 1));
                linkedList.add(new PracticeCategory(context, 27));
                break;
            }
            case 54000: {
                ExpandableSettingsGroup baseExpandable = new PracticeCategory(context, 54000, 2131821617, 2131820577, 2131231221, 25);
                // The first three children are BooleanSettingDialog, SoundSelectionDialog and
                // ToneSelectionItem built with true. The same three classes come back later built
                // with false, and the first of that second set is added with true as the addChild
                // flag.
                baseExpandable.addChild(new BooleanSettingDialog(context, true), false);
                baseExpandable.addChild(new SoundSelectionDialog(context, true), false);
                baseExpandable.addChild(new ToneSelectionItem(context, true), false);
                RangeSettingItem rangeSettingItem = new RangeSettingItem(context, 54013, 2131821433, 2131820937);
                rangeSettingItem.secondary = true;
                // The highlighted text joins two looked-up strings as the first, then " (", then
                // the second, then ")". It reads them through the item's own context field rather
                // than the method parameter.
                rangeSettingItem.setHighlightedText(Strings2.newBuilder(rangeSettingItem.context.getString(2131821433) + " (")
                        .append(rangeSettingItem.context.getString(2131821604)).toString()
                        .concat(")"));
                baseExpandable.addChild(rangeSettingItem, false);
                baseExpandable.addChild(new BooleanSettingDialog(context, false), true);
                baseExpandable.addChild(new SoundSelectionDialog(context, false), false);
                baseExpandable.addChild(new ToneSelectionItem(context, false), false);
                baseExpandable.addChild(new SwitchPreferenceItem(context, 54003, 2131822830, 2131820945, 1), true);
                baseExpandable.addChild(new QuizOptionItem(context, 54004, 2131821635, 2131820944, 29), false);
                baseExpandable.addChild(new QuizOptionItem(context, 54005, 2131821593, 2131820943, 28), false);
                baseExpandable.addChild(new SwitchPreferenceItem(context, 54006, 2131820696, 2131820697, 0), false);
                // The group holds 11 children and is followed by five top-level entries, six in
                // all. When rendered, the group's heading and children come first, then five plain
                // summaries.
                linkedList.add(baseExpandable);
                linkedList.add(new SettingsGroup(context, true, 6));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 1));
                linkedList.add(new PracticeCategory(context, 4));
                break;
            }
            case 54100: {
                linkedList.add(new PracticeCategory(context, 10));
                linkedList.add(new SettingsGroup(context, true, 6));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 1));
                linkedList.add(new PracticeCategory(context, 4));
                if (MidiDeviceNames.isAvailable(context)) {
                    linkedList.add(new SettingsGroup(context, false, 3));
                }
                linkedList.add(new PracticeCategory(context, 27));
                break;
            }
            case 54200: {
                linkedList.add(new ModeSettingItem(context, 0));
                linkedList.add(new PracticeCategory(context, 7));
                linkedList.add(new PracticeCategory(context, 8));
                linkedList.add(new PracticeCategory(context, 24));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 1));
                linkedList.add(new PracticeCategory(context, 4));
                break;
            }
            case 54300: {
                linkedList.add(new PracticeCategory(context, 29));
                linkedList.add(new PracticeCategory(context, 0));
                break;
            }
            case 59100: {
                // The two FretboardQuizBase children here use the five-argument constructor with
                // explicit ids. Elsewhere in this method FretboardQuizBase is built from a context
                // and a single number.
                ExpandableSettingsGroup baseExpandable = new PracticeCategory(context, 59100, 2131821742, 2131820577, 2131231232, 14);
                baseExpandable.addChild(new FretboardQuizBase(context, 59120, 2131821733, 2131821734, 21), false);
                baseExpandable.addChild(new FretboardQuizBase(context, 59130, 2131821871, 2131821872, 22), false);
                baseExpandable.addChild(new QuizOptionItem(context, 59110, 2131821730, 2131821731, 13), false);
                linkedList.add(baseExpandable);
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 1));
                linkedList.add(new PracticeCategory(context, 4));
                break;
            }
            case 59190: {
                // The group is built with the five-argument SettingsGroup constructor and given
                // one RangeSettingPreference child. It is the only entry for this position.
                ExpandableSettingsGroup settingsGroup = new SettingsGroup(context, 50180, 2131823085, 2131822687, 2131231345);
                settingsGroup.addChild(new RangeSettingPreference(context), false);
                linkedList.add(settingsGroup);
                break;
            }
            case 59980: {
                linkedList.add(new PracticeCategory(context, 23));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 1));
                linkedList.add(new PracticeCategory(context, 4));
                linkedList.add(new PracticeCategory(context, 27));
                linkedList.add(new PracticeCategory(context, 6));
                linkedList.add(new PracticeCategory(context, 24));
                linkedList.add(new PracticeCategory(context, 7));
                linkedList.add(new PracticeCategory(context, 8));
                if (MidiDeviceNames.isAvailable(context)) {
                    // This case passes true to the three-argument overload with 3. The other
                    // MIDI-dependent cases pass false. The list holds 10 entries, or 11 when MIDI
                    // is available.
                    linkedList.add(new SettingsGroup(context, true, 3));
                }
                // The value of getClass() is discarded. The call only dereferences the result of
                // getAds(), which throws a NullPointerException when that result is null and
                // otherwise changes nothing.
                AppModels.getAds().getClass();
                break;
            }
            case 59998: {
                // The longest list in the method: 21 PracticeCategory entries, then 15 items, an
                // optional MIDI group and 20 more. That makes 56 entries, or 57 when MIDI is
                // available.
                linkedList.add(new PracticeCategory(context, 23));
                linkedList.add(new PracticeCategory(context, 0));
                linkedList.add(new PracticeCategory(context, 3));
                linkedList.add(new PracticeCategory(context, 1));
                linkedList.add(new PracticeCategory(context, 4));
                linkedList.add(new PracticeCategory(context, 27));
                linkedList.add(new PracticeCategory(context, 28));
                linkedList.add(new PracticeCategory(context, 24));
                linkedList.add(new PracticeCategory(context, 7));
                linkedList.add(new PracticeCategory(context, 8));
                linkedList.add(new PracticeCategory(context, 9));
                linkedList.add(new PracticeCategory(context, 10));
                linkedList.add(new PracticeCategory(context, 11));
                linkedList.add(new PracticeCategory(context, 5));
                linkedList.add(new PracticeCategory(context, 12));
                linkedList.add(new PracticeCategory(context, 16));
                linkedList.add(new PracticeCategory(context, 15));
                linkedList.add(new PracticeCategory(context, 18));
                linkedList.add(new PracticeCategory(context, 20));
                linkedList.add(new PracticeCategory(context, 26));
                linkedList.add(new PracticeCategory(context, 29));
                linkedList.add(new SettingsGroup(context, 0));
                linkedList.add(new SettingsGroup(context, 1));
                linkedList.add(new SettingsGroup(context, 2));
                linkedList.add(new SettingsGroup(context, 4));
                linkedList.add(new SettingsGroup(context, 5));
                linkedList.add(new ModeSettingItem(context, 2));
                linkedList.add(new SettingsGroup(context, true, 6));
                linkedList.add(new SettingsGroup(context, 7));
                linkedList.add(new SettingsGroup(context, 8));
                linkedList.add(new SettingsGroup(context, 9));
                linkedList.add(new SettingsGroup(context, 10));
                linkedList.add(new SettingsGroup(context, 11));
                linkedList.add(new ModeSettingItem(context, 3));
                linkedList.add(new SettingsGroup(context, 12));
                linkedList.add(new SettingsGroup(context, 13));
                if (MidiDeviceNames.isAvailable(context)) {
                    linkedList.add(new SettingsGroup(context, false, 3));
                }
                linkedList.add(new SettingsGroup(context, 14));
                linkedList.add(new SettingsGroup(context, 15));
                linkedList.add(new SettingsGroup(context, 19));
                linkedList.add(new SettingsGroup(context, 21));
                linkedList.add(new SettingsGroup(context, 23));
                linkedList.add(new ActionSheet(context, 10));
                linkedList.add(new SettingsGroup(context, 22));
                linkedList.add(new SettingsGroup(context, 20));
                linkedList.add(new SettingsGroup(context, AppTheme.Light));
                linkedList.add(new SettingsGroup(context, AppTheme.Dark));
                linkedList.add(new SettingsGroup(context, AppTheme.Printout));
                linkedList.add(new SettingsGroup(context, 25));
                linkedList.add(new SettingsGroup(context, 28));
                linkedList.add(new SettingsGroup(context, 29));
                linkedList.add(new ModeSettingItem(context, 0));
                linkedList.add(new ModeSettingItem(context, 1));
                linkedList.add(new PracticeCategory(context, 6));
                linkedList.add(new PracticeCategory(context, 13));
                linkedList.add(new PracticeCategory(context, 19));
                linkedList.add(new SettingsGroup(context, 26));
                // As in the 59980 case, this dereferences getAds() and throws only if it returns
                // null.
                AppModels.getAds().getClass();
                break;
            }
        }
        // The same list is returned whether or not a case matched. It is empty for unknown
        // positions and never null.
        return linkedList;
    }

    /**
     * Writes one item as bold current text, a line break and the default text. When the setting
     * name passes StringUtils.isNotBlank, an italic bracketed part is added, and two line breaks
     * close the item. For a plain item with current text Tempo and default text Speed, the output
     * starts with <b>Tempo</b><br/>Speed<br/>.
     */
    public static void appendSettingSummary(StringBuilder stringBuilder, BaseSettingView baseSettingView) {
        stringBuilder.append("<b>");
        stringBuilder.append(baseSettingView.currentText);
        stringBuilder.append("</b><br/>");
        stringBuilder.append(baseSettingView.defaultText);
        stringBuilder.append("<br/>");
        // The setting name is fetched once and used both for the blank check and as the bracketed
        // value.
        String value = baseSettingView.getSettingName();
        if (StringUtils.isNotBlank(value)) {
            Strings2.appendThree(stringBuilder, "<i>[ ", value, " ]</i>");
        }
        // The closing double break separates consecutive summaries. buildSettingsHtml adds no
        // separator of its own between items.
        stringBuilder.append("<br/><br/>");
    }

    /**
     * Writes one item as a div row: bold current text, an optional value span and an optional
     * description span. Unlike appendSettingSummary, it accepts null and then appends nothing.
     */
    public static void appendSettingRow(StringBuilder stringBuilder, BaseSettingView baseSettingView) {
        if (baseSettingView == null) {
            return;
        }
        String value = baseSettingView.getSettingName();
        // isOn can be true only for a ToggleSetting whose isChecked() returns true. Any other item
        // class gets false without isChecked being called, because && stops at the failed
        // instanceof test.
        boolean isOn = baseSettingView instanceof ToggleSetting && ((ToggleSetting) baseSettingView).isChecked();
        stringBuilder.append("<div class='set'><b>");
        stringBuilder.append(baseSettingView.currentText);
        stringBuilder.append("</b>");
        if (StringUtils.isNotBlank(value)) {
            // The span's class attribute is left open here so that append4 can add " on" for a
            // checked toggle, then close it with "'>". A checked toggle ends up with class 'val
            // on' and any other item with class 'val'.
            stringBuilder.append("<span class='val");
            Strings2.append4(stringBuilder, isOn ? " on" : "", "'>", value, "</span>");
        }
        // The description is taken from defaultText and written in a span with class h only when
        // it passes the blank check. A row with neither a value nor a description holds only the
        // bold text.
        String description = baseSettingView.defaultText;
        if (StringUtils.isNotBlank(description)) {
            Strings2.appendThree(stringBuilder, "<span class='h'>", description, "</span>");
        }
        stringBuilder.append("</div>");
    }

    /**
     * Renders the list that createSettingsList builds for the position as one HTML string. An
     * unknown position gives an empty list and therefore an empty string.
     */
    public static String buildSettingsHtml(BaseActivity context, int position) {
        StringBuilder sb = new StringBuilder();
        LinkedList linkedList = SettingsHtml.createSettingsList(context, position);
        Iterator iterator = linkedList.iterator();
        while (iterator.hasNext()) {
            BaseSettingView setting = (BaseSettingView) iterator.next();
            // The group check has to come before the plain summary because a group is also a
            // BaseSettingView. A child that is itself a group is summarised like a plain item, so
            // headings appear for one level of nesting only.
            if (setting instanceof ExpandableSettingsGroup) {
                ExpandableSettingsGroup baseExpandable = (ExpandableSettingsGroup) setting;
                // Each group starts with a horizontal rule and an h2 heading holding its current
                // text, followed by a line break.
                sb.append("<hr/>");
                sb.append("<h2>");
                sb.append(baseExpandable.currentText);
                sb.append("</h2><br/>");
                // Children are written in the order held by childOrder, and each one is looked up
                // through getChild using its Integer entry.
                Iterator iterator2 = baseExpandable.childOrder.iterator();
                while (iterator2.hasNext()) {
                    SettingsHtml.appendSettingSummary(sb, baseExpandable.getChild((Integer) iterator2.next()));
                }
                sb.append("<br/><br/>");
                // continue skips the plain summary below, so a group is written as a heading plus
                // children and never also as a summary of its own.
                continue;
            }
            SettingsHtml.appendSettingSummary(sb, setting);
        }
        // Detaching runs only after the whole string has been built, because rendering reads
        // currentText, defaultText and getSettingName from the live items.
        SettingsHtml.destroyAll(linkedList);
        return sb.toString();
    }

    /**
     * Calls onDetach on each top-level entry of the list, including groups. Children are reached
     * only through whatever a group's own onDetach does.
     */
    public static void destroyAll(AbstractList list) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // The cast sits outside the try block, so an element that is not a BaseSettingView
            // ends the loop with a ClassCastException.
            BaseSettingView baseSettingView = (BaseSettingView) iterator.next();
            try {
                // An Exception from one item's onDetach is logged and the loop moves on, so the
                // remaining items are still detached. Errors are not caught by this handler.
                baseSettingView.onDetach();
            } catch (Exception e) {
                App.logger.error(e, "Could not destroy settingsGUI");
            }
        }
    }
}
