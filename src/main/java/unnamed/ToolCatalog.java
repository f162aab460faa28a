/*
 * Builds, caches and queries the catalog of tool entries, each a HelpEntry keyed by an int id.
 * createToolInfo turns one id into a filled-in entry through buildToolInfo and then gives it a
 * priority, and getAllTools calls it once per id to build a static list on first use.
 * findToolById, getPrimaryTools and getToolsByType each scan that cached list in insertion order.
 * loadToolNames and loadAndSortTools fill display text from a Context and sort a list in place.
 * Each entry built here has resId, toolId and sectionId set to one and the same id.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract with only static members, so it is used through its static methods; all shared state
 * lives in the static tools list.
 */
public abstract class ToolCatalog {
    /**
     * Lazily built cache: null until the first getAllTools call, then the same list object is
     * returned every time, so anything that reorders or edits it, such as loadAndSortTools given
     * this list, affects every later caller.
     */
    public static ArrayList tools;

    /**
     * Returns a new HelpEntry for a known id, or null after logging for any other id. Each call
     * builds a fresh object, so the result is never the instance cached by getAllTools. Example:
     * 2131296719 gets menu number 6, StoreGroup.CHORD_PAD, ToolType.Tool, ProFeature.CHORD_PAD and
     * five choice tags, then priority 6 from the second switch.
     */
    public static HelpEntry createToolInfo(int toolResId) {
        // Starting priority; the first switch leaves it alone, and the second switch overwrites it
        // for every id except the group that only breaks, which ends at 7.
        int i = 7;
        HelpEntry helpEntry;
        // First pass: per id, picks the menu number, title and description text ids, icon,
        // optional store group, entry type, optional pro feature and choice tags. One text id may
        // serve as both title and description, as with 2131297383.
        switch (toolResId) {
            case 2131296509:
                helpEntry = buildToolInfo(2131296509, 1, 2131820726, 2131820727, 2131230980, null, ToolType.Tool, null, ChoiceKind.Learning, ChoiceKind.Strings, ChoiceKind.Practice);
                break;
            case 2131296563:
                // A pro feature is passed only for 2131296563, 2131296719, 2131296723, 2131298017
                // and 2131298486; every other case passes null.
                helpEntry = buildToolInfo(2131296563, 2, 2131820788, 2131820787, 2131230981, null, ToolType.Tool, ProFeature.BACKUP, ChoiceKind.Utility);
                break;
            case 2131296699:
                helpEntry = buildToolInfo(2131296699, 3, 2131820928, 2131820919, 2131230987, null, ToolType.Tool, null, ChoiceKind.Dictionary, ChoiceKind.Theory, ChoiceKind.Strings, ChoiceKind.Keys, ChoiceKind.Learning);
                break;
            case 2131296707:
                helpEntry = buildToolInfo(2131296707, 4, 2131820971, 2131820919, 2131230987, null, ToolType.Tool, null, ChoiceKind.Beginner, ChoiceKind.Advanced, ChoiceKind.Professional, ChoiceKind.Dictionary, ChoiceKind.Theory, ChoiceKind.Strings, ChoiceKind.Learning, ChoiceKind.Keys);
                break;
            case 2131296716:
                helpEntry = buildToolInfo(2131296716, 5, 2131820942, 2131820946, 2131230989, null, ToolType.Tool, null, ChoiceKind.Beginner, ChoiceKind.Advanced, ChoiceKind.Professional, ChoiceKind.Dictionary, ChoiceKind.Theory, ChoiceKind.Strings, ChoiceKind.Keys, ChoiceKind.Learning);
                break;
            case 2131296719:
                // CHORD_PAD appears here as both a StoreGroup and a ProFeature; they are separate
                // arguments stored in separate fields, group and feature.
                helpEntry = buildToolInfo(2131296719, 6, 2131820950, 2131820951, 2131230990, StoreGroup.CHORD_PAD, ToolType.Tool, ProFeature.CHORD_PAD, ChoiceKind.Composing, ChoiceKind.Songwriting, ChoiceKind.Practice, ChoiceKind.Keys, ChoiceKind.Fun);
                break;
            case 2131296723:
                helpEntry = buildToolInfo(2131296723, 7, 2131820956, 2131820957, 2131230991, null, ToolType.Tool, ProFeature.CHORD_PROGRESSION, ChoiceKind.Composing, ChoiceKind.Songwriting, ChoiceKind.Practice, ChoiceKind.Strings);
                break;
            case 2131296777:
                helpEntry = buildToolInfo(2131296777, 8, 2131820985, 2131820986, 2131230992, null, ToolType.Tool, null, ChoiceKind.Beginner, ChoiceKind.Advanced, ChoiceKind.Professional, ChoiceKind.Theory, ChoiceKind.Learning, ChoiceKind.Songwriting, ChoiceKind.Strings, ChoiceKind.Keys);
                break;
            case 2131297022:
                helpEntry = buildToolInfo(2131297022, 10, 2131821215, 2131821216, 2131231002, StoreGroup.DRUM_KIT, ToolType.Tool, null, ChoiceKind.Fun, ChoiceKind.Practice, ChoiceKind.Songwriting, ChoiceKind.Composing);
                break;
            case 2131297025:
                helpEntry = buildToolInfo(2131297025, 11, 2131821219, 2131821220, 2131231003, StoreGroup.DRUM_MACHINE, ToolType.Tool, null, ChoiceKind.Advanced, ChoiceKind.Professional, ChoiceKind.Practice, ChoiceKind.Songwriting, ChoiceKind.Composing, ChoiceKind.Stage);
                break;
            case 2131297050:
                helpEntry = buildToolInfo(2131297050, 12, 2131821242, 2131821241, 2131231004, StoreGroup.QUIZ_EAR, ToolType.Tool, null, ChoiceKind.Advanced, ChoiceKind.Practice, ChoiceKind.Learning, ChoiceKind.Fun, ChoiceKind.Keys);
                break;
            case 2131297059:
                helpEntry = buildToolInfo(2131297059, 13, 2131821253, 2131821249, 2131231004, null, ToolType.Tool, null, ChoiceKind.Practice, ChoiceKind.Learning);
                break;
            case 2131297187:
                helpEntry = buildToolInfo(2131297187, 14, 2131821400, 2131821401, 2131231007, null, ToolType.Tool, null, ChoiceKind.Utility);
                break;
            case 2131297220:
                helpEntry = buildToolInfo(2131297220, 15, 2131821435, 2131821436, 2131231009, null, ToolType.Tool, null, ChoiceKind.Beginner, ChoiceKind.Strings, ChoiceKind.Learning);
                break;
            case 2131297228:
                helpEntry = buildToolInfo(2131297228, 16, 2131821446, 2131821447, 2131231011, StoreGroup.QUIZ_FRETBOARD, ToolType.Tool, null, ChoiceKind.Beginner, ChoiceKind.Advanced, ChoiceKind.Learning, ChoiceKind.Strings, ChoiceKind.Fun, ChoiceKind.Keys);
                break;
            case 2131297383:
                // Casting null to ChoiceKind[] passes a null array rather than an empty one, so
                // this entry and every other built this way ends up with choices == null, and code
                // reading choices must allow for that.
                helpEntry = buildToolInfo(2131297383, 17, 2131821598, 2131821598, 2131231082, null, ToolType.Info, null, (ChoiceKind[]) null);
                break;
            case 2131297403:
                helpEntry = buildToolInfo(2131297403, 19, 2131821617, 2131821618, 2131231025, null, ToolType.Tool, null, ChoiceKind.MultiInstrument, ChoiceKind.Strings, ChoiceKind.Keys);
                break;
            case 2131297406:
                // This is the only entry with ToolType.Instruments, and 2131297870 below is the
                // only one with ToolType.PracticeExercise, so getToolsByType can single each of
                // them out.
                helpEntry = buildToolInfo(2131297406, 18, 2131821619, 2131821620, 2131231012, null, ToolType.Instruments, null, ChoiceKind.MultiInstrument, ChoiceKind.Strings);
                break;
            case 2131297434:
                helpEntry = buildToolInfo(2131297434, 20, 2131821661, 2131821662, 2131231026, null, ToolType.Tool, null, ChoiceKind.Theory, ChoiceKind.Learning, ChoiceKind.Songwriting, ChoiceKind.Composing, ChoiceKind.Strings, ChoiceKind.Keys);
                break;
            case 2131297500:
                // Menu numbers do not follow case order: this entry gets 51, 2131298486 further
                // down gets 9, and 52 and 53 also turn up mid-switch.
                helpEntry = buildToolInfo(2131297500, 51, 2131821735, 2131821737, 2131231029, null, ToolType.Tool, null, ChoiceKind.Practice, ChoiceKind.Utility);
                break;
            case 2131297514:
                helpEntry = buildToolInfo(2131297514, 21, 2131821767, 2131821768, 2131231040, StoreGroup.LYRICS_PAD, ToolType.Tool, null, ChoiceKind.Songwriting);
                break;
            case 2131297576:
                helpEntry = buildToolInfo(2131297576, 22, 2131821890, 2131821891, 2131231042, StoreGroup.METRONOME, ToolType.Tool, null, ChoiceKind.Beginner, ChoiceKind.Advanced, ChoiceKind.Professional, ChoiceKind.Practice, ChoiceKind.Stage);
                break;
            case 2131297624:
                helpEntry = buildToolInfo(2131297624, 23, 2131821920, 2131821921, 2131231044, null, ToolType.Tool, null, ChoiceKind.Utility);
                break;
            case 2131297730:
                helpEntry = buildToolInfo(2131297730, 24, 2131822113, 2131822114, 2131231051, StoreGroup.NOTEPAD, ToolType.Tool, null, ChoiceKind.Utility);
                break;
            case 2131297754:
                helpEntry = buildToolInfo(2131297754, 30, 2131822151, 2131822152, 2131231068, null, ToolType.Offer, null, (ChoiceKind[]) null);
                break;
            case 2131297755:
                helpEntry = buildToolInfo(2131297755, 52, 2131823087, 2131822876, 2131231001, null, ToolType.Offer, null, (ChoiceKind[]) null);
                break;
            case 2131297811:
                helpEntry = buildToolInfo(2131297811, 25, 2131822220, 2131822221, 2131231060, StoreGroup.PATTERN, ToolType.Tool, null, ChoiceKind.Advanced, ChoiceKind.Professional, ChoiceKind.Practice, ChoiceKind.Learning, ChoiceKind.Strings);
                break;
            case 2131297812:
                helpEntry = buildToolInfo(2131297812, 53, 2131822222, 2131822223, 2131231057, null, ToolType.Tool, null, ChoiceKind.Advanced, ChoiceKind.Professional, ChoiceKind.Practice, ChoiceKind.Learning, ChoiceKind.Strings);
                break;
            case 2131297830:
                helpEntry = buildToolInfo(2131297830, 27, 2131822252, 2131822253, 2131231059, null, ToolType.Tool, null, ChoiceKind.Keys, ChoiceKind.Fun, ChoiceKind.Learning, ChoiceKind.Practice);
                break;
            case 2131297843:
                helpEntry = buildToolInfo(2131297843, 26, 2131822257, 2131822221, 2131231061, null, ToolType.Tool, null, ChoiceKind.Dictionary, ChoiceKind.Practice, ChoiceKind.Learning, ChoiceKind.Stage, ChoiceKind.Strings);
                break;
            case 2131297848:
                helpEntry = buildToolInfo(2131297848, 28, 2131822263, 2131822264, 2131231062, null, ToolType.Tool, null, ChoiceKind.Practice, ChoiceKind.Strings);
                break;
            case 2131297870:
                helpEntry = buildToolInfo(2131297870, 29, 2131822290, 2131822291, 2131231066, StoreGroup.PRACTICE, ToolType.PracticeExercise, null, ChoiceKind.Advanced, ChoiceKind.Practice, ChoiceKind.Strings);
                break;
            case 2131297910:
                helpEntry = buildToolInfo(2131297910, 31, 2131822472, 2131822472, 2131231093, null, ToolType.InfoNewUser, null, (ChoiceKind[]) null);
                break;
            case 2131297913:
                helpEntry = buildToolInfo(2131297913, 39, 2131822479, 2131822479, 2131231085, null, ToolType.InfoNewUser, null, (ChoiceKind[]) null);
                break;
            case 2131297999:
                helpEntry = buildToolInfo(2131297999, 32, 2131822588, 2131822592, 2131231073, null, ToolType.Tool, null, ChoiceKind.Professional, ChoiceKind.Advanced, ChoiceKind.Dictionary, ChoiceKind.Theory, ChoiceKind.Learning, ChoiceKind.Practice, ChoiceKind.Songwriting, ChoiceKind.Composing, ChoiceKind.Strings, ChoiceKind.Keys);
                break;
            case 2131298017:
                helpEntry = buildToolInfo(2131298017, 33, 2131822600, 2131822601, 2131231074, null, ToolType.Tool, ProFeature.SCALE_NAME, ChoiceKind.Professional, ChoiceKind.Dictionary, ChoiceKind.Theory, ChoiceKind.Learning, ChoiceKind.Strings, ChoiceKind.Keys);
                break;
            case 2131298117:
                helpEntry = buildToolInfo(2131298117, 34, 2131822679, 2131822681, 2131231075, StoreGroup.SET_LIST, ToolType.Tool, null, ChoiceKind.Advanced, ChoiceKind.Professional, ChoiceKind.Stage, ChoiceKind.Practice);
                break;
            case 2131298202:
                helpEntry = buildToolInfo(2131298202, 35, 2131822717, 2131822718, 2131231077, null, ToolType.Shop, null, (ChoiceKind[]) null);
                break;
            case 2131298275:
                helpEntry = buildToolInfo(2131298275, 36, 2131822934, 2131822938, 2131231089, StoreGroup.SONG, ToolType.Tool, null, ChoiceKind.Beginner, ChoiceKind.Advanced, ChoiceKind.Professional, ChoiceKind.Stage, ChoiceKind.Practice, ChoiceKind.Learning, ChoiceKind.Songwriting, ChoiceKind.Strings, ChoiceKind.Keys);
                break;
            case 2131298276:
                helpEntry = buildToolInfo(2131298276, 37, 2131822899, 2131822900, 2131231087, null, ToolType.Tool, null, ChoiceKind.Professional, ChoiceKind.Songwriting, ChoiceKind.Composing, ChoiceKind.Learning);
                break;
            case 2131298296:
                helpEntry = buildToolInfo(2131298296, 38, 2131822932, 2131822933, 2131231088, StoreGroup.SONG_WRITER, ToolType.Tool, null, ChoiceKind.Professional, ChoiceKind.Songwriting, ChoiceKind.Composing, ChoiceKind.Strings, ChoiceKind.Keys);
                break;
            case 2131298486:
                helpEntry = buildToolInfo(2131298486, 9, 2131823052, 2131823053, 2131231096, null, ToolType.Tool, ProFeature.SYNC, ChoiceKind.Utility);
                break;
            case 2131298530:
                helpEntry = buildToolInfo(2131298530, 40, 2131823076, 2131823077, 2131231100, null, ToolType.Tool, null, ChoiceKind.Utility, ChoiceKind.Practice);
                break;
            case 2131298534:
                helpEntry = buildToolInfo(2131298534, 42, 2131823085, 2131823085, 2131231345, null, ToolType.Tool, null, (ChoiceKind[]) null);
                break;
            case 2131298535:
                helpEntry = buildToolInfo(2131298535, 41, 2131823086, 2131823086, 2131231345, null, ToolType.Tool, null, (ChoiceKind[]) null);
                break;
            case 2131298573:
                helpEntry = buildToolInfo(2131298573, 43, 2131823118, 2131823121, 2131231101, null, ToolType.Tool, null, ChoiceKind.Utility);
                break;
            case 2131298610:
                helpEntry = buildToolInfo(2131298610, 44, 2131823314, 2131823315, 2131231008, StoreGroup.TONE_GENERATOR, ToolType.Tool, null, ChoiceKind.Utility);
                break;
            case 2131298615:
                helpEntry = buildToolInfo(2131298615, 45, 2131820672, 2131820672, 2131230978, null, ToolType.Tool, null, (ChoiceKind[]) null);
                break;
            case 2131298645:
                helpEntry = buildToolInfo(2131298645, 46, 2131823362, 2131823364, 2131231102, null, ToolType.Tool, null, ChoiceKind.Practice, ChoiceKind.Theory, ChoiceKind.Learning);
                break;
            case 2131298649:
                helpEntry = buildToolInfo(2131298649, 47, 2131823368, 2131823369, 2131231103, null, ToolType.Tool, null, ChoiceKind.Dictionary, ChoiceKind.Theory, ChoiceKind.Strings, ChoiceKind.Learning, ChoiceKind.Keys);
                break;
            case 2131298652:
                helpEntry = buildToolInfo(2131298652, 48, 2131823375, 2131823376, 2131231104, null, ToolType.Tool, null, ChoiceKind.Beginner, ChoiceKind.Advanced, ChoiceKind.Professional, ChoiceKind.Practice);
                break;
            case 2131298666:
                helpEntry = buildToolInfo(2131298666, 50, 2131823390, 2131822418, 2131231105, null, ToolType.Tool, null, ChoiceKind.Beginner, ChoiceKind.Advanced, ChoiceKind.Learning, ChoiceKind.Practice, ChoiceKind.Theory);
                break;
            case 2131298747:
                helpEntry = buildToolInfo(2131298747, 49, 2131822271, 2131822272, 2131231065, null, ToolType.Tool, null, ChoiceKind.Fun, ChoiceKind.Songwriting, ChoiceKind.Composing, ChoiceKind.Strings);
                break;
            // An unknown id is only logged; the null result skips the priority step below and is
            // returned as is.
            default:
                AppLog.getInstance().log("createToolInfo: Tool not supported");
                helpEntry = null;
                break;
        }
        // Second pass, reached only with a built entry: it sorts ids into priority bands from 0 to
        // 7.
        if (helpEntry != null) {
            // Tools that are not matched below keep the initial priority of 7
            switch (toolResId) {
                // Band 1. Example: 2131296509 lands here, so its priority is 1; its menu number is
                // also 1, but the two values are set independently of each other.
                case 2131296509:
                case 2131296699:
                case 2131296707:
                case 2131296716:
                case 2131296777:
                case 2131297403:
                case 2131297434:
                case 2131297999:
                case 2131298017:
                case 2131298645:
                case 2131298649:
                    i = 1;
                    break;
                // These ids assign nothing and just break, so they keep the 7 set at the top; for
                // example 2131296563 ends with priority 7.
                case 2131296563:
                case 2131297187:
                case 2131297406:
                case 2131297624:
                case 2131297730:
                case 2131298486:
                case 2131298573:
                case 2131298610:
                    break;
                // Band 6; for example 2131297022, whose menu number is 10, ends with priority 6.
                case 2131296719:
                case 2131297022:
                case 2131297830:
                case 2131298747:
                    i = 6;
                    break;
                case 2131296723:
                case 2131297514:
                case 2131298296:
                    i = 4;
                    break;
                case 2131297025:
                case 2131297576:
                case 2131298530:
                    i = 5;
                    break;
                // Band 2 has twelve ids, more than any other band.
                case 2131297050:
                case 2131297059:
                case 2131297220:
                case 2131297228:
                case 2131297500:
                case 2131297811:
                case 2131297812:
                case 2131297843:
                case 2131297848:
                case 2131297870:
                case 2131298652:
                case 2131298666:
                    i = 2;
                    break;
                case 2131298117:
                case 2131298275:
                case 2131298276:
                    i = 3;
                    break;
                default:
                    // Any built id not listed above gets 0, not 7: for example 2131297383,
                    // 2131297754 and 2131298202 all end at priority 0.
                    i = 0;
                    break;
            }
            // Priority is set here, after construction, because buildToolInfo takes no priority
            // argument and leaves it unset.
            helpEntry.priority = i;
        }
        return helpEntry;
    }

