/*
 * Builds one expandable group of settings rows whose header and children are chosen by an integer
 * type, and rewrites the group's highlighted text for a few types on refresh. The type constructor
 * reads id, title, description and icon from header(type), then a switch over the same types calls
 * the matching createSectionN, which adds child rows in a fixed order. A type with no case gets
 * the default header together with the section-0 children. The two other constructors take their
 * header values directly and add no children. refresh() always runs the parent's refresh first;
 * then, only for types 7, 18, 22 and 24 and only when shouldShow() is true, it sets text built
 * from the current key-identification mode or the selected quiz's mode.
 */
package unnamed;

import de.bravitro.droid.R;

import android.graphics.drawable.Drawable;

import de.ralribex.chords.quiz.model.EarQuiz;
import de.ralribex.chords.quiz.model.FretboardQuiz;

/**
 * A category.
 */
public final class PracticeCategory extends ExpandableSettingsGroup {

    /**
     * Fetches the ear quiz from its model on every call, so the result follows whatever the model
     * holds at that moment.
     */
    public static EarQuiz getEarQuiz() {
        return AppModels.getQuizEar().getQuiz();
    }

    /**
     * Works like getEarQuiz, but for the fretboard quiz model.
     */
    public static FretboardQuiz getFretboardQuiz() {
        return AppModels.getFretboardQuiz().getQuiz();
    }

    /**
     * Every branch calls super.refresh() before touching the highlight, and the highlight is set
     * only when shouldShow() returns true after that refresh. Types without a case get only the
     * parent's refresh, and their highlighted text is left as it was.
     */
    @Override
    public void refresh() {
        BaseActivity activity = this.context;
        switch (type) {
            case 7: {
                super.refresh();
                if (shouldShow()) {
                    // Utils.appendResString receives the builder and " ("; the mode name and ")"
                    // are appended after it, so the parentheses wrap the mode name, as in "...
                    // (M)" for a mode named M.
                    StringBuilder command = new StringBuilder();
                    Utils.appendResString(activity, 2131820928, command, " (");
                    setHighlightedText(command.append(App.labels.nameOf(AppModels.getKeyIdent().mode)).append(")").toString());
                }
                break;
            }
            case 18:
                super.refresh();
                if (shouldShow()) {
                    // Shows the name resource of the mode of the quiz currently selected in the
                    // quiz model; AppModels.getQuiz().selectedQuiz has to be non-null for this
                    // line to run.
                    setHighlightedText(activity.getString(StringUtils.nameRes(AppModels.getQuiz().selectedQuiz.mode)));
                }
                break;
            // Builds the same text as type 7, in the same way. Any group made by the string
            // constructor lands here, because that constructor fixes the type at 22.
            case 22:
                super.refresh();
                if (shouldShow()) {
                    StringBuilder command = new StringBuilder();
                    Utils.appendResString(activity, 2131820928, command, " (");
                    setHighlightedText(command.append(App.labels.nameOf(AppModels.getKeyIdent().mode)).append(")").toString());
                }
                break;
            case 24:
                super.refresh();
                if (shouldShow()) {
                    // Type 24 shows the bare mode name, without the resource prefix and the
                    // parentheses that types 7 and 22 use.
                    setHighlightedText(App.labels.nameOf(AppModels.getKeyIdent().mode));
                }
                break;
            default:
                super.refresh();
                break;
        }
    }

    /**
     * Set once by each constructor and read by refresh() to choose its branch; only the type
     * constructor also uses it to pick the header and the children.
     */
    public final int type;

    /**
     * Takes the name and description as ready-made strings. The type is fixed at 22 and no
     * children are added, so the group starts empty and refreshes like type 22.
     */
    public PracticeCategory(BaseActivity activity, int id, String name, String description, int iconId) {
        super(activity, id, name, description, iconId);
        type = 22;

    }

    /**
     * Takes resource ids for the name and description and an explicit group type. Like the string
     * constructor, it adds no children.
     */
    public PracticeCategory(BaseActivity activity, int id, int nameId, int descriptionId, int iconId, int groupType) {
        super(activity, id, nameId, descriptionId, iconId);
        type = groupType;
    }

