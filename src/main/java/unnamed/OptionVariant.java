/*
 * Adapts one of many app settings to a choice list, with the variant number picking the setting.
 * The same number picks the item's index, title and summary ids, the option labels, the current
 * position and the write-back. getOptions supplies the labels, getValue maps the stored setting to
 * a position among them, and setValue (by position) or onChoiceSelectedText (by label text) stores
 * a choice. Most writes then call notifyChanged or save on the changed settings object. Some
 * writes first check a ProFeature and open the shop dialog instead of changing anything. For each
 * variant the positions must stay aligned across getOptions, getValue and setValue.
 */
package unnamed;

import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.chords.quiz.model.QuizTrainingMode;
import de.ralribex.chords.song.model.PlayerType;
import de.ralribex.chords.song.model.SongbookMode;

import java.nio.charset.Charset;
import java.util.Set;

public class OptionVariant extends OptionItem {

    /**
     * Selects the setting this item edits; every switch in the class branches on it, and unmatched
     * values fall into each switch's default branch.
     */
    public final int variant;

    //---Constructor---------------------------------------------------------

    public OptionVariant(BaseActivity activity, int variant) {
        // optionParams must run before the delegating constructor call, so the item index, title
        // id and summary id are looked up from the variant first.
        this(activity, optionParams(variant), variant);
    }

    private OptionVariant(BaseActivity activity, int[] params, int variant) {
        // The array order is fixed: element 0 is the item index, element 1 the title id and
        // element 2 the summary id.
        this(activity, params[0], params[1], params[2], variant);
    }

    public OptionVariant(BaseActivity activity, int index, int titleResId,
                         int summaryResId, int variant) {
        super(activity, index, titleResId, summaryResId);
        this.variant = variant;
    }

    //---Get/Set-------------------------------------------------------------

    public FretboardQuiz getQuiz() {
        // Looked up on every call rather than cached, so a quiz swapped in the shared models is
        // seen at once.
        return AppModels.getFretboardQuiz().getQuiz();
    }

    //---Common Methods------------------------------------------------------

