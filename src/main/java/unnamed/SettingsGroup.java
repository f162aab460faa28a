/*
 * Builds expandable groups of settings items for the settings screens. Each constructor passes a
 * header (id, title, summary, icon) to ExpandableSettingsGroup and then adds child items with
 * addChild in a fixed order. One constructor lays out color items for an AppTheme. Another builds
 * either group type 6 or the group holding the MIDI device selectors. A third looks up a numbered
 * group's header through header() and adds that group's items, and the last only sets a header.
 * Several children take their current values from the app models while they are built.
 */
package unnamed;

import de.bravitro.droid.R;

import android.graphics.drawable.Drawable;

import de.ralribex.chords.song.model.AppTheme;
import de.ralribex.chords.song.model.SongStyleElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Collection of settings
 */
public final class SettingsGroup extends ExpandableSettingsGroup {

   /**
    * Colors of a theme
    */
   public SettingsGroup(final BaseActivity baseActivity, final AppTheme theme) {
      // The group id is the theme value plus 60000, and its background option uses plus 60100, so
      // a theme with value 3 gets ids 60003 and 60103; the title comes from themeTitle and the
      // summary is null.
      super(baseActivity, theme.getValue() + 60000, themeTitle(baseActivity, theme), null, R.drawable.divider_expand_holo);
      // Background color option for the theme, given the action bar drawable loaded from the
      // settings store.
      ColorEditorOption background = new ColorEditorOption(baseActivity, theme.getValue() + 60100, R.string.action_bg, R.string.action_bg_f, App.settingsStore.getDrawable(R.drawable.actionbar_2));
      // The option learns its theme through this field, not through its constructor.
      background.theme = theme;
      addChild(background, false);
      // Each ThemeColorItem pairs a background element with its text element under one label:
      // general appearance first, then each song part, then the key highlight.
      addChild(new ThemeColorItem(baseActivity, theme, R.string.action_appearance, SongStyleElement.Background, SongStyleElement.Text), false);
      addChild(new ThemeColorItem(baseActivity, theme, R.string.song_part_bridge, SongStyleElement.BackgroundBridge, SongStyleElement.TextBridge), false);
      addChild(new ThemeColorItem(baseActivity, theme, R.string.song_part_chorus, SongStyleElement.BackgroundChorus, SongStyleElement.TextChorus), false);
      addChild(new ThemeColorItem(baseActivity, theme, R.string.song_part_interlude, SongStyleElement.BackgroundInterlude, SongStyleElement.TextInterlude), false);
      addChild(new ThemeColorItem(baseActivity, theme, R.string.song_part_pre_chorus, SongStyleElement.BackgroundPreChorus, SongStyleElement.TextPreChorus), false);
      addChild(new ThemeColorItem(baseActivity, theme, R.string.song_part_tab, SongStyleElement.BackgroundTab, SongStyleElement.TextTab), false);
      addChild(new ThemeColorItem(baseActivity, theme, R.string.song_part_verse, SongStyleElement.BackgroundVerse, SongStyleElement.TextVerse), false);
      addChild(new ThemeColorItem(baseActivity, theme, R.string.key_of_song, SongStyleElement.BackgroundHighlight, SongStyleElement.TextHighlight), false);
      // Chords and ChordsPage are single elements, so they get a SongStyleElementSetting instead
      // of a background and text pair.
      addChild(new SongStyleElementSetting(baseActivity, theme, SongStyleElement.Chords), false);
      addChild(new SongStyleElementSetting(baseActivity, theme, SongStyleElement.ChordsPage), false);
   }

   /**
    * Utils.appendResString gets the theme label resource and the ": " separator, then the theme's
    * name from StringUtils.themeName is appended.
    */
   private static String themeTitle(final BaseActivity baseActivity, final AppTheme theme) {
      StringBuilder sb = new StringBuilder();
      Utils.appendResString(baseActivity, R.string.theme, sb, ": ");
      sb.append(StringUtils.themeName(baseActivity, theme));
      return sb.toString();
   }