    /**
     * Calls header(type) four times, each call building a fresh array. Index 0 is the id, indexes
     * 1 and 2 go through headerText as title and description, and index 3 is the icon. Example:
     * type 7 gives id 50203, an empty title and description (both resource 0) and icon 2131231147.
     */
    public PracticeCategory(BaseActivity activity, int type) {
        super(activity, header(type)[0], headerText(header(type)[1]), headerText(header(type)[2]), header(type)[3]);
        this.type = type;

        // The cases mirror those in header(): both switches list the same types, so an unlisted
        // type such as 2, 14 or 22 gets header id 50000 and the section-0 children together.
        switch (type) {
            case 1:
                createSection1(activity);
                break;
            case 3:
                createSection3(activity);
                break;
            case 4:
                createSection4(activity);
                break;
            case 5:
                createSection5(activity);
                break;
            case 6:
                createSection6(activity);
                break;
            case 7:
                createSection7(activity);
                break;
            case 8:
                createSection8(activity);
                break;
            case 9:
                createSection9(activity);
                break;
            case 10:
                createSection10(activity);
                break;
            case 11:
                createSection11(activity);
                break;
            case 12:
                createSection12(activity);
                break;
            case 13:
                createSection13(activity);
                break;
            case 15:
                createSection15(activity);
                break;
            case 16:
                createSection16(activity);
                break;
            case 18:
                createSection18(activity);
                break;
            case 19:
                createSection19(activity);
                break;
            case 20:
                createSection20(activity);
                break;
            case 23:
                createSection23(activity);
                break;
            case 24:
                createSection24(activity);
                break;
            case 26:
                createSection26(activity);
                break;
            case 27:
                createSection27(activity);
                break;
            case 28:
                createSection28(activity);
                break;
            case 29:
                createSection29(activity);
                break;
            default:
                createSection0(activity);
                break;
        }
    }

    // Header of each category type: id, title resource, description resource and icon; 0 marks an empty text.
    private static int[] header(int type) {
        // Returns a new array on every call. Types 7 and 24 hold 0 for both texts; type 18 uses
        // one resource for both title and description; types 7 and 8 share an icon, and so do
        // types 27 and 28.
        switch (type) {
            case 1:
                return new int[] {50002, 2131820719, 2131820577, 2131231159};
            case 3:
                return new int[] {50046, 2131822036, 2131820577, 2131231252};
            case 4:
                return new int[] {50061, 2131822958, 2131820577, 2131231326};
            case 5:
                return new int[] {51200, 2131820726, 2131820577, 2131231120};
            case 6:
                return new int[] {50100, 2131820784, 2131820577, 2131231137};
            case 7:
                return new int[] {50203, 0, 0, 2131231147};
            case 8:
                return new int[] {50210, 2131821032, 2131821033, 2131231147};
            case 9:
                return new int[] {51100, 2131820942, 2131820577, 2131231151};
            case 10:
                return new int[] {54100, 2131820950, 2131820577, 2131231152};
            case 11:
                return new int[] {51600, 2131820956, 2131820577, 2131231153};
            case 12:
                return new int[] {51300, 2131820985, 2131820577, 2131231154};
            case 13:
                return new int[] {51900, 2131821001, 2131820577, 2131231157};
            case 15:
                return new int[] {53200, 2131821215, 2131820577, 2131231180};
            case 16:
                return new int[] {53210, 2131821219, 2131820577, 2131231181};
            case 18:
                return new int[] {50610, 2131821253, 2131821253, 2131231182};
            case 19:
                return new int[] {50180, 2131821257, 2131820577, 2131231183};
            case 20:
                return new int[] {53400, 2131821435, 2131820577, 2131231201};
            case 23:
                return new int[] {59980, 2131821544, 2131820577, 2131231262};
            case 24:
                return new int[] {50200, 0, 0, 2131231207};
            case 26:
                return new int[] {53600, 2131821661, 2131820577, 2131231223};
            case 27:
                return new int[] {50110, 2131821699, 2131820577, 2131231227};
            case 28:
                return new int[] {50120, 2131822632, 2131820577, 2131231227};
            case 29:
                return new int[] {54300, 2131821735, 2131820577, 2131231233};
            // Covers every type without a case above, including 0 and any negative value.
            default:
                return new int[] {50000, 2131821465, 2131820577, 2131231319};
        }
    }