    /**
     * @return the current index; null, if unknown
     */
    @Override
    public final Integer getValue() {
        // Stored values are mapped to list positions here, and setIndex or setText maps them back;
        // for example a tempo step (volumeStep) of -20 is position 0 of the -20..20 list.
        switch (variant) {
            case 1:
                // Content mode value; setValue maps the position back with ContentMode.fromValue.
                return AppModels.getKeyIdent().mode.value;
            case 2:
                return AppModels.appModel.assemblyMode;
            case 3:
                return AppModels.appModel.backupCount;
            case 4:
                return AppModels.appModel.assigned;
            case 5:
                // Position 20 of the -20..20 list is a tempo step of 0.
                return AppModels.getMetronome().volumeStep + 20;
            case 6:
                // The list starts at 1, so a loop count of 1 is position 0.
                return AppModels.getMetronome().stateLevel - 1;
            case 7:
                return AppModels.getMetronome().stateBeepLevel - 1;
            case 8:
                DisplayMode dm = AppModels.getMetronome().wakeLockMode;
                // A missing wake lock mode reads as Dim, so the list still shows a selected entry.
                return ArrayUtil.indexOf(DisplayMode.values(),
                        dm == null ? DisplayMode.Dim : dm);
            case 9:
                return AppModels.getScale().rootIndex;
            case 10:
                return AppModels.getScale().viewMode.value;
            case 11:
                // The option labels run from 3 to 7, so a string count of 3 is position 0 and
                // setValue adds 3 back.
                return AppModels.getScale().stringCount - 3;
            case 12:
                return AppModels.getScale().getRootNameIndex();
            case 13:
                return AppModels.getSongAnalyzer().mode;
            case 14:
                return AppModels.getSongWriter().chordFilter.ordinal();
            case 15:
                return AppModels.getSongbook().chordColorMode;
            case 16:
                // The chord page source is looked up by text among the resource labels, and
                // onChoiceSelectedText stores the chosen text directly.
                String[] sources = getOptions();
                int sourceIndex = StringUtils.indexInArray(
                        AppModels.getSongbook().chordPageSource, sources);
                // A source that is not among the labels gives null, meaning unknown.
                return sourceIndex >= 0 ? sourceIndex : null;
            case 17:
                // The delimiter is matched against the placeholder list, while getOptions shows
                // chordSamples for this variant, so both arrays must keep the same order.
                int delimiterIndex = StringUtils.indexInArray(AppModels.getSongbook()
                        .getCPDelimiter(), SongbookSettings.chordPlaceholders);
                return delimiterIndex >= 0 ? delimiterIndex : null;
            case 18:
                String[] encodings = getOptions();
                // An encoding that is not in the options returns null, meaning unknown.
                int encodingIndex = StringUtils.indexInArray(
                        AppModels.getSongbook().encoding, encodings);
                return encodingIndex >= 0 ? encodingIndex : null;
            case 19:
                SongbookMode mode = AppModels.getSongbook().songbookMode;
                // Maps the songbook mode to a list position: ChordPro 1, JustChords 2, Lyrics 3,
                // and null or any other mode 0. setValue holds the reverse mapping.
                return mode == null
                        ? 0
                        : switch (mode) {
                    case Lyrics -> 3;
                    case ChordPro -> 1;
                    case JustChords -> 2;
                    default -> 0;
                };
            case 20:
                SongbookSettings sSettings = AppModels.getSongbook();
                // Reading this option writes Audio into the settings when no player type is set,
                // so a null type is never shown.
                if (sSettings.playerType == null)
                    sSettings.playerType = PlayerType.Audio;
                // The enum ordinal is the position because getOptions builds one label per
                // PlayerType in values() order.
                return sSettings.playerType.ordinal();
            case 21:
                int engineIndex = StringUtils.indexInArray(
                        AppModels.getSongbook().searchEngine, getOptions());
                // Unlike the other text lookups, an unknown search engine falls back to position 0
                // instead of null.
                return engineIndex >= 0 ? engineIndex : 0;
            case 22:
                return AppModels.getSongbook().songbookContentType;
            case 23:
                return AppModels.getTimingModel().getCountIn();
            case 24:
                // Same shift as the tempo step: a value of -20 is position 0 and 0 is position 20
                // of the -20..20 labels.
                return AppModels.getTimingModel().getSTBPMPerLoop() + 20;
            case 25:
                // Loop and bar counts start at 1, so a stored 1 is position 0.
                return AppModels.getTimingModel().getSTLoops() - 1;
            case 26:
                return AppModels.getTimingModel().getSTBarsPerLoop() - 1;
            case 27:
                NoteSettings noteS = AppModels.getToneGenerator();
                // Reading this option replaces a waveform of 0 with 1 in the settings.
                if (noteS.waveform == 0)
                    noteS.waveform = 1;
                // Stored waveform codes are turned into list positions by Strings2.ordinal;
                // setValue goes the other way through StringFormat2.qualityOptions(4).
                return Strings2.ordinal(noteS.waveform);
            case 28:
                return Strings2.ordinal(AppModels.getTuner().selectedString);
            default:
                // Variant 29 and any unlisted variant land here; frets per position start at 1, so
                // 1 is position 0.
                return AppModels.getVirtualInstrument().fretsPerPosition - 1;
            case 0:
                return getQuiz().getTrainingMode().ordinal();
        }
    }

    private static int[] optionParams(int variant) {
        // Variants without their own row, such as 0, 2, 3, 8, 13 to 15, 17, 20, 23 to 26 and 29,
        // all share the default ids.
        return switch (variant) {
            case 1 -> new int[]{53620, 2131821940, 2131822602};
            case 27 -> new int[]{51430, 2131822820, 2131822821};
            case 4 -> new int[]{50135, 2131822951, 2131822955};
            case 11 -> new int[]{50717, 2131821869, 2131821870};
            case 10 -> new int[]{50708, 2131822608, 2131821439};
            case 9 -> new int[]{50704, 2131821190, 2131820577};
            case 12 -> new int[]{50765, 2131822605, 2131822606};
            case 5 -> new int[]{50553, 2131820846, 2131822970};
            case 6 -> new int[]{50554, 2131821751, 2131822972};
            case 7 -> new int[]{50552, 2131822531, 2131822973};
            case 28 -> new int[]{50920, 2131821940, 2131823377};
            case 21 -> new int[]{51763, 2131822639, 2131822640};
            case 18 -> new int[]{51730, 2131821290, 2131821291};
            case 16 -> new int[]{51710, 2131822635, 2131822638};
            case 19 -> new int[]{51752, 2131821940, 2131822943};
            case 22 -> new int[]{51775, 2131822901, 2131822902};
            default -> new int[]{50660, 2131823356, 2131823357};
        };
    }