   /**
    * @param expand    for type 6: adds the link info; otherwise leaves out the songbook items when set
    * @param groupId   type of the group
    */
   public SettingsGroup(final BaseActivity baseActivity, final boolean expand, final int groupId) {
      // Only groupId 6 gets its own id, title and icon; every other value shares id 53300 and the
      // other title and icon, and both use the same summary resource.
      super(baseActivity, groupId == 6 ? 53100 : 53300, groupId == 6 ? 2131822252 : 2131821904, 2131820577,
            groupId == 6 ? 2131231269 : 2131231246);
      // Any groupId other than 6 takes the default branch, so every such value builds the device
      // selector group.
      switch (groupId) {
         case 6:
            addChild(new SwitchPreferenceItem(baseActivity, 53121, 2131822985, 2131822986, 27), false);
            // The info item is added only when expand is set; prepare() runs before addChild here
            // and wherever this file builds a collapsible item with explicit ids.
            if (expand) {
               CollapsibleHtmlItem htmlInfoPreference = new MidiEventItem(baseActivity, 53105, 2131820926, 2131821616, 8);
               htmlInfoPreference.prepare();
               addChild(htmlInfoPreference, false);
            }
            addChild(new SwitchPreferenceItem(baseActivity, 53110, 2131822469, 2131822470, 23), false);
            addChild(new SwitchPreferenceItem(baseActivity, 53103, 2131821815, 2131821816, 22), false);
            addChild(new SwitchPreferenceItem(baseActivity, 53115, 2131822730, 2131822731, 26), false);
            addChild(new SwitchPreferenceItem(baseActivity, 53117, 2131822728, 2131822729, 25), false);
            addChild(new SwitchPreferenceItem(baseActivity, 53112, 2131822743, 2131820577, 24), false);
            break;

         default:
            // Without storage access this group keeps only its header and gets no children.
            if (StorageCompat.isStorageAccessible(baseActivity)) {
               // When expand is false the group also gets a toggle, the output device selector and
               // an icon action; the input selector below is added in both cases.
               if (!expand) {
                  addChild(new SwitchPreferenceItem(baseActivity, 51833, 2131820626, 2131820577, 19), false);

                  // MIDI output device (FavoritesSelectionDialog mode 4)
                  FavoritesSelectionDialog songbookDirectory = new FavoritesSelectionDialog(baseActivity, 51835, 2131821915, 2131821919, 4);
                  // The selector receives the activity as extra before its choices are rebuilt.
                  songbookDirectory.extra = baseActivity;
                  songbookDirectory.data = null; // the constructor built choices before mode 4 was set: instrument names
                  // Choices are reloaded only after extra is set and data cleared, so they are
                  // built for mode 4.
                  songbookDirectory.loadChoices();
                  // The output device registers its device callback before refresh() and before
                  // the selector is added.
                  songbookDirectory.getOutputDevice().registerCallback();
                  songbookDirectory.refresh();
                  addChild(songbookDirectory, false);

                  addChild(new IconActionItem(baseActivity, 51834, 2131821916, 2131821917,
                        App.settingsStore.getTintedDrawableFromAttr(2131231246, R.attr.themeHighlight), 6), false);
               }

               // MIDI input device (FavoritesSelectionDialog mode 3)
               FavoritesSelectionDialog songDirectory = new FavoritesSelectionDialog(baseActivity, 53310, 2131821910, 2131821911, 3);
               // Same sequence as the output selector, with mode 3 and the input device: extra,
               // cleared data, reloaded choices, callback, refresh, then addChild.
               songDirectory.extra = baseActivity;
               songDirectory.data = null; // as above, for mode 3
               songDirectory.loadChoices();
               songDirectory.getInputDevice().registerCallback();
               songDirectory.refresh();
               addChild(songDirectory, false);
            }
            break;
      }
   }

   /**
    * header(groupId) is evaluated as an argument of this(...), because Java allows no statements
    * before a delegating constructor call.
    */
   public SettingsGroup(final BaseActivity baseActivity, final int groupId) {
      this(baseActivity, groupId, header(groupId));
   }