    /**
     * Id 0 returns the empty string without any resource lookup; every other id goes to
     * App.getString.
     */
    private static String headerText(int resId) {
        return resId == 0 ? "" : App.getString(resId);
    }

    /**
     * Default section, used for type 0 and for every unlisted type. Its two collapsible rows, the
     * HTML start document and the folder info, are prepared and marked highlighted before they are
     * added.
     */
    private void createSection0(BaseActivity baseActivity) {
        addChild(new SettingsOptionItem(baseActivity, 1), false);
        
        addChild(new HtmlInfoItem(baseActivity, 0), false);
        
        addChild(new ChordOptionItem(baseActivity, 0), false);
        addChild(new PreferenceToggle(baseActivity, 2), false);
        addChild(new PreferenceToggle(baseActivity, 50044, 2131822557, 2131822558, 5), false);
        addChild(new HtmlInfoItem(baseActivity, 1), false);
        
        CollapsibleHtmlItem bundleStartDocument = new HtmlInfoItem(baseActivity, 50019, 2131821329, 2131821330, 4);
        bundleStartDocument.prepare();
        bundleStartDocument.highlighted = true;
        addChild(bundleStartDocument, false);
        
        CollapsibleHtmlItem folderInfo = new FolderInfoItem(baseActivity, 50018, 2131821327, 2131821328);
        folderInfo.prepare();
        folderInfo.highlighted = true;
        addChild(folderInfo, false);
        
        addChild(new PreferenceToggle(baseActivity, 50047, 2131822066, 2131822067, 4), false);
        addChild(new PreferenceToggle(baseActivity, 50095, 2131823463, 2131823464, 12), false);
        addChild(new PreferenceToggle(baseActivity, 50076, 2131822802, 2131822803, 10), false);
        
        // The two icon rows that use this drawable resource fetch it separately, each tinted with
        // the theme's highlight attribute.
        Drawable drawable = App.settingsStore.getTintedDrawableFromAttr(2131231296, R.attr.themeHighlight);
        addChild(new IconActionItem(baseActivity, 50075, 2131822544, 2131822545, drawable, 2), false);
        
        Drawable drawable1 = App.settingsStore.getTintedDrawableFromAttr(2131231296, R.attr.themeHighlight);
        addChild(new IconActionItem(baseActivity, 50050, 2131822541, 2131822542, drawable1, 0), false);
        
        // This row uses an untinted drawable from getDrawable, unlike the tinted icons above it.
        Drawable drawable2 = App.settingsStore.getDrawable(2131230979);
        addChild(new IconActionItem(baseActivity, 50071, 2131820715, 2131820716, drawable2, 1), false);
        
        addChild(new PreferenceToggle(baseActivity, 50058, 2131822747, 2131822748, 7), false);
    }
    
    /**
     * Two prepared HTML info rows come first, followed by three preference toggles built from the
     * presets 0, 6 and 3.
     */
    private void createSection1(BaseActivity baseActivity) {
        CollapsibleHtmlItem lesson2Item = new HtmlInfoItem(baseActivity, 50015, 2131823105, 2131823106, 3);
        lesson2Item.prepare();
        addChild(lesson2Item, false);
        
        CollapsibleHtmlItem interval1Item = new HtmlInfoItem(baseActivity, 50012, 2131821016, 2131821019, 2);
        interval1Item.prepare();
        addChild(interval1Item, false);
        
        addChild(new PreferenceToggle(baseActivity, 0), false);
        addChild(new PreferenceToggle(baseActivity, 6), false);
        addChild(new PreferenceToggle(baseActivity, 3), false);
    }
    