    /**
     * @return the options
     */
    @Override
    public final String[] getOptions() {
        //dependend on variant
        return switch (variant) {
            case 1 -> activity.getResources().getStringArray(2130903067);
            case 21 -> activity.getResources().getStringArray(2130903068);
            // Builds one label per PlayerType in values() order, so the position equals the enum
            // ordinal used by getValue and setValue.
            case 20 -> {
                PlayerType[] t = PlayerType.values();
                String[] r = new String[t.length];
                int i = 0;
                for (PlayerType p : t) {
                    r[i++] = activity.getString(switch (p) {
                        default -> 2131823399;
                        case Audio -> 2131820744;
                        case Metronome -> 2131821890;
                        case YouTube -> 2131823492;
                        case Spotify -> 2131822979;
                        case Video -> 2131823436;
                        case DrumMachine -> 2131821219;
                    });
                }
                yield r;
            }
            case 22 -> activity.getResources().getStringArray(2130903070);
            case 19 -> activity.getResources().getStringArray(2130903072);
            case 17 -> SongbookSettings.chordSamples;
            case 14 -> activity.getResources().getStringArray(2130903045);
            case 15 -> activity.getResources().getStringArray(2130903042);
            case 13 -> activity.getResources().getStringArray(2130903042);
            case 18 -> {
                Set<String> set = Charset.availableCharsets().keySet();
                // Six fixed charset names come first, followed by every name the runtime reports,
                // so a fixed name can appear a second time further down.
                String[] r = new String[set.size() + 6];
                r[0] = "ISO-8859-1";
                r[1] = "UTF-8";
                r[2] = "UTF-16";
                r[3] = "US-ASCII";
                r[4] = "windows-1251";
                r[5] = "windows-1252";
                int n = 6;
                for (String s : set) {
                    r[n++] = s;
                }
                yield r;
            }
            case 16 -> activity.getResources().getStringArray(2130903043);
            // Labels "3" to "7" in steps of 1 for string counts; getValue and setValue shift them
            // by 3.
            case 11 -> StringUtils.intRangeStrings(3, 7, 1);
            case 10 -> activity.getResources().getStringArray(2130903054);
            case 27 -> activity.getResources().getStringArray(2130903069);
            case 9 -> activity.getResources().getStringArray(2130903051);
            case 12 -> NoteNotation.getDisplayNames();
            // Forty-one labels from -20 to 20; the same range serves the tempo step of variant 5
            // and the BPM step of variant 24.
            case 5 -> StringUtils.intRangeStrings(-20, 20, 1);
            case 6 -> StringUtils.intRangeStrings(1, 50, 1);
            case 7 -> StringUtils.intRangeStrings(1, 50, 1);
            case 8 -> activity.getResources().getStringArray(2130903081);
            case 3 -> activity.getResources().getStringArray(2130903066);
            case 2 -> activity.getResources().getStringArray(2130903065);
            case 4 -> activity.getResources().getStringArray(2130903066);
            // Count-in labels from 0 to 12, so position and stored value are the same number.
            case 23 -> StringUtils.intRangeStrings(0, 12, 1);
            case 24 -> StringUtils.intRangeStrings(-20, 20, 1);
            case 25 -> StringUtils.intRangeStrings(1, 50, 1);
            case 26 -> StringUtils.intRangeStrings(1, 50, 1);
            case 28 -> activity.getResources().getStringArray(2130903079);
            case 29 -> StringUtils.intRangeStrings(1, 10, 1);
            case 0 -> activity.getResources().getStringArray(2130903062);
            // Unlisted variants get the same 1 to 10 labels as variant 29.
            default -> StringUtils.intRangeStrings(1, 10, 1);
        };
    }

