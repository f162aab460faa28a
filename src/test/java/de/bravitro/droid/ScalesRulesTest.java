package de.bravitro.droid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import de.bravitro.droid.cof.CircleOfFifthActivity;
import de.bravitro.droid.cof.CircleOfFifthView;
import de.bravitro.droid.quiz.old.EarTrainingActivity;
import de.bravitro.droid.quiz.old.QuizView;
import android.view.MotionEvent;
import de.bravitro.droid.transpose.TransposeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppModels;
import unnamed.ChordInstance;
import unnamed.ItemInfo;
import unnamed.AnsweredPosition;
import unnamed.FretboardQuizController;
import unnamed.QuizRun;
import de.bravitro.droid.quiz.fret.FretboardQuizActivity;
import unnamed.NoteNotation;
import unnamed.QuizSet;
import unnamed.PracticeFragment;
import de.bravitro.droid.practice.PracticeActivity;
import de.ralribex.chords.practice.model.PracticeDirection;
import unnamed.AppContext;
import unnamed.ChordVoicing;
import unnamed.Grip;
import unnamed.LessonCatalog;
import unnamed.PatternType;
import unnamed.PickingPattern;
import unnamed.TabItemBase;
import unnamed.TabItemNote;
import unnamed.TabMarkerItem;
import unnamed.TabStaffBuilder;
import unnamed.Scale;
import unnamed.ScaleMenuBuilder;
import unnamed.Tuning;

/** The music rules the scales part's screens rest on, through the screens' own code. */
@RunWith(RobolectricTestRunner.class)
public class ScalesRulesTest {

    /** The settings outlive a test: leave the scale, the rulers and the quizzes as the app starts them. */
    @After
    public void resetSettings() {
        if (AppModels.appModel != null) {
            AppModels.getScale().setCurrentScale(new Scale(0, ItemInfo.findScale("major")));
            AppModels.getTranspose().topOffset = 0;
            AppModels.getTranspose().bottomOffset = 0;
            AppModels.getTranspose().save(null);
        }
        // The quizzes' answer counts: read again from the next test's (empty) settings.
        AppModels.quizSettings = null;
    }

    @Test
    public void aScaleSpellsItsStepsFromTheRootOneLetterADegree() {
        Jobs.dashboard();
        // The type's steps name its degrees against the major scale.
        assertArrayEquals(new String[] {"1", "2", "3b", "4", "5", "6b", "7b", "8"}, ItemInfo.findScale("minor").noteNames());
        assertArrayEquals(new String[] {"1", "2", "3", "4#", "5", "6", "7", "8"}, ItemInfo.findScale("lydian").noteNames());
        // The scale board's title: the scale's name and its notes from the root.
        assertEquals("Scale: D Major  -  D E F# G A B C# D", titleOf(2, "major"));
        assertEquals("Scale: F Major  -  F G A Bb C D E F", titleOf(5, "major"));
        assertEquals("Scale: C# Minor  -  C# D# E F# G# A B C#", titleOf(1, "minor"));
    }

    private static String titleOf(int root, String type) {
        AppModels.getScale().setCurrentScale(new Scale(root, ItemInfo.findScale(type)));
        return ScaleMenuBuilder.buildTitle();
    }

    @Test
    public void theCircleOfFifthsGivesTheKeysChordsFromItsNeighbours() throws Exception {
        CircleOfFifthView circle = ((CircleOfFifthActivity) Jobs.open(2131296777)).controller.circleView;
        // The key, the minors beside its relative minor, its neighbours a fifth down and up, its
        // relative minor and the diminished chord on its leading tone.
        assertEquals("C Dm Em F G Am Bdim", chordsOf(circle, 0));
        assertEquals("F Gm Am Bb C Dm Edim", chordsOf(circle, 5));
        assertEquals("D Em F#m G A Bm C#dim", chordsOf(circle, 2));
        // Every chord has a grip on the guitar, the diminished ones too.
        assertEquals("G Am Bm C D Em F#dim", chordsOf(circle, 7));
        assertEquals("E F#m G#m A B C#m D#dim", chordsOf(circle, 4));
    }

    private static String chordsOf(CircleOfFifthView circle, int root) {
        circle.setScale(new Scale(root, ItemInfo.findScale("major")));
        List<String> names = new ArrayList<>();
        for (ChordInstance chord : circle.getChordInstances()) {
            names.add(chord.getName());
        }
        return String.join(" ", names);
    }

    @Test
    public void noteNamesSpellTheBlackKeysAsTheSettingsChoose() {
        Jobs.dashboard();
        // A new user's spelling, as the settings store it: Db Eb F# Ab Bb.
        assertEquals("Db Eb F# Ab Bb", blackKeyNames());
        // The spelling chosen in the settings is the one the screens name notes with.
        AppModels.appModel.setTuningNames("C#;D#;Gb;G#;A#");
        assertEquals("C# D# Gb G# A#", blackKeyNames());
        AppModels.appModel.setTuningNames("Db;Eb;F#;Ab;Bb");
    }