    /**
     * Alternates preset-built rows with an HTML info row, then adds two toggles that carry
     * explicit ids and resources.
     */
    private void createSection3(BaseActivity baseActivity) {
        addChild(new FretboardQuizBase(baseActivity, 1), false);
        addChild(new HtmlInfoItem(baseActivity, 5), false);
        addChild(new FretboardQuizBase(baseActivity, 2), false);
        addChild(new PreferenceToggle(baseActivity, 50025, 2131821512, 2131821513, 1), false);
        addChild(new PreferenceToggle(baseActivity, 50060, 2131822780, 2131822781, 11), false);
    }
    
    /**
     * Ends with a MIDI event row whose config pairs the row's own loop marker with the metronome's
     * key codes.
     */
    private void createSection4(BaseActivity baseActivity) {
        LoopMarker loopMarker;
        MidiConfig midiConfig;
        
        addChild(new PreferenceToggle(baseActivity, 50064, 2131821533, 2131821534, 8), false);
        addChild(new PreferenceToggle(baseActivity, 50048, 2131822958, 2131820964, 9), false);
        
        addChild(new FretboardQuizBase(baseActivity, 50063, 2131821229, 2131822959, 3), false);
        addChild(new FretboardQuizBase(baseActivity, 50065, 2131821630, 2131822962, 4), false);
        
        // This is the only row in the class that has showValue switched on before it is added.
        NumberPreference ay = new FretboardQuizBase(baseActivity, 50066, 2131821877, 2131821878, 5);
        ay.showValue = true;
        addChild(ay, false);
        
        MidiEventItem ev = new MidiEventItem(baseActivity, 50062, 2131821105, 2131821106, 0);
        // prepare() runs before getSoundInfo(), so the loop marker is read from the already
        // prepared item.
        ev.prepare();
        loopMarker = ev.getSoundInfo();
        // getClass() on the metronome model throws NullPointerException if getMetronome() returns
        // null; the key codes come from the static MetronomeSettings.KEY_CODES.
        AppModels.getMetronome().getClass();
        // This section passes false for both flags, whereas the MIDI rows of sections 11 and 18
        // pass false and then true.
        midiConfig = new MidiConfig(loopMarker, MetronomeSettings.KEY_CODES, false, false);
        ev.midiConfig = midiConfig;
        
        addChild(ev, false);
    }
    
    /**
     * Two preset-built rows followed by two toggles with explicit ids.
     */
    private void createSection5(BaseActivity baseActivity) {
        addChild(new FretboardQuizBase(baseActivity, 6), false);
        addChild(new FretboardQuizBase(baseActivity, 7), false);
        addChild(new PreferenceToggle(baseActivity, 51270, 2131822958, 2131821445, 14), false);
        addChild(new PreferenceToggle(baseActivity, 51240, 2131821656, 2131821657, 13), false);
    }
    
    private void createSection6(BaseActivity baseActivity) {
        String title = App.getString(2131820763);
        // The description is the placeholder resource filled with the backup folder's absolute
        // path, taken at the moment this category is built.
        String folder = App.getStringWithPlaceholder(2131820753, App.getCache().getBackupFolder().getAbsolutePath());
        addChild(new PreferenceToggle(baseActivity, 50102, title, folder), false);
        addChild(new FolderInfoItem(baseActivity), false);
        CollapsibleHtmlItem importFromWebComingSoonItem = new HtmlInfoItem(baseActivity, 50106, 2131821723, 2131821724, 6);
        // The HTML row is prepared and marked highlighted before it is added, the same way as the
        // collapsible rows in section 0.
        importFromWebComingSoonItem.prepare();
        importFromWebComingSoonItem.highlighted = true;
        addChild(importFromWebComingSoonItem, false);
    }
    
