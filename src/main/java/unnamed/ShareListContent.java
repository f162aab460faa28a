/*
 * Imports a shared file into one of several app areas, with the area chosen by the integer kind
 * fixed at construction. loadFile reads the file as text, parses it into that area's model,
 * installs the model through AppModels and then opens that area's dialog. applyFile keeps the file
 * as it is: when the action kind matches the area, it first renames the file to fileName in the
 * same folder, then opens the dialog and imports the file into that area's store group. activity,
 * actionKind and fileName come from the base class.
 */
package unnamed;

import de.ralribex.chords.drum.model.DrumKit;
import de.ralribex.chords.drum.model.DrumMachine;
import de.ralribex.chords.lyric.model.LyricsPad;
import de.ralribex.chords.model.ChordPad;
import de.ralribex.chords.quiz.model.EarQuiz;
import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.chords.song.model.SongWriter;
import de.ralribex.chords.util.JsonUtil;
import de.ralribex.chords.util.SerializationUtil;

import java.io.File;
import java.io.FileNotFoundException;

public final class ShareListContent extends ShareContent {

    /**
     * Selects the branch in both switches: 0 chord pad, 1 chord progression, 2 drum kit, 3 drum
     * machine, 4 ear quiz, 5 fretboard quiz, 6 lyrics pad, 7 practice, 8 song; any other value
     * goes to the song writer default.
     */
    public final int kind;

    /**
     * No range check is made on kind, so an unlisted value is simply routed to the default
     * branches.
     */
    public ShareListContent(BaseActivity activity, InputActionKind actionKind, String fileName, int kind) {
        super(activity, actionKind, fileName);
        this.kind = kind;
    }

    /**
     * Each branch reads the whole file before parsing and before touching AppModels, so an
     * exception from the read leaves the current model as it was.
     */
    @Override
    public final void loadFile(File file) throws FileNotFoundException {
        switch (kind) {
            case 4:
                EarQuiz quizEar = JsonUtil.parseEarQuiz(
                        FileUtils.readFileAsString(file));
                AppModels.getQuizEar().setQuiz(quizEar);
                App.dialogs.openEarQuiz(activity, true);
                break;
            case 5:
                FretboardQuiz quizFretboard = JsonUtil.parseFretboardQuiz(
                        FileUtils.readFileAsString(file));
                AppModels.getFretboardQuiz().setQuiz(quizFretboard);
                App.dialogs.openFretboardQuiz(activity, true);
                break;

            case 3:
                DrumMachine drumMachine = JsonUtil.parseDrumMachine(
                        FileUtils.readFileAsString(file));
                AppModels.getDrumMachine().setDrumMachine(drumMachine);
                App.dialogs.openDrumMachine(activity, true);
                break;

            case 2:
                DrumKit drumKit = JsonUtil.parseDrumKit(
                        FileUtils.readFileAsString(file));
                DrumKitSettings dKit = AppModels.getDrumKit();
                //JSON-data can be null
                dKit.drumKit = drumKit;
                // A null parse result still replaces drumKit above; only the name update is
                // skipped, so the previous name stays, and the settings are saved in both cases.
                if (drumKit != null) {
                    dKit.name = drumKit.getName();
                }
                dKit.save(null);
                App.dialogs.openDrumKit(activity, true);
                break;

            case 8:
                // Unlike the other branches, the song is built from the text by
                // SongPrintExporter.createSong rather than by a JsonUtil parser.
                Song song = SongPrintExporter.createSong(
                        FileUtils.readFileAsString(file));
                AppModels.getSongbook().setSong(song);
                App.dialogs.openSong(activity, true);
                break;

            // default sits among the cases but only runs for a kind with no label, such as 9 or
            // -1; its break keeps it from falling through into case 0.
            default:
                SongWriter songWriter = JsonUtil.parseSongWriter(
                        FileUtils.readFileAsString(file));
                AppModels.getSongWriter().store(songWriter);
                App.dialogs.openSongWriter(activity, true);
                break;

            case 0:
                //JSON-data can be null
                ChordPad chordPad = JsonUtil.parseChordPad(
                        FileUtils.readFileAsString(file));
                ChordPadSettings chordPadSettings = AppModels.getChordPad();
                // As in the drum kit branch, a null result still replaces value while named is
                // left as it was; notifyChanged then runs either way.
                chordPadSettings.value = chordPad;
                if (chordPad != null) {
                    chordPadSettings.named = chordPad.getName();
                }
                chordPadSettings.notifyChanged(null);
                App.dialogs.openChordPad(activity, true);
                break;

            case 1:
                ChordChart chordProg =
                        SerializationUtil.parseChordPadModel(FileUtils.readFileAsString(file));
                // When createStoreItem yields null, a fresh item is built around the parsed
                // progression below; the cast throws ClassCastException if it returns another item
                // type.
                ChordProgressionStoreItem item = (ChordProgressionStoreItem) AppModels.createStoreItem(StoreGroup.CHORD_PROGRESSION);
                if (item != null) {
                    item.setChordProgression(chordProg);
                } else {
                    item = new ChordProgressionStoreItem(chordProg);
                }
                // Whichever item was used, it is named after the shared file name before being
                // applied to the chord progression group.
                item.setName(fileName);
                AppModels.applyStoreItem(StoreGroup.CHORD_PROGRESSION, item);
                App.dialogs.openChordProgressionWith(activity, true, null);
                break;

            case 7:
                PracticeModel practiceModel =
                        SerializationUtil.parsePracticeModel(FileUtils.readFileAsString(file));
                AppModels.getPractice().setModel(practiceModel);
                App.dialogs.openPractice(activity, true);
                break;

            case 6:
                LyricsPad lyricsPad = JsonUtil.parseLyricsPad(
                        FileUtils.readFileAsString(file));
                //JSON-data can be null
                if (lyricsPad != null) {
                    // Only a non-null pad is installed and shown; a null result is logged with the
                    // file path and no dialog opens.
                    AppModels.getLyricsPad().setLyricsPad(lyricsPad);
                    App.dialogs.openLyricsPad(activity, true);
                } else {
                    App.logger.error("Could not read LyricsPad from file: " + file);
                }
                break;
        }
    }