    /**
     * Packs the arguments into a new HelpEntry without checking them; null storeGroup, proFeature
     * or choices are stored as null, and the priority is left for the caller to set.
     */
    public static HelpEntry buildToolInfo(int toolResId, int toolMenuId, int titleId, int descriptionId, int iconId, StoreGroup storeGroup, ToolType menuItem, ProFeature proFeature, ChoiceKind... choices) {
        HelpEntry toolInfo = new HelpEntry();
        toolInfo.resId = toolResId;
        // The id that opens the tool is its resource id; the menu number only orders the catalog.
        toolInfo.toolId = toolResId;
        // the logbook's section of the tool (its entries' category) is the tool's id too
        toolInfo.sectionId = toolResId;
        // The menu number is kept apart from the ids, so two entries could share one without
        // changing lookups, which match on toolId.
        toolInfo.number = toolMenuId;
        toolInfo.titleRes = titleId;
        toolInfo.descriptionRes = descriptionId;
        toolInfo.iconRes = iconId;
        toolInfo.group = storeGroup;
        toolInfo.kind = menuItem;
        toolInfo.feature = proFeature;
        // Stores the varargs array itself, so a caller who passes its own ChoiceKind[] shares that
        // array with the entry.
        toolInfo.choices = choices;
        return toolInfo;
    }