    /**
     * Only this section passes true as addChild's second argument, for two rows: the one built
     * from preset 10 and the chord option list. Every other call in the class passes false.
     */
    private void createSection7(BaseActivity baseActivity) {
        addChild(new FretboardQuizBase(baseActivity, 9), false);
        
        addChild(new FretboardQuizBase(baseActivity, 18), false);
        addChild(new FretboardQuizBase(baseActivity, 17), false);
        addChild(new FretboardQuizBase(baseActivity, 10), true);
        addChild(new FretboardQuizBase(baseActivity, 11), false);
        addChild(new PreferenceToggle(baseActivity, 28), false);
        
        addChild(new QuizOptionItem(baseActivity, 0), false);
        addChild(new QuizOptionItem(baseActivity, 1), false);
        addChild(new QuizOptionItem(baseActivity, 2), false);
        
        addChild(new PreferenceToggle(baseActivity, 29), false);
        
        addChild(new PreferenceToggle(baseActivity, 20), false);
        addChild(new PreferenceToggle(baseActivity, 17), false);
        addChild(new PreferenceToggle(baseActivity, 16), false);
        OptionListItem chordOptions = new ChordOptionItem(baseActivity, 50230, 2131821354, 2131820967, 2);
        // The instrument's selected variations serve twice: ChordVariations.fromNames converts
        // them for the first argument, and the raw names are passed as the second.
        String[] chordNames = AppContext.getInstrument().getSelectedVariations();
        chordOptions.setOptions(ChordVariations.fromNames(chordNames), chordNames);
        addChild(chordOptions, true);
        addChild(new FretboardQuizBase(baseActivity, 8), false);
        addChild(new SelectionItem(baseActivity, 0), false);
    }
    
    /**
     * Each of the three rows gets a ProFeature tag before it is added.
     */
    private void createSection8(BaseActivity baseActivity) {
        BaseSettingView repository = new PreferenceToggle(baseActivity, 50213, 2131821351, 2131821352, 19);
        repository.proFeature = ProFeature.FAVOR_FINGERING_PATTERN;
        addChild(repository, false);
        
        BaseSettingView views = new PreferenceToggle(baseActivity, 50211, 2131820862, 2131820863, 18);
        views.proFeature = ProFeature.CHORD_CAGED;
        addChild(views, false);
        
        ChordOptionItem bv = new ChordOptionItem(baseActivity, 50212, 2131821034, 2131821035, 1);
        bv.proFeature = ProFeature.CHORD_COMMON;
        String displayChordSettings = AppContext.getInstrument().favorites;
        // The instrument's favorites string loses its last character before it is split on ';', so
        // "a;b;" becomes "a;b" and then the names a and b. An empty string would make substring(0,
        // -1) throw StringIndexOutOfBoundsException.
        String[] indexArrayStrings = StringUtils.split(displayChordSettings.substring(0, displayChordSettings.length() - 1), ';');
        bv.setOptions(ChordVariations.fromNames(indexArrayStrings), indexArrayStrings);
        addChild(bv, false);
    }
    
    /**
     * Starts with the row built from preset 12, then adds six toggles with ids from 51120 to
     * 51180.
     */
    private void createSection9(BaseActivity baseActivity) {
        addChild(new FretboardQuizBase(baseActivity, 12), false);
        addChild(new PreferenceToggle(baseActivity, 51120, 2131822830, 2131820945, 24), false);
        addChild(new PreferenceToggle(baseActivity, 51125, 2131821635, 2131820944, 22), false);
        addChild(new PreferenceToggle(baseActivity, 51130, 2131821593, 2131820943, 21), false);
        addChild(new PreferenceToggle(baseActivity, 51135, 2131820696, 2131820697, 23), false);
        addChild(new PreferenceToggle(baseActivity, 51150, 2131822958, 2131821440, 25), false);
        addChild(new PreferenceToggle(baseActivity, 51180, 2131821648, 2131820948, 26), false);
    }
    
    /**
     * Holds only the store row for the chord-pad group.
     */
    private void createSection10(BaseActivity baseActivity) {
        StoreGroup group = StoreGroup.CHORD_PAD;
        addChild(new StoreGroupItem(baseActivity, group), false);
    }
    