    private static String blackKeyNames() {
        List<String> names = new ArrayList<>();
        for (int tone : new int[] {1, 3, 6, 8, 10}) {
            names.add(NoteNotation.getNoteName(tone));
        }
        return String.join(" ", names);
    }

    @Test
    public void theTransposerShiftsTheKeysChordsRoundTheOctave() throws Exception {
        TransposeView rulers = (TransposeView) Jobs.open(2131298645).findViewById(R.id.transposeView);
        // Eb major above (its leading tone wraps past the octave), Bb major below (a shift down).
        AppModels.getTranspose().topOffset = 3;
        AppModels.getTranspose().bottomOffset = -2;
        rulers.refresh();
        List<String> texts = new ArrayList<>();
        rulers.draw(new Canvas(Bitmap.createBitmap(rulers.getWidth(), rulers.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        // Between the rulers: the degrees of the key, and the shift from the upper to the lower key (a fifth).
        assertTrue(texts.containsAll(Arrays.asList("I", "IV", "VII", "7")));
        assertArrayEquals(new String[] {"Eb", null, "Fm", null, "Gm", "Ab", null, "Bb", null, "Cm", null, "D°"}, rulers.topLabels);
        assertArrayEquals(new String[] {"Bb", null, "Cm", null, "Dm", "Eb", null, "F", null, "Gm", null, "A°"}, rulers.bottomLabels);
    }

    @Test
    public void theEarTrainingCountsRightAnswersAndAsksAnotherNoteNext() throws Exception {
        QuizView board = ((EarTrainingActivity) Jobs.open(2131297059)).quizView;
        QuizSet quiz = board.quiz;
        tap(board, board.board.centerPoint);
        int asked = quiz.current;
        assertEquals(QuizSet.STATE_ASKED, quiz.state);
        // The note asked is picked: one right of one, and its place shows right.
        tap(board, board.board.points[asked]);
        assertEquals(1, quiz.getTotalCorrectAnswers());
        assertEquals(1, quiz.getTotalAnswers());
        assertEquals(QuizSet.PLACE_RIGHT, quiz.getState(asked));
        // The next question asks another note; a wrong pick counts and shows beside the missed one.
        tap(board, board.board.centerPoint);
        assertTrue(quiz.current != asked);
        int wrong = (quiz.current + 1) % 12;
        tap(board, board.board.points[wrong]);
        assertEquals(1, quiz.getTotalCorrectAnswers());
        assertEquals(2, quiz.getTotalAnswers());
        assertEquals(QuizSet.PLACE_WRONG, quiz.getState(wrong));
        assertEquals(QuizSet.PLACE_RIGHT_NOT_CHOSEN, quiz.getState(quiz.current));
    }

    @Test
    public void aFretboardQuizCountsAFretOfAnotherNoteWrong() throws Exception {
        FretboardQuizActivity screen = (FretboardQuizActivity) Jobs.open(2131297228);
        assertTrue(screen.findViewById(2131298371).performClick());
        QuizRun run = screen.quizController.quizState;
        FretboardQuizController frets = (FretboardQuizController) screen.quizController.countdownTask;
        AnsweredPosition right = (AnsweredPosition) frets.noteAnswers.get(0);
        // The fret beside a right one sounds another note: one answer, none right, the run says so.
        frets.fretboardPlug.handleStringTouch(right.string, right.fret == 0 ? 1 : right.fret - 1);
        assertEquals(1, run.quizLog.getAnswers());
        assertEquals(0, run.quizLog.getAnswersCorrect());
        assertTrue(run.stateView.feedback.startsWith("Wrong: "));
        assertTrue(run.stateView.feedback.contains("(" + run.currentQuestion.answer + ")"));
    }

    @Test
    public void aFretboardScaleQuizOffCIsDoneWithOneFretOfEachNote() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        de.ralribex.chords.quiz.model.Quiz quiz = AppModels.getFretboardQuiz().getQuiz();
        String[] scales = quiz.getScalesPossible();
        try {
            quiz.setType(de.ralribex.chords.quiz.model.QuizType.FretboardLocateScale);
            quiz.setScalesPossible(new String[] {"D major"});
            FretboardQuizActivity screen = (FretboardQuizActivity) Jobs.openFrom(dashboard, 2131297228);
            assertTrue(screen.findViewById(2131298371).performClick());
            QuizRun run = screen.quizController.quizState;
            FretboardQuizController frets = (FretboardQuizController) screen.quizController.countdownTask;
            // One fret of each of D major's seven notes answers it (C and F, not in it, were still asked for).
            java.util.Set<Integer> tapped = new java.util.HashSet<>();
            for (Object o : new ArrayList<>(frets.noteAnswers)) {
                AnsweredPosition at = (AnsweredPosition) o;
                if (tapped.size() < 7 && tapped.add(frets.fretboardPlug.getTuning().getPitch(at.string, at.fret) % 12)) {
                    frets.fretboardPlug.handleStringTouch(at.string, at.fret);
                }
            }
            assertEquals(7, tapped.size());
            assertEquals(1, run.quizLog.getAnswersCorrect());
        } finally {
            quiz.setType(de.ralribex.chords.quiz.model.QuizType.FretboardLocateNote);
            quiz.setScalesPossible(scales);
        }
    }

    private static void tap(QuizView board, android.graphics.Point at) {
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
    }

    @Test
    public void aPickingPatternsStepsFillItsBar() {
        // A 4/4 pattern of a half-note bass and eighths: eight eighth steps, half a beat apart.
        assertEquals("8 x EighthNote: 0.0 0.5 1.0 1.5 2.0 2.5 3.0 3.5", stepsOf(PatternType.PP44_401_r));
        // A 3/4 pattern of a dotted-half bass and eighths: six eighth steps.
        assertEquals("6 x EighthNote: 0.0 0.5 1.0 1.5 2.0 2.5", stepsOf(PatternType.PP34_319));
    }

    /** The bar's steps as the tab staff of the pattern over a C grip marks them, and where its notes stand. */
    private static String stepsOf(PatternType type) {
        PickingPattern pattern = LessonCatalog.getPickingPatterns().findPattern(type);
        Tuning guitar = AppContext.getInstance().getTuning();
        Grip c = new Grip(new ChordVoicing("C"), new int[] {-1, 3, 2, 0, 1, 0});
        StringBuilder steps = new StringBuilder();
        for (TabItemBase item : TabStaffBuilder.createPatternStaff(pattern, guitar, Arrays.asList(c), false).items) {
            if (item instanceof TabMarkerItem) {
                steps.append(((TabMarkerItem) item).count).append(" x ").append(((TabMarkerItem) item).noteValue).append(':');
            } else if (item instanceof TabItemNote) {
                steps.append(' ').append(((TabItemNote) item).xUnits);
            }
        }
        return steps.toString();
    }

    @Test
    public void thePracticesDirectionButtonCyclesItsDirectionsAndTheModeButtonShowsThem() throws Exception {
        PracticeActivity screen = (PracticeActivity) Jobs.open(2131297870);
        PracticeFragment practice = screen.controller;
        // The practice set (empty for a new user) is taken up as the screen shows: forward first.
        List<PracticeDirection> directions = new ArrayList<>();
        directions.add(practice.practiceModel.getPracticeDirection());
        for (int tap = 0; tap < 3; tap++) {
            Jobs.tap(screen, 2131297067);
            directions.add(practice.practiceModel.getPracticeDirection());
        }
        assertEquals(Arrays.asList(PracticeDirection.Forward, PracticeDirection.ForwardBackward,
                PracticeDirection.Backward, PracticeDirection.Forward), directions);
        // The mode button shows the direction controls and hides them again.
        Jobs.tap(screen, 2131298371);
        assertTrue(practice.directionEnabled);
        Jobs.tap(screen, 2131298371);
        assertFalse(practice.directionEnabled);
    }

    /** A pattern in another tuning is not merged into a tab exercise: the merge says the tunings differ and adds nothing. */
    @Test
    public void aTabExerciseTakesNoPatternOfAnotherTuning() {
        Jobs.dashboard();
        unnamed.MultiNotePracticeModel pattern = unnamed.PracticeModelFactory.fromFretboardPattern(
                (unnamed.FingeringTable) AppModels.getScale().getPatternSelection().getSelectedItem(), null);
        unnamed.PracticeTabModel exercise = (unnamed.PracticeTabModel) unnamed.PracticeModelFactory.create(
                de.ralribex.chords.practice.model.PracticeModelType.TabModel);
        exercise.setTabModel(TabStaffBuilder.createSourceStaff(pattern));
        int items = exercise.tabModel.items.size();
        // The same pattern with one string tuned a tone down.
        Tuning tuning = pattern.tuning;
        int[] strings = tuning.strings.clone();
        strings[0] -= 2;
        pattern.tuning = new Tuning(tuning.name, tuning.label, strings, tuning.baseFrets, tuning.capo);
        assertEquals(de.ralribex.chords.model.MergeResult.DifferentTunings, exercise.mergeWith(pattern));
        assertEquals(items, exercise.tabModel.items.size());
    }

    /** A tab exercise with a rest reads back from its stored form with the rest and its length. */
    @Test
    public void aTabExerciseKeepsItsRestThroughItsStoredForm() {
        Jobs.dashboard();
        unnamed.PracticeTabModel exercise = (unnamed.PracticeTabModel) unnamed.PracticeModelFactory.create(
                de.ralribex.chords.practice.model.PracticeModelType.TabModel);
        exercise.setTabModel(TabStaffBuilder.createLinedStaff(AppContext.getInstance().getTuning()));
        exercise.tabModel.items.add(new unnamed.TabItemRest(unnamed.NoteValue.EighthNote));
        unnamed.PracticeTabModel stored = (unnamed.PracticeTabModel) unnamed.PracticeModelFactory.create(
                de.ralribex.chords.practice.model.PracticeModelType.TabModel);
        stored.setMultiNotesFromString(exercise.getSerializedNotes());
        assertEquals(exercise.tabModel.items, stored.tabModel.items);
    }
}
