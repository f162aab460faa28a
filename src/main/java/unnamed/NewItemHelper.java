/*
 * Builds and handles the extra menu entries of a store list and creates fresh items, all keyed by
 * StoreGroup ordinal. createMenuItems and isStoreGroup cover ordinals 13, 25 and 28.
 * handleMenuClick acts on 13 and 28 and returns false otherwise, so the caller can handle the
 * click. createAndOpen first installs a new model item through AppModels.applyStoreItem, then
 * navigates by calling accepts on the activity with a per-group id. isCreatableGroup and
 * isStoreGroup never both return true, and createAndOpen handles every ordinal for which either
 * returns true.
 */
package unnamed;

import de.ralribex.chords.drum.model.DrumKit;
import de.ralribex.chords.drum.model.DrumMachine;
import de.ralribex.chords.lyric.model.LyricsPad;
import de.ralribex.chords.model.ChordPad;
import de.ralribex.chords.notepad.model.Notepad;
import de.ralribex.chords.pattern.model.Pattern;
import de.ralribex.chords.practice.model.PracticeModelType;
import de.ralribex.chords.quiz.model.EarQuiz;
import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.chords.song.model.SongWriter;

import java.util.ArrayList;

public abstract class NewItemHelper {
    /**
     * A zero-length array, so all users can share this one instance.
     */
    public static final String[] EMPTY_STRINGS = new String[0];

    /**
     * Create the menu items for the current store group.
     *
     * @param storeGroup the store group
     * @return list of menu entries with resources,title / messageId / iconId
     */
    public static ArrayList createMenuItems(StoreGroup storeGroup) {
        // Ordinals other than 13, 25 and 28 get an empty list, not null, and every entry that is
        // added starts HIDDEN.
        ArrayList arrayList = new ArrayList();
        switch (storeGroup.ordinal()) {
            case 13:
                arrayList.add(new MenuItemInfo(2131297001, Integer.valueOf(2131822429), 2131231177, ActionPlacement.HIDDEN));
                arrayList.add(new MenuItemInfo(2131297709, Integer.valueOf(2131822057), 2131231253, ActionPlacement.HIDDEN));
                break;
            case 25:
                arrayList.add(new MenuItemInfo(2131296509, Integer.valueOf(2131820726), 2131231120, ActionPlacement.HIDDEN));
                arrayList.add(new MenuItemInfo(2131296699, Integer.valueOf(2131820928), 2131231147, ActionPlacement.HIDDEN));
                arrayList.add(new MenuItemInfo(2131297811, Integer.valueOf(2131822220), 2131231270, ActionPlacement.HIDDEN));
                arrayList.add(new MenuItemInfo(2131297999, Integer.valueOf(2131822588), 2131231302, ActionPlacement.HIDDEN));
                break;
            case 28:
                arrayList.add(new MenuItemInfo(2131297109, Integer.valueOf(2131821289), 2131231253, ActionPlacement.HIDDEN));
                arrayList.add(new MenuItemInfo(2131297376, Integer.valueOf(2131821590), 2131231219, ActionPlacement.HIDDEN));
                arrayList.add(new MenuItemInfo(2131297409, Integer.valueOf(2131821628), 2131231308, ActionPlacement.HIDDEN));
                break;
        }
        return arrayList;
    }