    /**
     * The three MIDI rows differ in where their loop marker comes from. The first uses its own
     * getSoundInfo() after prepare(), paired with KeyLayoutMap.keyCodes; the other two take the
     * metronome's DEFAULT_SCHEDULE or ALT_SCHEDULE, paired with MetronomeSettings.KEY_CODES.
     */
    private void createSection11(BaseActivity baseActivity) {
        StoreGroup group;
        StoreGroupItem pv;
        LoopMarker loopMarker;
        MidiConfig midiConfig;
        
        group = StoreGroup.CHORD_PROGRESSION;
        pv = new StoreGroupItem(baseActivity, group);
        addChild(pv, false);
        
        addChild(new FretboardQuizBase(baseActivity, 51620, 2131821102, 2131821103, 13), false);
        
        MidiEventItem progressionItem = new MidiEventItem(baseActivity, 51625, 2131820926, 2131821616, 10);
        progressionItem.prepare();
        loopMarker = progressionItem.getSoundInfo();
        int[] beats = KeyLayoutMap.keyCodes;
        midiConfig = new MidiConfig(loopMarker, beats, false, true);
        progressionItem.midiConfig = midiConfig;
        
        addChild(progressionItem, false);
        
        MidiEventItem ev = new MidiEventItem(baseActivity, 50520, 2131820613, 2131821893, 1);
        ev.prepare();
        // These getClass() calls only make a null metronome model throw NullPointerException
        // before the static schedule is read.
        AppModels.getMetronome().getClass();
        AppModels.getMetronome().getClass();
        // This row is prepared, but its loop marker is the metronome's default schedule rather
        // than its own sound info.
        loopMarker = MetronomeSettings.DEFAULT_SCHEDULE;
        midiConfig = new MidiConfig(loopMarker, MetronomeSettings.KEY_CODES, false, true);
        ev.midiConfig = midiConfig;
        
        addChild(ev, false);
        
        MidiEventItem ev11 = new MidiEventItem(baseActivity, 51606, 2131823395, 2131821893, 2);
        ev11.prepare();
        AppModels.getMetronome().getClass();
        AppModels.getMetronome().getClass();
        // Built like the row above, except for the alternate schedule and the id 51606.
        loopMarker = MetronomeSettings.ALT_SCHEDULE;
        midiConfig = new MidiConfig(loopMarker, MetronomeSettings.KEY_CODES, false, true);
        ev11.midiConfig = midiConfig;
        
        addChild(ev11, false);
        
        addChild(new FretboardQuizBase(baseActivity, 51628, 2131821630, 2131822962, 16), false);
        addChild(new PreferenceToggle(baseActivity, 51626, 2131821656, 2131821657, 27), false);
    }
    
    /**
     * Mixes preset-numbered quiz options with explicit ones; the last three take named string
     * resources instead of numeric ids.
     */
    private void createSection12(BaseActivity baseActivity) {
        addChild(new FretboardQuizBase(baseActivity, 19), false);
        
        addChild(new QuizOptionItem(baseActivity, 5), false);
        
        // AudioBridge(15) and a new AppUtils are passed to the next two rows in place of preset
        // numbers.
        AudioBridge audioBridge = new AudioBridge(15);
        addChild(new SettingsOptionItem(baseActivity, audioBridge), false);
        
        AppUtils audioUtils = new AppUtils();
        addChild(new PropertyToggle(baseActivity, audioUtils), false);
        
        addChild(new QuizOptionItem(baseActivity, 6), false);
        addChild(new QuizOptionItem(baseActivity, 9), false);
        addChild(new QuizOptionItem(baseActivity, 7), false);
        addChild(new QuizOptionItem(baseActivity, 3), false);
        addChild(new QuizOptionItem(baseActivity, 8), false);
        addChild(new QuizOptionItem(baseActivity, 10), false);
        addChild(new QuizOptionItem(baseActivity, 11), false);
        addChild(new QuizOptionItem(baseActivity, 51338, 2131821656, 2131821657, 4), false);
        addChild(new QuizOptionItem(baseActivity, 51310, R.string.cof_show_grips, R.string.cof_show_grips_summary, 30), false);
        addChild(new QuizOptionItem(baseActivity, 51320, R.string.cof_show_scale_fretboard, R.string.cof_show_scale_fretboard_summary, 31), false);
        addChild(new QuizOptionItem(baseActivity, 51360, R.string.cof_show_piano, R.string.cof_show_piano_summary, 32), false);
    }
    