    @Override
    public void setValue(int index) {
        switch (variant) {
            case 1 -> {
                // The chosen value is resolved before the feature check, because only the Notes
                // mode may be chosen without the KEY_IDENTIFIER feature.
                ContentMode m1 = ContentMode.fromValue(index);
                ChordSettings m2;
                if (!ContentMode.Notes.equals(m1)
                        && !App.playerService.hasFeature(ProFeature.KEY_IDENTIFIER)) {
                    App.dialogs.showShopDialog(activity, ProFeature.KEY_IDENTIFIER);
                    // break leaves the switch, so the key settings keep their old mode when the
                    // shop dialog opens.
                    break;
                }
                m2 = AppModels.getKeyIdent();
                m2.mode = m1;
                m2.notifyChanged(null);
            }
            case 27 -> {
                NoteSettings ts = AppModels.getToneGenerator();
                // The position indexes the waveform codes from StringFormat2.qualityOptions(4), so
                // the option labels must list them in that order.
                ts.waveform = StringFormat2.qualityOptions(4)[index];
                ts.notifyChanged(null);
            }
            case 4 -> {
                AppModels.appModel.assigned = index;
                AppModels.appModel.notifyChanged(null);
            }
            case 11 -> {
                PlayerSettings ms = AppModels.getScale();
                // Reverses the getValue shift: position 2 stores a string count of 5.
                ms.stringCount = index + 3;
                ColorTable table = ms.patternSelection;
                if (table != null) {
                    // The selected item is taken before refresh, so that it can be found again in
                    // the rebuilt pattern list.
                    Object selected = table.getSelectedItem();
                    PatternList items = table.items;
                    items.refresh();
                    // select the previous item again; if it is gone, fall back to the first one
                    if (selected != null && (table.selectedIndex = items.indexOf(selected)) < 0
                            && !items.isEmpty()) {
                        // Only reached when the old item is gone from a non-empty list. With no
                        // item selected before, selectedIndex is left as it was.
                        table.selectedIndex = 0;
                    }
                }
                ms.notifyChanged(null);
            }
            case 15 -> {
                SongbookSettings sbs4 = AppModels.getSongbook();
                sbs4.chordColorMode = index;
                sbs4.notifyChanged(null);
            }
            case 10 -> {
                // Position 0 is always allowed; a positive position needs the SCALE feature; a
                // negative position always opens the shop dialog.
                if (index != 0 && (index <= 0 || !App.playerService
                        .hasFeature(ProFeature.SCALE))) {
                    App.dialogs.showShopDialog(activity, ProFeature.SCALE);
                    break;
                }
                var sc = AppModels.getScale();
                sc.viewMode = FretboardViewMode.fromValue(index);
                // Sends a targeted event with the same number used as this variant's item index,
                // instead of a general change notification.
                sc.fireEvent(50708, sc.viewMode);
            }
            case 9 -> {
                PlayerSettings ms2 = AppModels.getScale();
                ms2.rootIndex = index;
                ms2.notifyChanged(null);
            }
            case 12 -> AppModels.getScale().setIndex(index);
            case 8 -> {
                // The position indexes DisplayMode.values() directly, matching the indexOf lookup
                // in getValue.
                DisplayMode dm3 = DisplayMode.values()[index];
                MetronomeSettings ms3 = AppModels.getMetronome();
                ms3.wakeLockMode = dm3;
                ms3.notifyChanged(null);
            }
            case 3 -> {
                AppModels.appModel.backupCount = index;
                AppModels.appModel.notifyChanged(null);
            }
            case 2 -> {
                AppModels.appModel.assemblyMode = index;
                // This variant saves with its own code instead of calling notifyChanged like its
                // neighbours.
                AppModels.appModel.save(50120);
            }
            case 17 -> {
                SongbookSettings sbs5 = AppModels.getSongbook();
                String s4 = SongbookSettings.chordPlaceholders[index];
                // Placeholders are compared with != on the string references; only when they
                // differ are the song caches cleared and listeners told.
                if (sbs5.chordDelimiter != s4) {
                    sbs5.chordDelimiter = s4;
                    if (sbs5.song != null)
                        sbs5.song.clearCaches();
                    sbs5.notifyChanged(null);
                }
            }
            case 14 -> {
                ChordListFilter f = ChordListFilter.fromOrdinal(index);
                // Filters whose value is above 99 are ignored here, so choosing one leaves the
                // current filter unchanged.
                if (f.value <= 99) {
                    var sw = AppModels.getSongWriter();
                    if (sw.chordFilter != f) {
                        sw.chordFilter = f;
                        sw.notifyChanged(null);
                    }
                }
            }
            case 13 -> {
                SongAnalyzerSettings and = AppModels.getSongAnalyzer();
                and.mode = index;
                and.notifyChanged(null);
            }
            case 20 -> {
                var sbs7 = AppModels.getSongbook();
                // The position becomes the enum constant with that ordinal; listeners are told
                // only when the type actually changes.
                var pt = EnumUtil.fromOrdinal(index, PlayerType.class);
                if (sbs7.playerType != pt) {
                    sbs7.playerType = pt;
                    sbs7.notifyChanged(null);
                }
            }
            case 19 -> {
                // Positions map back to modes as in getValue; any unknown position becomes
                // Default.
                var mode = switch (index) {
                    case 3 -> SongbookMode.Lyrics;
                    case 2 -> SongbookMode.JustChords;
                    case 1 -> SongbookMode.ChordPro;
                    default -> SongbookMode.Default;
                };
                var sbs6 = AppModels.getSongbook();
                if (sbs6.songbookMode != mode) {
                    sbs6.songbookMode = mode;
                    // All five display flags are cleared first, so each mode branch only has to
                    // switch on the flags it uses.
                    sbs6.lineBreaks = false;
                    sbs6.showChords = false;
                    sbs6.showComments = false;
                    sbs6.slideLyrics = false;
                    sbs6.showTabs = false;
                    switch (mode) {
                        case Lyrics -> {
                            // In Lyrics mode line breaks are on only when the player file does not
                            // supply the lyrics.
                            sbs6.lineBreaks = !sbs6.playerFileLyrics;
                            sbs6.slideLyrics = true;
                        }
                        case JustChords -> {
                            sbs6.lineBreaks = true;
                            sbs6.showChords = true;
                        }
                        // Default and ChordPro both land here and switch on every flag.
                        default -> {
                            sbs6.lineBreaks = true;
                            sbs6.showChords = true;
                            sbs6.showComments = true;
                            sbs6.slideLyrics = true;
                            sbs6.showTabs = true;
                        }
                    }
                    // Song caches are cleared because the display flags changed, and only then are
                    // listeners notified.
                    if (sbs6.song != null) {
                        sbs6.song.clearCaches();
                    }
                    sbs6.notifyChanged(null);
                }
            }
            case 22 -> {
                var sbs5 = AppModels.getSongbook();
                sbs5.songbookContentType = index;
                sbs5.notifyChanged(null);
            }
            case 23 -> AppModels.getTimingModel().setCountIn(index);
            case 28 -> {
                var v = StringFormat2.values(4);
                // Searches the tuner codes from StringFormat2.values(4) for the one whose
                // Strings2.ordinal equals the position; if none matches, code 1 is used.
                int ordinal = 1;
                for (int i : v) {
                    if (Strings2.ordinal(i) == index) {
                        ordinal = i;
                        break;
                    }
                }
                // Changing the tuner string needs a feature when Strings2.sameKind(3, ordinal) is
                // true; without it the shop dialog opens.
                if (Strings2.sameKind(3, ordinal)
                        && !App.playerService.hasFeature(ProFeature.TUNER_STRING_CHANGE)) {
                    App.dialogs.showShopDialog(activity, ProFeature.TUNER_STRING_CHANGE);
                    break;
                }
                var ts = AppModels.getTuner();
                ts.selectedString = ordinal;
                // Picking a string always activates the tuner.
                ts.active = true;
                // Positions 0 and 2 enable the tuner and 1 disables it; any other position leaves
                // enabled as it was.
                switch (Strings2.ordinal(ordinal)) {
                    case 0 -> ts.enabled = true;
                    case 1 -> ts.enabled = false;
                    case 2 -> ts.enabled = true;
                }
                ts.notifyChanged(null);
                break;
            }
            // The position indexes QuizTrainingMode.values(), matching the ordinal returned by
            // getValue.
            case 0 -> getQuiz().setTrainingMode(QuizTrainingMode.values()[index]);
        }
    }