   private SettingsGroup(final BaseActivity baseActivity, final int groupId, final int[] header) {
      // header holds id, title, summary and icon, in that order.
      super(baseActivity, header[0], header[1], header[2], header[3]);
      // This switch and header() list the same group ids, so a new group type needs a case in
      // both; any other id, such as 3 or 6, gets the lyrics pad header and children from the two
      // defaults.
      switch (groupId) {
         case 1: {
            addChild(new StoreGroupItem(baseActivity, StoreGroup.METRONOME), false);
            addChild(new FretCountSetting(baseActivity), false);
            addChild(new SwitchPreferenceItem(baseActivity, 50535, 2131821645, 2131821646, 15), false);
            addChild(new SwitchPreferenceItem(baseActivity, 11), false);
            addChild(new SwitchPreferenceItem(baseActivity, 13), false);
            addChild(new SwitchPreferenceItem(baseActivity, 14), false);
            addChild(new SwitchPreferenceItem(baseActivity, 16), false);
            addChild(new SwitchPreferenceItem(baseActivity, 18), false);

            // midi
            MidiEventItem exchangePreference = new MidiEventItem(baseActivity, 50520, 2131820613, 2131821893, 5);
            // The MIDI item is prepared first, then its midiConfig is set, and only then is it
            // added.
            exchangePreference.prepare();
            AppModels.getMetronome().getClass();
            AppModels.getMetronome().getClass();
            // The two MIDI event items share the metronome key codes and the same two flags; they
            // differ in id, title, mode and schedule, DEFAULT_SCHEDULE here and ALT_SCHEDULE in
            // the next.
            exchangePreference.midiConfig = new MidiConfig(MetronomeSettings.DEFAULT_SCHEDULE, MetronomeSettings.KEY_CODES, false, true);
            addChild(exchangePreference, false);

            MidiEventItem exchangePreference2 = new MidiEventItem(baseActivity, 50521, 2131823395, 2131821893, 6);
            exchangePreference2.prepare();
            AppModels.getMetronome().getClass();
            AppModels.getMetronome().getClass();
            exchangePreference2.midiConfig = new MidiConfig(MetronomeSettings.ALT_SCHEDULE, MetronomeSettings.KEY_CODES, false, true);
            addChild(exchangePreference2, false);

            addChild(new SubMenuAction(baseActivity, 1), false);
            addChild(new HtmlInfoItem(baseActivity, 13), false);
            addChild(new OptionVariant(baseActivity, 50526, 2131821656, 2131821657, 8), false);
            break;
         }

         case 2:
            addChild(new SwitchPreferenceItem(baseActivity, 17), false);
            addChild(new OptionVariant(baseActivity, 6), false);
            addChild(new OptionVariant(baseActivity, 7), false);
            addChild(new OptionVariant(baseActivity, 5), false);
            break;

         case 4:
            addChild(new StoreGroupItem(baseActivity, StoreGroup.NOTEPAD), false);
            // Range setting in mode 2; the default group adds one with the same title resource in
            // mode 1.
            addChild(new RangeSettingPreference(baseActivity, 52060, 2131821410, 2131820577, 2), false);
            break;

         case 5:
            addChild(new StoreGroupItem(baseActivity, StoreGroup.PATTERN), false);
            addChild(new SwitchPreferenceItem(baseActivity, 52110, 2131822958, 2131823064, 20), false);
            addChild(new SwitchPreferenceItem(baseActivity, 52120, 2131823034, 2131823035, 21), false);
            break;

         case 7:
            addChild(new StoreGroupItem(baseActivity, StoreGroup.PRACTICE), false);
            break;

         case 8:
            addChild(new SwitchPreferenceItem(baseActivity, 50602, 2131821452, 2131821454, 28), false);
            addChild(new SwitchPreferenceItem(baseActivity, 50605, 2131822147, 2131822148, 29), false);
            addChild(new SettingToggle(baseActivity, 50606, 2131822958, 2131822464, 0), false);
            addChild(new SettingToggle(baseActivity, 50608, 2131821359, 2131821360, 1), false);
            addChild(new SubMenuAction(baseActivity, 2), false);
            break;

         case 9:
            addChild(new OptionVariant(baseActivity, 12), false);
            addChild(new SettingsOptionItem(baseActivity, new MultiCallback(8)), false);
            addChild(new OptionVariant(baseActivity, 10), false);
            addChild(new OptionVariant(baseActivity, 9), false);
            addChild(new SettingToggle(baseActivity, 5), false);
            addChild(new SettingToggle(baseActivity, 50715, 2131821656, 2131821657, 4), false);
            addChild(new SettingToggle(baseActivity, 2), false);
            addChild(new SettingToggle(baseActivity, 6), false);
            addChild(new SettingToggle(baseActivity, 7), false);
            addChild(new SettingToggle(baseActivity, 8), false);
            addChild(new SettingToggle(baseActivity, 9), false);
            addChild(new OptionVariant(baseActivity, 11), false);
            break;

         case 10:
            // Without the SCALE feature this group keeps only its header.
            if (App.playerService.hasFeature(ProFeature.SCALE)) {
               ValueChoiceItem groupPreference = new ValueChoiceItem(baseActivity, 50773, 2131820823, 2131820825, 2);
               // Group names come from ItemInfo.officialNames, and summaries is filled in the same
               // order, so summaries[i] describes groups[i].
               String[] groups = (String[]) ItemInfo.officialNames.toArray(new String[0]);
               // per group the sorted names of its scales as summary
               String[] summaries = new String[groups.length];
               int index = 0;
               // For each group every scale in scalesByName is checked, so the work grows with
               // groups times scales.
               for (String group : groups) {
                  ArrayList names = new ArrayList<>();
                  for (ItemInfo scale : (Collection<ItemInfo>) ItemInfo.scalesByName.values()) {
                     // Objects.equals also accepts a null officialName, which matches no non-null
                     // group.
                     if (java.util.Objects.equals(scale.officialName, group)) {
                        names.add(scale.displayName);
                     }
                  }
                  // Display names are sorted and then joined with ", ", so scales named B and A in
                  // one group give the summary "A, B".
                  Collections.sort(names);
                  summaries[index] = StringUtils.join(", ", names);
                  index++;
               }
               // The selected groups from the scale model are passed as the current selection, and
               // entrySummaries is set after setItems.
               groupPreference.setItems(groups, AppModels.getScale().getSelectedGroups());
               groupPreference.entrySummaries = summaries;
               addChild(groupPreference, false);

               MultiChoiceDialog scalePreference = new ValueChoiceItem(baseActivity, 50774, 2131820826, 2131820824, 4);
               // Scale choices come from ItemInfo.namesExcluding applied to the sorted internal
               // names and the selected groups, with null as its last argument.
               String[] scaleNames = ItemInfo.namesExcluding(ItemInfo.sortedInternalNames, AppModels.getScale().getSelectedGroups(), null);
               String[] selected = AppModels.getScale().getSelectedScales();
               // Selected scales are converted to display names index by index through
               // displayNameOf; an empty selection goes to setItems as it is.
               if (!ArrayUtil.isEmpty(selected)) {
                  String[] displayNames = new String[selected.length];
                  for (int i = 0; i < selected.length; i++) {
                     displayNames[i] = ItemInfo.displayNameOf(selected[i]);
                  }
                  selected = displayNames;
               }
               scalePreference.setItems(scaleNames, selected);
               addChild(scalePreference, false);

               FavoritesSelectionDialog favorites = new FavoritesSelectionDialog(baseActivity, 50772, 2131822595, 2131822596, 6);
               // Unlike the MIDI selectors, this selector gets the string ", " as extra and keeps
               // the data built by its constructor.
               favorites.extra = ", ";
               addChild(favorites, false);
            }
            break;

         case 11:
            addChild(new SettingToggle(baseActivity, 50751, 2131822799, 2131822800, 3), false);
            break;

         case 12: {
            addChild(new StoreGroupItem(baseActivity, StoreGroup.SET_LIST), false);
            addChild(new SettingToggle(baseActivity, 51804, 2131820761, 2131820762, 10), false);
            addChild(new SettingToggle(baseActivity, 51805, 2131820757, 2131820758, 11), false);
            addChild(new SettingToggle(baseActivity, 51815, 2131821452, 2131821453, 12), false);

            // Icons are drawable resources tinted with the theme's highlight attribute, as for
            // every IconActionItem in this file.
            Drawable drawable = App.settingsStore.getTintedDrawableFromAttr(2131231220, R.attr.themeHighlight);
            addChild(new IconActionItem(baseActivity, 51817, 2131821064, 2131821065, drawable, 7), false);

            ToggleSetting toggle = new SettingToggle(baseActivity, 51836, 2131822040, 2131822041, 14);
            // One variable holds three toggles in turn; each is marked highlighted before it is
            // added.
            toggle.highlighted = true;
            addChild(toggle, false);

            toggle = new SettingToggle(baseActivity, 51837, 2131822043, 2131820577, 15);
            toggle.highlighted = true;
            addChild(toggle, false);

            toggle = new SettingToggle(baseActivity, 51838, 2131822797, 2131822798, 16);
            toggle.highlighted = true;
            addChild(toggle, false);

            drawable = App.settingsStore.getTintedDrawableFromAttr(2131231268, R.attr.themeHighlight);
            addChild(new IconActionItem(baseActivity, 51850, 2131822233, 2131822234, drawable, 5), false);

            // delay in seconds
            float max = AppModels.getSetList().scrollDuration * 1.0f / 1000.0f;
            // The sixth argument is the set list scroll duration divided by 1000, so 2500 becomes
            // 2.5; 0.1 and 5.0 follow as the next two arguments.
            addChild(new NumberSettingItem(baseActivity, 51855, 2131822623, 2131822624, 1, max, 0.1f, 5.0f, 2), false);

            CollapsibleHtmlItem htmlInfoPreference = new HtmlInfoItem(baseActivity, 51830, 2131821725, 2131821726, 15);
            htmlInfoPreference.prepare();
            // This info item is both prepared and highlighted before it is added.
            htmlInfoPreference.highlighted = true;
            addChild(htmlInfoPreference, false);
            break;
         }

         case 13:
            addChild(new HtmlInfoItem(baseActivity, 14), false);
            addChild(new SettingToggle(baseActivity, 13), false);
            addChild(new NumberSettingItem(baseActivity, 0), false);
            addChild(new NumberSettingItem(baseActivity, 1), false);
            addChild(new FretboardQuizBase(baseActivity, 0), false);
            break;

         case 14:
            addChild(new OptionVariant(baseActivity, 53710, 2131820940, 2131820941, 13), false);
            break;

         case 15: {
            addChild(new StoreGroupItem(baseActivity, StoreGroup.SONG_WRITER), false);
            addChild(new SettingToggle(baseActivity, 53837, 2131822254, 2131822255, 19), false);
            addChild(new SettingToggle(baseActivity, 20), false);
            addChild(new SettingToggle(baseActivity, 21), false);
            addChild(new SettingToggle(baseActivity, 22), false);
            addChild(new SettingToggle(baseActivity, 24), false);

            CollapsibleHtmlItem htmlInfoPreference = new MidiEventItem(baseActivity, 53830, 2131820926, 2131821616, 9);
            htmlInfoPreference.prepare();
            addChild(htmlInfoPreference, false);

            addChild(new SettingToggle(baseActivity, 17), false);
            addChild(new SettingToggle(baseActivity, 53860, 2131822953, 2131822954, 23), false);
            addChild(new SettingToggle(baseActivity, 53820, 2131821656, 2131821657, 18), false);
            break;
         }

         case 19: {
            addChild(new StoreGroupItem(baseActivity, StoreGroup.SONG), false);
            addChild(new ToolToggleSetting(baseActivity, 51754, 2131822254, 2131822255, 5), false);
            addChild(new ToolToggleSetting(baseActivity, 51746, 2131821621, 2131821622, 1), false);
            Drawable drawable = App.settingsStore.getTintedDrawableFromAttr(2131231228, R.attr.themeHighlight);
            addChild(new IconActionItem(baseActivity, 51758, 2131822173, 2131822944, drawable, 11), false);
            addChild(new OptionVariant(baseActivity, 19), false);
            addChild(new ToolToggleSetting(baseActivity, 51756, 2131822426, 2131822427, 6), false);
            addChild(new OptionVariant(baseActivity, 51715, 2131820940, 2131820941, 15), false);
            addChild(new ToolToggleSetting(baseActivity, 51768, 2131822782, 2131822783, 12), false);
            addChild(new ToolToggleSetting(baseActivity, 51764, 2131822742, 2131820577, 8), false);
            addChild(new ToolToggleSetting(baseActivity, 51765, 2131822744, 2131820577, 9), false);
            addChild(new ToolToggleSetting(baseActivity, 51767, 2131822770, 2131820577, 11), false);
            addChild(new ToolToggleSetting(baseActivity, 51769, 2131822799, 2131820577, 13), false);
            addChild(new ToolToggleSetting(baseActivity, 51771, 2131822953, 2131822954, 14), false);
            addChild(new OptionVariant(baseActivity, 51753, 2131821148, 2131821149, 20), false);
            addChild(new ToolToggleSetting(baseActivity, 51777, 2131823030, 2131823031, 15), false);
            addChild(new ListSettingItem(baseActivity), false);
            addChild(new ToolToggleSetting(baseActivity, 51761, 2131822629, 2131822630, 7), false);
            break;
         }

         case 20: {
            addChild(new SettingToggle(baseActivity, 51720, 2131821139, 2131821140, 27), false);
            addChild(new SettingToggle(baseActivity, 51718, 2131820972, 2131820973, 26), false);

            // max carries the songbook's current value for each number item in turn: getCPL()
            // here, then autoAdvance, then easinessFactor, each passed as the sixth argument.
            float max = AppModels.getSongbook().getCPL();
            addChild(new NumberSettingItem(baseActivity, 51702, 2131820909, 2131820910, 0, max, 20.0f, 990.0f, 3), false);

            CollapsibleHtmlItem titleFilterGroup = new SectionTagItem(baseActivity, 51787, 2131821408, 2131821409);
            titleFilterGroup.prepare();
            addChild(titleFilterGroup, false);
            addChild(new OptionVariant(baseActivity, 51712, 2131820954, 2131820955, 17), false);

            addChild(new SettingToggle(baseActivity, 51783, 2131821455, 2131821456, 28), false);
            addChild(new SettingToggle(baseActivity, 51784, 2131821457, 2131821458, 29), false);

            addChild(new ToolToggleSetting(baseActivity, 51792, 2131820694, 2131820695, 16), false);
            max = AppModels.getSongbook().autoAdvance;
            // Same layout as the previous number item, with the auto advance value and the
            // literals 0.1 and 9.99.
            addChild(new NumberSettingItem(baseActivity, 51703, 2131820908, 2131822594, 2, max, 0.1f, 9.99f, 4), false);
            max = AppModels.getSongbook().easinessFactor;
            addChild(new NumberSettingItem(baseActivity, 51790, 2131822593, 2131822594, 2, max, 0.25f, 4.0f, 5), false);

            Drawable drawable = App.settingsStore.getTintedDrawableFromAttr(2131231229, R.attr.themeHighlight);
            addChild(new IconActionItem(baseActivity, 51788, 2131821714, 2131821715, drawable, 9), false);
            drawable = App.settingsStore.getTintedDrawableFromAttr(2131231263, R.attr.themeHighlight);
            addChild(new IconActionItem(baseActivity, 51789, 2131822929, 2131822930, drawable, 10), false);
            drawable = App.settingsStore.getTintedDrawableFromAttr(2131231296, R.attr.themeHighlight);
            addChild(new IconActionItem(baseActivity, 51799, 2131822540, 2131822936, drawable, 8), false);
            break;
         }

         case 21:
            addChild(new ValueChoiceItem(baseActivity, 6), false);
            addChild(new OptionVariant(baseActivity, 18), false);
            addChild(new ToolToggleSetting(baseActivity, 0), false);
            break;

         case 22:
            addChild(new ToolToggleSetting(baseActivity, 2), false);
            addChild(new ToolToggleSetting(baseActivity, 3), false);
            addChild(new ToolToggleSetting(baseActivity, 4), false);
            break;

         case 23:
            addChild(new OptionVariant(baseActivity, 22), false);
            addChild(new OptionVariant(baseActivity, 16), false);
            addChild(new ValueChoiceItem(baseActivity, 5), false);
            addChild(new OptionVariant(baseActivity, 21), false);
            addChild(new ToolToggleSetting(baseActivity, 10), false);
            break;

         case 25:
            addChild(new SectionTagItem(baseActivity, "bridge"), false);
            addChild(new SectionTagItem(baseActivity, "chorus"), false);
            addChild(new SectionTagItem(baseActivity, "interlude"), false);
            addChild(new SectionTagItem(baseActivity, "pre_chorus"), false);
            addChild(new SectionTagItem(baseActivity, "verse"), false);
            break;

         case 26:
            addChild(new HtmlInfoItem(baseActivity, 1), false);
            break;

         case 28:
            addChild(new ToolToggleSetting(baseActivity, 50870, 2131823432, 2131823128, 19), false);
            addChild(new ToolToggleSetting(baseActivity, 50820, 2131820544, 2131823124, 17), false);
            addChild(new ToolToggleSetting(baseActivity, 50850, 2131822958, 2131823127, 18), false);
            break;

         case 29:
            addChild(new StoreGroupItem(baseActivity, StoreGroup.TONE_GENERATOR), false);
            addChild(new ToneGeneratorItem(baseActivity), false);
            addChild(new OptionVariant(baseActivity, 27), false);
            break;

         // Default group, also used for every id without a case: lyrics pad store item, info item,
         // range setting in mode 1 and a choice item.
         default: {
            addChild(new StoreGroupItem(baseActivity, StoreGroup.LYRICS_PAD), false);

            CollapsibleHtmlItem htmlInfoPreference = new HtmlInfoItem(baseActivity, 53930, 2131821666, 2131821766, 12);
            htmlInfoPreference.prepare();
            addChild(htmlInfoPreference, false);

            addChild(new RangeSettingPreference(baseActivity, 53910, 2131821410, 2131820577, 1), false);

            addChild(new ChoiceSettingItem(baseActivity, 1), false);
            break;
         }
      }
   }