    /**
     * Two rows only, a quiz option and a number row, both with explicit ids and resources.
     */
    private void createSection13(BaseActivity baseActivity) {
        addChild(new QuizOptionItem(baseActivity, 51904, 2131822051, 2131822052, 12), false);
        
        addChild(new FretboardQuizBase(baseActivity, 51903, 2131821001, 2131821005, 20), false);
    }
    
    /**
     * Holds only the store row for the drum-kit group, like section 10 does for its group.
     */
    private void createSection15(BaseActivity baseActivity) {
        StoreGroupItem pv;
        StoreGroup group;
        
        group = StoreGroup.DRUM_KIT;
        pv = new StoreGroupItem(baseActivity, group);
        addChild(pv, false);
    }
    
    /**
     * The drum-machine store row, followed by a volume row.
     */
    private void createSection16(BaseActivity baseActivity) {
        StoreGroupItem pv;
        StoreGroup group;
        
        group = StoreGroup.DRUM_MACHINE;
        pv = new StoreGroupItem(baseActivity, group);
        addChild(pv, false);
        
        addChild(new DrumVolumeItem(baseActivity, 53211, 2131823455, 2131821221), false);
    }
    
    /**
     * A prepared HTML stats row, then a MIDI row that pairs its own loop marker with
     * QuizSet.VALUES.
     */
    private void createSection18(BaseActivity baseActivity) {
        CollapsibleHtmlItem statsItem = new HtmlInfoItem(baseActivity, 50613, 2131821940, 2131821245, 8);
        statsItem.prepare();
        addChild(statsItem, false);
        
        MidiEventItem ev = new MidiEventItem(baseActivity, 50612, 2131820926, 2131821254, 4);
        ev.prepare();
        LoopMarker soundInfo = ev.getSoundInfo();
        // getClass() makes a null selected quiz throw NullPointerException before the static
        // QuizSet.VALUES is read.
        AppModels.getQuiz().selectedQuiz.getClass();
        int[] beats = QuizSet.VALUES;
        MidiConfig config = new MidiConfig(soundInfo, beats,
                false, true);
        ev.midiConfig = config;
        addChild(ev, false);
        
        addChild(new SelectionItem(baseActivity, 50615, 2131822144, 2131822146, 2), false);
        addChild(new FretboardQuizBase(baseActivity, 50616, 2131823356, 2131823357, 23), false);
        addChild(new QuizOptionItem(baseActivity, 50611, 2131820764, 2131820765, 14), false);
    }
    
    /**
     * A range row built from the activity alone, then two quiz options placed around a feature
     * row.
     */
    private void createSection19(BaseActivity baseActivity) {
        addChild(new RangeSettingPreference(baseActivity), false);
        
        addChild(new QuizOptionItem(baseActivity, 50184, 2131823100, 2131823101, 16), false);
        
        addChild(new FeatureItem(baseActivity, 1), false);
        
        addChild(new QuizOptionItem(baseActivity, 50183, 2131821274, 2131821275, 15), false);
    }
    
    private void createSection20(BaseActivity baseActivity) {
        addChild(new QuizOptionItem(baseActivity, 53420, 2131821656, 2131821657, 17), false);
    }
    