    /**
     * Matches on toolId, the id that opens the tool. If two entries share a toolId, the
     * first in catalog order wins. Returns null when nothing matches.
     */
    public static HelpEntry findToolById(int toolId) {
        // Scans the cached list, which getAllTools builds on first use, so the lookup works even
        // if nothing has touched the catalog yet. Because buildToolInfo sets toolId to the same
        // value as resId, searching by either id finds the same entry.
        for (HelpEntry helpEntry : (ArrayList<HelpEntry>) getAllTools()) {
            if (toolId == helpEntry.toolId) {
                return helpEntry;
            }
        }
        return null;
    }

    /**
     * Returns a new list, in catalog order, of the cached entries whose resId is on the fixed list
     * below; the cached list itself is not changed.
     */
    public static ArrayList getPrimaryTools() {
        ArrayList tools = new ArrayList();
        for (HelpEntry helpEntry : (ArrayList<HelpEntry>) getAllTools()) {
            int resId = helpEntry.resId;
            // 2131297500 and 2131297730 are turned away here, so their case labels below are never
            // reached and these two are never added.
            if (resId != 2131297500 && resId != 2131297730) {
                // Ids without a case label, such as 2131297059 or 2131297624, fall out of the
                // switch and are skipped.
                switch (resId) {
                    case 2131296509:
                    case 2131296707:
                    case 2131296716:
                    case 2131296719:
                    case 2131296723:
                    case 2131296777:
                    case 2131297022:
                    case 2131297025:
                    case 2131297050:
                    case 2131297220:
                    case 2131297228:
                    case 2131297403:
                    case 2131297434:
                    case 2131297500:
                    case 2131297514:
                    case 2131297576:
                    case 2131297730:
                    case 2131297811:
                    case 2131297812:
                    case 2131297830:
                    case 2131297848:
                    case 2131297870:
                    case 2131297999:
                    case 2131298017:
                    case 2131298117:
                    case 2131298275:
                    case 2131298276:
                    case 2131298296:
                    case 2131298610:
                    case 2131298645:
                    case 2131298649:
                    case 2131298652:
                    case 2131298747:
                        tools.add(helpEntry);
                        break;
                }
            }
        }
        return tools;
    }