    /**
     * Hands the file itself to the store import instead of parsing it here, renaming it first for
     * matching actions.
     */
    @Override
    public final void applyFile(File file) {
        switch (kind) {
            case 4:
                // Renaming happens only when the action kind belongs to this branch's area. The
                // target is fileName in the file's own folder; if getParent is null, the name
                // resolves against the working directory.
                if (InputActionKind.quizear == actionKind) {
                    //Rename the file to fileName
                    File renamedFile = new File(file.getParent(), fileName);
                    //Check if it succeeded
                    if (!file.renameTo(renamedFile)) {
                        // renameTo reports failure by returning false rather than throwing; the
                        // original path is then kept, so the import below still gets the file
                        // under its old name.
                        App.logger.error("Can't rename earQuiz file: " + file);
                    } else {
                        file = renamedFile;
                    }
                }
                // The dialog is opened before the import, the same order as in every other branch.
                App.dialogs.openEarQuiz(activity, true);
                App.dialogs.importStoreItem(activity, StoreGroup.QUIZ_EAR, file);
                break;
            case 5:
                // Same rename-then-import steps as the ear quiz branch, for fretboard quizzes.
                if (InputActionKind.quizfretboard == actionKind) {
                    //Rename the file to fileName
                    File renamedFile = new File(file.getParent(), fileName);
                    //Check if it succeeded
                    if (!file.renameTo(renamedFile)) {
                        App.logger.error("Can't rename fretboardQuiz file: " + file);
                    } else {
                        file = renamedFile;
                    }
                }
                App.dialogs.openFretboardQuiz(activity, true);
                App.dialogs.importStoreItem(activity, StoreGroup.QUIZ_FRETBOARD, file);
                break;
            case 3:
                if (InputActionKind.drummachine == actionKind) {
                    //Rename the file to fileName
                    File renamedFile = new File(file.getParent(), fileName);
                    //Check if it succeeded
                    if (!file.renameTo(renamedFile)) {
                        App.logger.error("Can't rename drumMachine file: " + file);
                    } else {
                        file = renamedFile;
                    }
                }
                App.dialogs.openDrumMachine(activity, true);
                App.dialogs.importStoreItem(activity, StoreGroup.DRUM_MACHINE, file);
                break;
            case 2:
                if (InputActionKind.drumkit == actionKind) {
                    //Rename the file to fileName
                    File renamedFile = new File(file.getParent(), fileName);
                    //Check if it succeeded
                    if (!file.renameTo(renamedFile)) {
                        App.logger.error("Can't rename drumKit file: " + file);
                    } else {
                        file = renamedFile;
                    }
                }
                App.dialogs.openDrumKit(activity, true);
                App.dialogs.importStoreItem(activity, StoreGroup.DRUM_KIT, file);
                break;
            case 8:
                // Songs take their own path. For a single song the dialog opens before renaming,
                // and the import runs only if the rename worked, with the key "filePath". For a
                // song list the original file is imported with "zipFilePath" and false as the
                // dialog flag. Any other action kind does nothing here.
                if (InputActionKind.song == actionKind) {
                    App.dialogs.openSong(activity, true);
                    //Rename the file to fileName
                    File renamedFile = new File(file.getParent(), fileName);
                    //Check if it succeeded
                    if (!file.renameTo(renamedFile)) {
                        // Unlike the other branches, a failed rename here skips the import
                        // entirely.
                        App.logger.error("Can't rename song file");
                    } else {
                        App.dialogs.importSongFromDevice(activity, renamedFile, "filePath");
                    }
                } else if (InputActionKind.songlist == actionKind) {
                    App.dialogs.openSong(activity, false);
                    App.dialogs.importSongFromDevice(activity, file, "zipFilePath");
                }
                break;
            // As in loadFile, default catches every unlisted kind and breaks before reaching case
            // 1.
            default:
                if (InputActionKind.songwriter == actionKind) {
                    //Rename the file to fileName
                    File renamedFile = new File(file.getParent(), fileName);
                    //Check if it succeeded
                    if (!file.renameTo(renamedFile)) {
                        App.logger.error("Can't rename SongWriter file: " + file);
                    } else {
                        file = renamedFile;
                    }
                }
                App.dialogs.openSongWriter(activity, true);
                App.dialogs.importStoreItem(activity, StoreGroup.SONG_WRITER, file);
                break;
            case 1:
                if (InputActionKind.chordprogression == actionKind) {
                    //Rename the file to fileName
                    File renamedFile = new File(file.getParent(), fileName);
                    //Check if it succeeded
                    if (!file.renameTo(renamedFile)) {
                        App.logger.error("Can't rename chordProgression file: " + file);
                    } else {
                        file = renamedFile;
                    }
                }
                App.dialogs.openChordProgressionWith(activity, true, null);
                App.dialogs.importStoreItem(activity, StoreGroup.CHORD_PROGRESSION, file);
                break;
            case 0:
                if (InputActionKind.chordpad == actionKind) {
                    //Rename the file to fileName
                    File renamedFile = new File(file.getParent(), fileName);
                    //Check if it succeeded
                    if (!file.renameTo(renamedFile)) {
                        App.logger.error("Can't rename chordPad file: " + file);
                    } else {
                        file = renamedFile;
                    }
                }
                App.dialogs.openChordPad(activity, true);
                App.dialogs.importStoreItem(activity, StoreGroup.CHORD_PAD, file);
                break;
            case 7:
                if (InputActionKind.practice == actionKind) {
                    //Rename the file to fileName
                    File renamedFile = new File(file.getParent(), fileName);
                    //Check if it succeeded
                    if (!file.renameTo(renamedFile)) {
                        App.logger.error("Can't rename practice file: " + file);
                    } else {
                        file = renamedFile;
                    }
                }
                App.dialogs.openPractice(activity, true);
                App.dialogs.importStoreItem(activity, StoreGroup.PRACTICE, file);
                break;
            // Same rename-then-import steps as the other store branches, for lyrics pads.
            case 6:
                if (InputActionKind.lyricspad == actionKind) {
                    //Rename the file to fileName
                    File renamedFile = new File(file.getParent(), fileName);
                    //Check if it succeeded
                    if (!file.renameTo(renamedFile)) {
                        App.logger.error("Can't rename LyricsPad file: " + file);
                    } else {
                        file = renamedFile;
                    }
                }
                App.dialogs.openLyricsPad(activity, true);
                App.dialogs.importStoreItem(activity, StoreGroup.LYRICS_PAD, file);
                break;
        }
    }
}