    @Override
    public void onChoiceSelectedText(String s) {
        switch (variant) {
            case 21 -> {
                SongbookSettings sbs3 = AppModels.getSongbook();
                sbs3.searchEngine = s;
                sbs3.notifyChanged(null);
            }
            case 16 -> {
                SongbookSettings sbs = AppModels.getSongbook();
                sbs.chordPageSource = s;
                sbs.notifyChanged(null);
            }
            case 18 -> {
                SongbookSettings sbs2 = AppModels.getSongbook();
                sbs2.encoding = s;
                // The encoding is saved with this variant's item index code instead of being
                // announced through notifyChanged.
                sbs2.save(51730);
            }
            // The parsed label is stored as is; getValue adds 20 back when it shows the position.
            case 24 -> AppModels.getTimingModel().setSTBPMPerLoop(Integer.parseInt(s));
            case 25 -> AppModels.getTimingModel().setSTLoops(Integer.parseInt(s));
            case 26 -> AppModels.getTimingModel().setSTBarsPerLoop(Integer.parseInt(s));
            case 29 -> {
                var vis = AppModels.getVirtualInstrument();
                vis.fretsPerPosition = Integer.parseInt(s);
                vis.notifyChanged(null);
            }
            case 5 -> {
                MetronomeSettings ms = AppModels.getMetronome();
                // The label text such as "-20" is the tempo step itself; getValue turns it into a
                // position by adding 20.
                ms.volumeStep = Integer.parseInt(s);
                ms.notifyChanged(null);
            }
            case 6 -> {
                MetronomeSettings ms2 = AppModels.getMetronome();
                // The label is the loop count starting at 1; getValue subtracts 1 to get the
                // position.
                ms2.stateLevel = Integer.parseInt(s);
                ms2.notifyChanged(null);
            }
            case 7 -> {
                MetronomeSettings ms3 = AppModels.getMetronome();
                ms3.stateBeepLevel = Integer.parseInt(s);
                ms3.notifyChanged(null);
            }
        }
    }

}