    /**
     * Starts with an icon action row tinted with the highlight color, then adds three quiz
     * options.
     */
    private void createSection23(BaseActivity baseActivity) {
        Drawable d = App.settingsStore.getTintedDrawableFromAttr(2131231355, R.attr.themeHighlight);
        addChild(new IconActionItem(baseActivity, 59981, 2131823350, 2131822663, d, 3), false);
        
        addChild(new QuizOptionItem(baseActivity, 59982, 2131821481, 2131821482, 23), false);
        addChild(new QuizOptionItem(baseActivity, 50026, 2131821545, 2131821546, 24), false);
        addChild(new QuizOptionItem(baseActivity, 50028, 2131823345, 2131823346, 25), false);
    }
    
    /**
     * The section for type 24, whose refresh shows the bare key mode name.
     */
    private void createSection24(BaseActivity baseActivity) {
        addChild(new HtmlInfoItem(baseActivity, 11), false);
        addChild(new SettingsActionItem(baseActivity, 1), false);
        addChild(new ThemeItem(baseActivity, 50260, 2131822124, 2131822125), false);
        addChild(new QuizOptionItem(baseActivity, 50340, 2131822778, 2131822756, 27), false);
        addChild(new QuizOptionItem(baseActivity, 50335, 2131822751, 2131822752, 26), false);
        
        OptionListItem options = new ChordOptionItem(baseActivity, 50257, 2131821430, 2131821431, 3);
        // The finger limits 1 to 5 (the range setMaxFingers keeps), shown as their numbers.
        String[] fingers = StringUtils.intRangeStrings(1, 5, 1);
        options.setOptions(fingers, fingers);
        addChild(options, false);
        
        SwitchItem switchItem = new SwitchItem(baseActivity, 50255, 2131821429, 2131820577);
        // init() runs first and defaultValue is assigned after it, so the value left in
        // defaultValue is Boolean.FALSE.
        switchItem.init();
        switchItem.defaultValue = Boolean.FALSE;
        addChild(switchItem, false);
        
        // The reset row is added last.
        addChild(new ResetItem(baseActivity), false);
    }
    
    /**
     * Two of the three switch rows are marked highlighted before they are added.
     */
    private void createSection26(BaseActivity activity) {
        addChild(new OptionVariant(activity, 1), false);
        
        ToggleSetting setting = new SwitchPreferenceItem(activity, 53640, 2131821434, 2131822754, 3);
        setting.highlighted = true;
        addChild(setting, false);
        
        ToggleSetting header = new SwitchPreferenceItem(activity, 53650, 2131822252, 2131822785, 4);
        header.highlighted = true;
        addChild(header, false);
        
        addChild(new SwitchPreferenceItem(activity, 53630, 2131822958, 2131821445, 2), false);
    }
    
    /**
     * An option variant, switch rows and a highlight-tinted icon action row, ending with one more
     * switch.
     */
    private void createSection27(BaseActivity baseActivity) {
        addChild(new OptionVariant(baseActivity, 4), false);
        
        addChild(new SwitchPreferenceItem(baseActivity, 50115, 2131821349, 2131821350, 5), false);
        addChild(new SwitchPreferenceItem(baseActivity, 50073, 2131821700, 2131821701, 6), false);
        addChild(new SwitchPreferenceItem(baseActivity, 50059, 2131821197, 2131822737, 8), false);
        
        Drawable bg = App.settingsStore.getTintedDrawableFromAttr(2131231144, R.attr.themeHighlight);
        addChild(new IconActionItem(baseActivity, 50067, 2131821258, 2131820577, bg, 4), false);
        
        addChild(new SwitchPreferenceItem(baseActivity, 50127, 2131822804, 2131822805, 9), false);
    }
    
    private void createSection28(BaseActivity baseActivity) {
        // An option variant with explicit ids, followed by one switch row.
        addChild(new OptionVariant(baseActivity, 50125, 2131822644, 2131822584, 2), false);
        addChild(new SwitchPreferenceItem(baseActivity, 50122, 2131820880, 2131820577, 7), false);
    }
    
    private void createSection29(BaseActivity baseActivity) {
        // The logbook sections row, followed by one switch row.
        addChild(new LogbookSectionsItem(baseActivity), false);
        
        addChild(new SwitchPreferenceItem(baseActivity, 54310, 2131820733, 2131821736, 10), false);
    }

}