    /**
     * Handle the click of a menu entry.
     *
     * @param baseActivity activity
     * @param storeGroup   the store group
     * @param menuItemId   the menu item id
     * @return true, if we handled it here
     */
    public static boolean handleMenuClick(final BaseActivity baseActivity, StoreGroup storeGroup, int menuItemId) {
        // Ordinal 25 has menu entries but no case here, so its clicks fall through to false like
        // any unknown id.
        switch (storeGroup.ordinal()) {
            case 13:
                if (menuItemId == 2131297001) {
                    // The first drum-machine entry opens the DRUM_MACHINE list; the second creates
                    // and opens a new drum machine through createAndOpen.
                    AppNavigator.openStoreGroup(baseActivity, StoreGroup.DRUM_MACHINE, null);
                    return true;
                } else if (menuItemId == 2131297709) {
                    createAndOpen(baseActivity, StoreGroup.DRUM_MACHINE);
                    return true;
                }
                break;
            case 28:
                if (menuItemId == 2131297109) {
                    // A new empty song goes into the songbook and is registered as the SONG store
                    // item before the activity is asked to navigate.
                    Song song = new Song();
                    AppModels.getSongbook().setSong(song);
                    AppModels.applyStoreItem(StoreGroup.SONG, new SongItem(song));
                    baseActivity.accepts(2131298295);
                    return true;
                } else if (menuItemId == 2131297409) {
                    // Accepts two ids in a row, the same pair createAndOpen uses for ordinal 28.
                    baseActivity.accepts(2131298295);
                    baseActivity.accepts(2131298293);
                    return true;
                } else if (menuItemId == 2131297376) {
                    App.dialogs.openSongImport(baseActivity);
                    return true;
                } else if (menuItemId == 2131296463) {
                    // Names are offered only when the activity lists store items and the first
                    // selected item is a SongItem; every selected item is then cast to
                    // Schedulable. The click is reported as handled even when nothing was offered.
                    if (baseActivity instanceof AbstractStoreItemListActivity) {
                        Class<SongItem> cls = SongItem.class;
                        ArrayList selectedItems = ((AbstractStoreItemListActivity) baseActivity).getSelectedItems(true);
                        if (cls.isInstance(CollectionUtil.first(selectedItems))) {
                            QuizValidator quizValidator = new QuizValidator(baseActivity);
                            ArrayList arrayList = new ArrayList();
                            for (Schedulable item : (ArrayList<Schedulable>) selectedItems) {
                                arrayList.add(item.getName());
                            }
                            quizValidator.offerAddSongs(arrayList);
                        }
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    public static boolean isStoreGroup(StoreGroup storeGroup) {
        int ordinal = storeGroup.ordinal();
        // True for exactly the three ordinals that createMenuItems fills.
        return ordinal == 13 || ordinal == 25 || ordinal == 28;
    }

    public static boolean isCreatableGroup(StoreGroup storeGroup) {
        // True for ordinals 7, 8, 10, 12, 17 to 23, 27, 29 and 30; the explicit false cases behave
        // like default.
        switch (storeGroup.ordinal()) {
            case 7:
            case 8:
            case 10:
            case 12:
            case 21:
            case 22:
            case 27:
            case 29:
            case 30:
            case 17:
            case 18:
            case 19:
            case 23:
            case 20:
                return true;
            case 9:
            case 11:
            case 14:
            case 15:
            case 16:
            case 24:
            case 26:
            default:
                return false;
        }
    }

    /**
     * The outer switch routes every ordinal that has a creation step into two inner switches on
     * the same ordinal. The first creates and registers a new model item and the second navigates.
     * Adding a group therefore means adding a case to the outer list and to both inner switches.
     * Ordinal 28 only navigates, and unknown ordinals are logged and ignored.
     */
    public static void createAndOpen(BaseActivity baseActivity, StoreGroup storeGroup) {
        switch (storeGroup.ordinal()) {
            case 7:
            case 8:
            case 10:
            case 12:
            case 13:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 25:
            case 27:
            case 29:
            case 30:
                switch (storeGroup.ordinal()) {
                    case 7: {
                        ChordPad chordPad = new ChordPad();
                        AppModels.applyStoreItem(StoreGroup.CHORD_PAD, new ChordPadStoreItem(chordPad));
                        break;
                    }
                    case 8: {
                        // Ordinals 8 and 10 build the same item type and differ only in the group
                        // it is registered under and the id accepted afterwards.
                        ChordProgressionStoreItem chordProgressionItem = new ChordProgressionStoreItem();
                        AppModels.applyStoreItem(StoreGroup.CHORD_PROGRESSION, chordProgressionItem);
                        chordProgressionItem.getChordProgression();
                        break;
                    }
                    case 10: {
                        ChordProgressionStoreItem chordProgressionItem = new ChordProgressionStoreItem();
                        AppModels.applyStoreItem(StoreGroup.CHORD_PROGRESSION_VI, chordProgressionItem);
                        chordProgressionItem.getChordProgression();
                        break;
                    }
                    case 12: {
                        DrumKit drumKit = new DrumKit();
                        AppModels.applyStoreItem(StoreGroup.DRUM_KIT, new DrumKitItem(drumKit));
                        break;
                    }
                    case 13: {
                        DrumMachine drumMachine = new DrumMachine();
                        AppModels.applyStoreItem(StoreGroup.DRUM_MACHINE, new DrumMachineItem(drumMachine));
                        break;
                    }
                    case 17: {
                        // The current quiz is kept in savedQuiz; a copy from the EarQuiz copy
                        // constructor then becomes the active quiz, and the registered snapshot
                        // refers to that copy rather than to the kept original.
                        EarQuizState quizEar = AppModels.getQuizEar();
                        EarQuiz quiz = quizEar.getQuiz();
                        quizEar.savedQuiz = quiz;
                        EarQuiz earQuizCopy = new EarQuiz(quiz);
                        quizEar.setQuiz(earQuizCopy);
                        AppModels.applyStoreItem(StoreGroup.QUIZ_EAR, new EarQuizSnapshot(earQuizCopy));
                        break;
                    }
                    case 18: {
                        // Same steps for the fretboard quiz, with the original kept in
                        // defaultQuiz.
                        FretboardQuizState fretboardQuiz = AppModels.getFretboardQuiz();
                        FretboardQuiz quiz = fretboardQuiz.getQuiz();
                        fretboardQuiz.defaultQuiz = quiz;
                        FretboardQuiz fretboardQuizCopy = new FretboardQuiz(quiz);
                        fretboardQuiz.setQuiz(fretboardQuizCopy);
                        AppModels.applyStoreItem(StoreGroup.QUIZ_FRETBOARD, new FretboardQuizSnapshot(fretboardQuizCopy));
                        break;
                    }
                    case 19: {
                        // The model is installed in its holder before registration; set lists (27)
                        // and song writers (29) follow the same order.
                        LyricsPad lyricsPad = new LyricsPad();
                        AppModels.getLyricsPad().setLyricsPad(lyricsPad);
                        AppModels.applyStoreItem(StoreGroup.LYRICS_PAD, new LyricsPadItem(lyricsPad));
                        break;
                    }
                    case 20:
                        // Metronome (20), practice (25) and tone generator (30) all register a
                        // MetronomeItem, each with its own number; for 20 the metronome is reset
                        // after registration.
                        AppModels.applyStoreItem(StoreGroup.METRONOME, new MetronomeItem(1000L));
                        AppModels.getMetronome().reset();
                        break;
                    case 21: {
                        Notepad notepad = new Notepad();
                        StoreGroup notepadGroup = StoreGroup.NOTEPAD;
                        NotepadItem notepadItem = new NotepadItem(1020L);
                        notepadItem.setNotepad(notepad);
                        AppModels.applyStoreItem(notepadGroup, notepadItem);
                        break;
                    }
                    case 22: {
                        MidiRecording midiRecording = new MidiRecording();
                        AppModels.applyStoreItem(StoreGroup.MIDI_RECORDING, new SmfSongInfo(midiRecording));
                        break;
                    }
                    case 23: {
                        // The reset comes first, so the registered PatternItem wraps the pattern
                        // as it is after the reset.
                        AppModels.getPattern().reset();
                        Pattern pattern = AppModels.getPattern().getCurrentPattern();
                        StoreGroup patternGroup = StoreGroup.PATTERN;
                        PatternItem patternItem = new PatternItem(1030L);
                        patternItem.setPattern(pattern);
                        AppModels.applyStoreItem(patternGroup, patternItem);
                        break;
                    }
                    case 25: {
                        AppModels.applyStoreItem(StoreGroup.PRACTICE, new MetronomeItem(1050L));
                        // Practice installs a fresh MultiNote model from PracticeModelFactory
                        // after registering its item.
                        MultiNotePracticeModel model = PracticeModelFactory.create(PracticeModelType.MultiNote);
                        AppModels.getPractice().setModel(model);
                        break;
                    }
                    case 27: {
                        SetList setList = new SetList();
                        AppModels.getSetList().setSetList(setList);
                        AppModels.applyStoreItem(StoreGroup.SET_LIST, new SetListItem(setList));
                        break;
                    }
                    case 28: {
                        Song song = new Song();
                        AppModels.getSongbook().setSong(song);
                        AppModels.applyStoreItem(StoreGroup.SONG, new SongItem(song));
                        break;
                    }
                    case 29: {
                        SongWriter songWriter = new SongWriter();
                        AppModels.getSongWriter().setSongWriter(songWriter);
                        AppModels.applyStoreItem(StoreGroup.SONG_WRITER, new SongWriterItem(songWriter));
                        break;
                    }
                    case 30:
                        // The tone generator's item name is cleared before its item is registered.
                        AppModels.getToneGenerator().itemName = "";
                        AppModels.applyStoreItem(StoreGroup.TONE_GENERATOR, new MetronomeItem(1900L));
                        break;
                    default:
                        MiscHelper.throwRuntime("Not implemented yet");
                        return;
                }
                switch (storeGroup.ordinal()) {
                    case 7:
                        baseActivity.accepts(2131296721);
                        return;
                    case 8:
                        baseActivity.accepts(2131296728);
                        return;
                    case 10:
                        baseActivity.accepts(2131298748);
                        return;
                    case 12:
                        baseActivity.accepts(2131297024);
                        return;
                    case 13:
                        baseActivity.accepts(2131297038);
                        return;
                    case 17:
                        baseActivity.accepts(2131297051);
                        return;
                    case 18:
                        baseActivity.accepts(2131297229);
                        return;
                    case 19:
                        baseActivity.accepts(2131297515);
                        return;
                    case 20:
                        baseActivity.accepts(2131297591);
                        return;
                    case 21:
                        baseActivity.accepts(2131297733);
                        return;
                    case 22:
                        // getClass throws NullPointerException if App.dialogs is null, before the
                        // piano opens. MIDI recording is the one case that opens a screen through
                        // AppNavigator instead of calling accepts.
                        App.dialogs.getClass();
                        AppNavigator.openPiano(baseActivity, null);
                        return;
                    case 23:
                        baseActivity.accepts(2131297815);
                        return;
                    case 25:
                        baseActivity.accepts(2131297872);
                        return;
                    case 27:
                        baseActivity.accepts(2131298126);
                        return;
                    case 29:
                        baseActivity.accepts(2131298298);
                        return;
                    case 30:
                        baseActivity.accepts(2131298611);
                        return;
                    default:
                        MiscHelper.throwRuntime("Not implemented yet");
                        return;
                }
            // Ordinal 28 creates nothing here and only accepts the same two ids as the matching
            // menu entry in handleMenuClick.
            case 28:
                baseActivity.accepts(2131298295);
                baseActivity.accepts(2131298293);
                return;
            default:
                // Unknown ordinals are logged rather than thrown, so the call returns quietly.
                App.logger.error("new_: undefined storeGroupId");
                return;
        }
    }
}