   /**
    * Sets only the header from the given ids and adds no children.
    */
   public SettingsGroup(final BaseActivity baseActivity, final int id, final int titleId, final int summaryId, final int iconId) {
      super(baseActivity, id, titleId, summaryId, iconId);
   }

   /**
    * @return id, title, summary and icon of the group of the given type
    */
   private static int[] header(final int groupId) {
      // Each array is id, title, summary, icon; every group except 25 shares one summary resource,
      // and several share an icon, such as 19, 20, 21, 22, 23 and 25.
      switch (groupId) {
         case 1:
            return new int[]{50500, 2131821890, 2131820577, 2131231242};
         case 2:
            return new int[]{50550, 2131821894, 2131820577, 2131231242};
         case 4:
            return new int[]{52050, 2131822113, 2131820577, 2131231259};
         case 5:
            return new int[]{52100, 2131822220, 2131820577, 2131231270};
         case 7:
            return new int[]{52150, 2131822290, 2131820577, 2131231281};
         case 8:
            return new int[]{50600, 2131822461, 2131820577, 2131231286};
         case 9:
            return new int[]{50700, 2131822607, 2131820577, 2131231302};
         case 10:
            return new int[]{50770, 2131822597, 2131820577, 2131231302};
         case 11:
            return new int[]{50705, 2131822609, 2131820577, 2131231302};
         case 12:
            return new int[]{51800, 2131822679, 2131820577, 2131231310};
         case 13:
            return new int[]{51820, 2131822686, 2131820577, 2131231230};
         case 14:
            return new int[]{53700, 2131822899, 2131820577, 2131231322};
         case 15:
            return new int[]{53800, 2131822932, 2131820577, 2131231323};
         case 19:
            return new int[]{51700, 2131822934, 2131820577, 2131231324};
         case 20:
            return new int[]{51780, 2131822935, 2131820577, 2131231324};
         case 21:
            return new int[]{51741, 2131822940, 2131820577, 2131231324};
         case 22:
            return new int[]{51748, 2131822942, 2131820577, 2131231324};
         case 23:
            return new int[]{51762, 2131822945, 2131820577, 2131231324};
         case 25:
            return new int[]{51776, 2131822946, 2131822928, 2131231324};
         case 26:
            return new int[]{51930, 2131823052, 2131820577, 2131231340};
         case 28:
            return new int[]{50800, 2131823118, 2131820577, 2131231350};
         case 29:
            return new int[]{51400, 2131823314, 2131820577, 2131231200};
         // Ids without a case, 6 among them, get this header, which matches the default children
         // in the private constructor.
         default:
            return new int[]{53900, 2131821767, 2131820577, 2131231237};
      }
   }
}