    /**
     * Collects the cached entries whose kind is any of the given types into a fresh list, keeping
     * catalog order. Example: getToolsByType(ToolType.Offer) includes the entries built for
     * 2131297754 and 2131297755, in that order.
     */
    public static ArrayList getToolsByType(ToolType... types) {
        ArrayList tools = new ArrayList();
        Iterator<HelpEntry> it = getAllTools().iterator();
        while (it.hasNext()) {
            HelpEntry helpEntry = it.next();
            // kind holds the ToolType that buildToolInfo received as its menuItem argument.
            if (ArrayUtil.contains(types, helpEntry.kind)) {
                tools.add(helpEntry);
            }
        }
        return tools;
    }

    /**
     * Builds the catalog on the first call and returns the same list object on every later call.
     * Insertion order here is the catalog order that findToolById, getPrimaryTools and
     * getToolsByType all see, and each entry's priority comes from createToolInfo as it is built.
     */
    public static List getAllTools() {
        if (tools == null) {
            tools = new ArrayList();
            // Each line adds whatever createToolInfo returns, so an id missing from its first
            // switch would add a null element.
            tools.add(createToolInfo(2131296509));
            tools.add(createToolInfo(2131296707));
            tools.add(createToolInfo(2131296716));
            tools.add(createToolInfo(2131296719));
            tools.add(createToolInfo(2131296723));
            tools.add(createToolInfo(2131296777));
            tools.add(createToolInfo(2131297022));
            tools.add(createToolInfo(2131297025));
            tools.add(createToolInfo(2131297050));
            tools.add(createToolInfo(2131297059));
            tools.add(createToolInfo(2131297220));
            tools.add(createToolInfo(2131297228));
            tools.add(createToolInfo(2131297434));
            tools.add(createToolInfo(2131297576));
            tools.add(createToolInfo(2131297730));
            tools.add(createToolInfo(2131297811));
            tools.add(createToolInfo(2131297812));
            tools.add(createToolInfo(2131297830));
            tools.add(createToolInfo(2131297848));
            tools.add(createToolInfo(2131298747));
            tools.add(createToolInfo(2131298275));
            tools.add(createToolInfo(2131298276));
            tools.add(createToolInfo(2131298296));
            tools.add(createToolInfo(2131297514));
            tools.add(createToolInfo(2131297870));
            tools.add(createToolInfo(2131297999));
            tools.add(createToolInfo(2131298017));
            tools.add(createToolInfo(2131298117));
            tools.add(createToolInfo(2131298610));
            tools.add(createToolInfo(2131298645));
            tools.add(createToolInfo(2131298649));
            tools.add(createToolInfo(2131298652));
            tools.add(createToolInfo(2131297624));
            tools.add(createToolInfo(2131297403));
            tools.add(createToolInfo(2131297406));
            tools.add(createToolInfo(2131298486));
            tools.add(createToolInfo(2131296563));
            tools.add(createToolInfo(R.id.tool_tone_analysis));
            tools.add(createToolInfo(2131297500));
            tools.add(createToolInfo(2131298573));
            tools.add(createToolInfo(2131297187));
            tools.add(createToolInfo(2131297910));
            tools.add(createToolInfo(2131297754));
            tools.add(createToolInfo(2131297755));
            tools.add(createToolInfo(2131298202));
            tools.add(createToolInfo(2131297383));
            tools.add(createToolInfo(2131298615));
            tools.add(createToolInfo(2131298666));
        }
        return tools;
    }

