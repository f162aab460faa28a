/*
 * One checkbox setting whose int variant picks which stored flag it shows and changes. The
 * variant-only constructor looks up a setting id, a title and a summary string for that variant;
 * the other constructor takes them from the caller. getDefaultChecked reads the current flag from
 * the matching settings model. onToggled, or applySetting for variants 0 to 2, writes the new
 * state back, mostly saving that model at once; unhandled variants fall to ToggleSetting.
 * isEnabled and onSelectionChanged tie the fretboard-quiz options to what that quiz allows.
 */
package unnamed;

import de.bravitro.droid.R;

import de.ralribex.chords.quiz.model.FretboardQuiz;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class QuizOptionItem extends ToggleSetting {
    /**
     * Fixed at construction, so every switch below gives one item the same branch for its whole
     * life.
     */
    public final int variant;

    /**
     * The lookups are static and use only type, since super must run before variant is stored.
     */
    public QuizOptionItem(final BaseActivity activity, final int type) {
        super(activity, settingIdFor(type), titleResFor(type), summaryResFor(type));
        variant = type;
    }

    /**
     * For variants the lookup tables do not list, the caller supplies the id and string resources
     * directly.
     */
    public QuizOptionItem(
        final BaseActivity activity,
        final int id,
        final int title,
        final int summary,
        final int type
    ) {
        super(activity, id, title, summary);
        variant = type;
    }

    /**
     * Only variants 0 to 3, 5 to 11 and 20 to 22 have their own id; any other, such as 4 or 12,
     * gets 50355, the same as variant 0.
     */
    private static int settingIdFor(final int type) {
        switch (type) {
            case 0: return 50355;
            case 1: return 50360;
            case 2: return 50365;
            case 3: return 51330;
            case 5: return 51370;
            case 6: return 51380;
            case 7: return 51387;
            case 8: return 51390;
            case 9: return 51392;
            case 10: return 51393;
            case 11: return 51394;
            case 20: return 50642;
            case 21: return 50650;
            case 22: return 50652;
            default: return 50355;
        }
    }

    /**
     * Keyed like settingIdFor; an unlisted variant, such as 4, gets the jumbo-bar-chords title.
     */
    private static int titleResFor(final int type) {
        switch (type) {
            case 0: return R.string.stringQuizJumboBarChords;
            case 1: return R.string.stringQuizShowMutedChords;
            case 2: return R.string.stringQuizHideNoStrings;
            case 3: return R.string.stringOctaveCup;
            case 5: return R.string.stringNGDActive;
            case 6: return R.string.circle_principle;
            case 7: return R.string.swap_key_major_minor;
            case 8: return R.string.nextKeyClockwise;
            case 9: return R.string.nextKeyCountClockwise;
            case 10: return R.string.nextContrasterClockwise;
            case 11: return R.string.nextRelatedKeyClockwise;
            case 20: return R.string.stringQuizOneCorrectOctave;
            case 21: return R.string.stringQuizHideFretNumbers;
            case 22: return R.string.stringQuizJustWholeNotes;
            default: return R.string.stringQuizJumboBarChords;
        }
    }

    /**
     * Keyed like the other two lookups, with the jumbo-bar-chords description as the fallback.
     */
    private static int summaryResFor(final int type) {
        switch (type) {
            case 0: return R.string.stringQuizJumboBarChordsDescription;
            case 1: return R.string.stringQuizShowMutedChordsDescription;
            case 2: return R.string.stringQuizHideNoStringsDescription;
            case 3: return R.string.stringOctaveCupSummary;
            case 5: return R.string.stringNGDActiveSummary;
            case 6: return R.string.circle_principle_summary;
            case 7: return R.string.swap_key_major_minor_summary;
            // The four next-key directions share one summary: the circle reads none of them.
            case 8:
            case 9:
            case 10:
            case 11: return R.string.nextKeySummary;
            case 20: return R.string.stringQuizOneCorrectOctaveSummary;
            case 21: return R.string.stringQuizHideFretNumbersSummary;
            case 22: return R.string.stringQuizJustWholeNotesSummary;
            default: return R.string.stringQuizJumboBarChordsDescription;
        }
    }

    @Override
    public void onSelectionChanged(final boolean isSelected) {
        // Deselecting the correct-octave option also clears it in the quiz and unchecks the toggle.
        switch (variant) {
            case 20:
                // Selecting variant 20 does nothing here, and every other variant ignores the
                // event.
                if (!isSelected) {
                    getQuiz().setCorrectOctave(false);
                    toggle.setChecked(false);
                }
                break;
        }
    }

    /**
     * Reads the current stored value for each variant; any variant not listed reports the
     * instrument trainer's inverted flag.
     */
    @Override
    public final boolean getDefaultChecked() {
        switch (variant) {
            case 0: return AppContext.getInstrumentSettings().showJumboBarChords;
            case 1: return AppContext.getInstrumentSettings().showMutedChords;
            case 2: return AppContext.getInstrumentSettings().hideNoStrings;
            case 3: return AppModels.getCircleOfFifths().octaveCup;
            case 4: return AppModels.getCircleOfFifths().colorBlackKeys;
            case 5: return AppModels.getCircleOfFifths().ngdActive;
            case 6: return AppModels.getCircleOfFifths().circlePrinciple;
            case 7: return AppModels.getCircleOfFifths().swapKeyMajorMinor;
            case 8: return AppModels.getCircleOfFifths().nextKeyClockwise;
            case 9: return AppModels.getCircleOfFifths().nextKeyCounterClockwise;
            case 10: return AppModels.getCircleOfFifths().nextContrasterClockwise;
            case 11: return AppModels.getCircleOfFifths().nextRelatedKeyClockwise;
            case 12: return AppModels.getCloud().nGdaEnabled;
            // Logging counts as on whenever the logger holds a log file, which onToggled sets for
            // variant 13 when checked.
            case 13: return App.logger.logFile != null;
            case 14: return AppModels.getQuiz().autoCorrect;
            case 15: return AppModels.appStore.editInTab;
            case 16: return AppModels.appStore.editWordWrap;
            case 17: return AppModels.getFretboardExplorer().keyOn;
            // Variants 18 and 19 reach the fretboard quiz directly; 20 to 22 go through getQuiz,
            // which returns that same quiz.
            case 18: return AppModels.getFretboardQuiz().getQuiz().isAnyFingering();
            case 19: return AppModels.getFretboardQuiz().getQuiz().isBassClef();
            case 20: return getQuiz().isCorrectOctave();
            case 21: return getQuiz().isHideFretNumbers();
            case 22: return getQuiz().isJustWholeNotes();
            case 23: return AppModels.appModel.guitarTabLines;
            case 24: return AppModels.appStore.editAutoScroll;
            case 25: return AppModels.appStore.chordTitleGroups;
            case 26: return AppContext.getInstrumentSettings().showFretMarks;
            case 27: return AppContext.getInstrumentSettings().showFingerNumbers;
            case 28: return AppModels.getInstTrans().autoIncrement;
            case 30: return AppModels.getCircleOfFifths().showGrips;
            case 31: return AppModels.getCircleOfFifths().showScaleFretboard;
            case 32: return AppModels.getCircleOfFifths().showPiano;
            case 29:
            default: return AppModels.getInstTrans().autoInvert;
        }
    }

    @Override
    public void onToggled(final boolean isChecked) {
        // Each case sets one field on its model, and most then call save(null), so the change is
        // stored on every toggle. Variants 0 to 2 are not listed and reach super.onToggled;
        // applySetting handles them instead.
        switch (variant) {
            case 3: //stringOctaveCup,
                final CircleOfFifthsSettings settingsCof = AppModels.getCircleOfFifths();
                settingsCof.octaveCup = isChecked;
                settingsCof.save(null);
                break;
            case 4: // stringColorBlackKeys
                final CircleOfFifthsSettings settingsBlack = AppModels.getCircleOfFifths();
                settingsBlack.colorBlackKeys = isChecked;
                settingsBlack.save(null);
                break;
            case 5: //stringNGDActive,
                final CircleOfFifthsSettings settingsNgd = AppModels.getCircleOfFifths();
                settingsNgd.ngdActive = isChecked;
                settingsNgd.save(null);
                break;
            case 6: // circle_principle
                final CircleOfFifthsSettings settingsCircleP = AppModels.getCircleOfFifths();
                settingsCircleP.circlePrinciple = isChecked;
                settingsCircleP.save(null);
                break;
            case 7: // swap_key_major_minor
                final CircleOfFifthsSettings settingsCircleM = AppModels.getCircleOfFifths();
                settingsCircleM.swapKeyMajorMinor = isChecked;
                settingsCircleM.save(null);
                break;
            case 8: // next key c
                final CircleOfFifthsSettings settingsNextKey = AppModels.getCircleOfFifths();
                settingsNextKey.nextKeyClockwise = isChecked;
                settingsNextKey.save(null);
                break;
            case 9: // next key cc
                final CircleOfFifthsSettings settingsNextKeyC = AppModels.getCircleOfFifths();
                settingsNextKeyC.nextKeyCounterClockwise = isChecked;
                settingsNextKeyC.save(null);
                break;
            case 10: // next contraster c
                final CircleOfFifthsSettings settingsNextContrasterC = AppModels.getCircleOfFifths();
                settingsNextContrasterC.nextContrasterClockwise = isChecked;
                settingsNextContrasterC.save(null);
                break;
            case 11: // next key related key c
                final CircleOfFifthsSettings settingsNextRelatedKeyC = AppModels.getCircleOfFifths();
                settingsNextRelatedKeyC.nextRelatedKeyClockwise = isChecked;
                settingsNextRelatedKeyC.save(null);
                break;
            case 12: //nGdaEnabled,
                final SyncSettings settingsSync = AppModels.getCloud();
                settingsSync.nGdaEnabled = isChecked;
                settingsSync.save(null);
                break;
            case 13: // writeLog
                final LogSink logger = App.logger;
                if (isChecked) {
                    // Start a fresh log file and append all further output to it.
                    logger.logFile = new File(FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(), "error"), "log.txt");
                    // Empty text is written into the new file before the writer opens it in append
                    // mode.
                    FileUtils.writeText(logger.logFile, "");
                    try {
                        // Closing the old writer and installing the new one form one step for any
                        // code that also synchronizes on the logger.
                        synchronized (logger) {
                            final java.io.Writer writer = logger.writer;
                            if (writer != null) {
                                writer.close();
                            }
                            logger.writer = new BufferedWriter(new FileWriter(logger.logFile, true));
                        }
                    } catch (IOException e) {
                        // logFile was already assigned above, so after an IOException
                        // getDefaultChecked still reports logging as on.
                        logger.logException(e, "Error creating log writer");
                    }
                } else {
                    // Unchecking leaves all cleanup to closeLogFile.
                    logger.closeLogFile();
                }
                break;
            case 14: // autoCorrect
                final EarTrainingSettings settingsQuiz = AppModels.getQuiz();
                settingsQuiz.autoCorrect = isChecked;
                // This model stores through persist rather than save.
                settingsQuiz.persist(null);
                break;
            case 15: // editInTab
                final EditorSettings settingsStore = AppModels.appStore;
                settingsStore.editInTab = isChecked;
                settingsStore.save(null);
                break;
            case 16: // editWordWrap
                AppModels.appStore.editWordWrap = isChecked;
                break;
            case 17: // showKeyboard - fretboardExplorer
                final SavedChordState settingsFbe = AppModels.getFretboardExplorer();
                settingsFbe.keyOn = isChecked;
                settingsFbe.save(null);
                break;
            case 18: // anyFingeringPermitted
                // Variants 18 to 22 change the quiz through its setters, with no save call here.
                AppModels.getFretboardQuiz().getQuiz().setAnyFingering(isChecked);
                break;
            case 19: // bassClefEnabled
                AppModels.getFretboardQuiz().getQuiz().setBassClef(isChecked);
                break;
            case 20: // oneCorrectOctave
                getQuiz().setCorrectOctave(isChecked);
                break;
            case 21: // hideFretNumbers
                getQuiz().setHideFretNumbers(isChecked);
                break;
            case 22: // justWholeNotes
                getQuiz().setJustWholeNotes(isChecked);
                break;
            case 23: // guitarTabLines
                final SettingsStore settingsModel = AppModels.appModel;
                settingsModel.guitarTabLines = isChecked;
                settingsModel.save(null);
                break;
            case 24: // autoScroll editor
                final EditorSettings settingsAutoScroll = AppModels.appStore;
                settingsAutoScroll.editAutoScroll = isChecked;
                settingsAutoScroll.save(null);
                break;
            case 25: // chord title groups
                final EditorSettings settingsGroups = AppModels.appStore;
                settingsGroups.chordTitleGroups = isChecked;
                settingsGroups.save(null);
                break;
            case 26: // showFretMarks
                final FontBase settingsInst = AppContext.getInstrumentSettings();
                // Variants 26 and 27 save only when the value actually changes, so toggling to the
                // current state writes nothing.
                if (settingsInst.showFretMarks != isChecked) {
                    settingsInst.showFretMarks = isChecked;
                    settingsInst.save(null);
                }
                break;
            case 27: // showFingerNumbers
                final FontBase settingsInstFinger = AppContext.getInstrumentSettings();
                if (settingsInstFinger.showFingerNumbers != isChecked) {
                    settingsInstFinger.showFingerNumbers = isChecked;
                    settingsInstFinger.save(null);
                }
                break;
            case 28: // inverseEnabled
                final InTrainerSettings settingsInTrainer = AppModels.getInstTrans();
                settingsInTrainer.autoIncrement = isChecked;
                settingsInTrainer.save(null);
                break;
            case 29: // inverted
                final InTrainerSettings settingsInTrainerInv = AppModels.getInstTrans();
                settingsInTrainerInv.autoInvert = isChecked;
                settingsInTrainerInv.save(null);
                break;
            // the circle of fifths' panels: its screen shows each while its flag is set
            case 30:
                AppModels.getCircleOfFifths().showGrips = isChecked;
                AppModels.getCircleOfFifths().save(null);
                break;
            case 31:
                AppModels.getCircleOfFifths().showScaleFretboard = isChecked;
                AppModels.getCircleOfFifths().save(null);
                break;
            case 32:
                AppModels.getCircleOfFifths().showPiano = isChecked;
                AppModels.getCircleOfFifths().save(null);
                break;
            default:
                // Unlisted variants, including 0 to 2, leave toggling to ToggleSetting.
                super.onToggled(isChecked);
        }
    }

    /**
     * Every variant resolves to the quiz held by the fretboard-quiz model; the cases differ only
     * in their labels.
     */
    public FretboardQuiz getQuiz() {
        switch (variant) {
            case 20: // oneCorrectOctave
                return AppModels.getFretboardQuiz().getQuiz();
            case 21: // hideFretNumbers
                return AppModels.getFretboardQuiz().getQuiz();
            default:
                return AppModels.getFretboardQuiz().getQuiz();
        }
    }

    @Override
    public void applySetting() {
        // Variants 0 to 2 read the toggle through isChecked and act only when the value differs
        // from the stored one.
        switch (variant) {
            case 0: // showJumboBarChords
                final FontBase settingsJumbo = AppContext.getInstrumentSettings();
                final boolean newJumbo = isChecked();
                if (settingsJumbo.showJumboBarChords != newJumbo) {
                    settingsJumbo.showJumboBarChords = newJumbo;
                    if (newJumbo) {
                        // Turning jumbo bar chords on also turns showBarChords on; turning it off
                        // leaves showBarChords unchanged.
                        settingsJumbo.showBarChords = true;
                    }
                    // Sets layout to null and calls fireChanged; unlike onToggled, these three
                    // cases call no save(null).
                    settingsJumbo.layout = null;
                    settingsJumbo.fireChanged();
                }
                break;
            case 1: // showMutedChords
                final FontBase settingsMuted = AppContext.getInstrumentSettings();
                final boolean newMuted = isChecked();
                if (settingsMuted.showMutedChords != newMuted) {
                    settingsMuted.showMutedChords = newMuted;
                    settingsMuted.layout = null;
                    settingsMuted.fireChanged();
                }
                break;
            case 2: // hideNoStrings
                final FontBase settingsHide = AppContext.getInstrumentSettings();
                final boolean newHide = isChecked();
                if (settingsHide.hideNoStrings != newHide) {
                    settingsHide.hideNoStrings = newHide;
                    settingsHide.layout = null;
                    settingsHide.fireChanged();
                }
                break;
            default:
                super.applySetting();
        }
    }

    @Override
    public boolean isEnabled() {
        // Variants 18 and 20 to 22 are enabled only as far as the fretboard quiz allows each
        // option; 19 and all other variants use ToggleSetting's rule.
        switch (variant) {
            case 18: // anyFingeringPermitted
                return AppModels.getFretboardQuiz().getQuiz().isAnyFingeringAllowed();
            case 20: // oneCorrectOctave
                return getQuiz().isCorrectOctaveAllowed();
            case 21: // hideFretNumbers
                return getQuiz().isHideFretNumbersAllowed();
            case 22: // justWholeNotes
                return getQuiz().isJustWholeNotesAllowed();
            default:
                return super.isEnabled();
        }
    }
}