    /**
     * Fills titles if needed, then sorts the given list in place; given the list from getAllTools,
     * this reorders the shared cache for every caller. A list that NullSafeCollections.isNotEmpty
     * rejects is left unsorted.
     */
    public static void loadAndSortTools(Context context, List tools) {
        loadToolNames(context, tools);
        if (NullSafeCollections.isNotEmpty(tools)) {
            // A second load is tried only when the first entry still has no title after the first
            // attempt.
            if (((HelpEntry) tools.get(0)).title == null) {
                loadToolNames(context, tools);
            }
            // Collections.sort is a stable sort, so entries that this comparator ranks as equal
            // keep their current relative order.
            ItemComparator compare = new ItemComparator(3);
            compare.stringComparator = new AlphanumericComparator(true);
            Collections.sort(tools, compare);
        }
    }

    /**
     * Sets title from titleRes via Context.getString and resourceName from resId for every entry,
     * but only when the first entry has no title yet. The first entry acts as the marker for the
     * whole list: if it already has a title, the list is left untouched even when later entries
     * have none.
     */
    public static void loadToolNames(Context context, List tools) {
        if (NullSafeCollections.isNotEmpty(tools) && ((HelpEntry) tools.get(0)).title == null) {
            for (HelpEntry toolInfo : (List<HelpEntry>) tools) {
                toolInfo.title = context.getString(toolInfo.titleRes);
                toolInfo.resourceName = StringUtils.getResourceName(context, toolInfo.resId);
            }
        }
    }
}
