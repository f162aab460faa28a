package de.bravitro.droid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.bravitro.droid.pattern.PatternActivity;
import de.bravitro.droid.pattern.PickingPatternsActivity;
import de.bravitro.droid.practice.PracticeActivity;
import de.bravitro.droid.practice.edit.PatternEditorActivity;
import de.bravitro.droid.quiz.ear.EarQuizActivity;
import de.bravitro.droid.youtube.YouTubeActivity;
import de.bravitro.droid.quiz.fret.FretboardQuizActivity;
import de.bravitro.droid.quiz.old.EarTrainingActivity;
import de.bravitro.droid.quiz.old.EarTrainingModeActivity;
import de.bravitro.droid.quiz.old.EarTrainingNewListActivity;
import de.bravitro.droid.quiz.old.EarTrainingStatisticActivity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;
import de.bravitro.droid.fret.FretboardView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import de.ralribex.droid.widget.ManagedSpinner;
import de.ralribex.chords.quiz.model.QuizCategory;
import de.ralribex.chords.quiz.model.QuizDurationUnit;
import de.ralribex.chords.quiz.model.QuizType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.App;
import unnamed.AppContext;
import unnamed.AppModels;
import unnamed.ChordCollection;
import unnamed.CollectionUtil;
import unnamed.FingeringTable;
import unnamed.FretboardPracticeView;
import unnamed.ListPickerDialog;
import unnamed.MultiNotePracticeModel;
import unnamed.PracticeFragment;
import unnamed.PracticeModelFactory;
import unnamed.ProgressionModelStorage;
import unnamed.StoreItem;
import unnamed.StoreItemFactory;
import unnamed.AnsweredPosition;
import unnamed.FretboardQuizController;
import unnamed.FretboardQuizPainter;
import unnamed.QuestionInterval;
import unnamed.QuizRun;
import unnamed.ProFeature;
import unnamed.ProductInfo;
import unnamed.PurchaseState;
import unnamed.SongListController;
import unnamed.ShopPageDialog;
import unnamed.StatisticView;

/** The scales part's patterns, practice and quizzes, opened as a user without purchases reaches them. */
@RunWith(RobolectricTestRunner.class)
public class ScalesPracticeJobsTest {

    @Test
    public void patternToolOnceBoughtStartsWithNoGripsAndOpensItsLibrary() throws Exception {
        ProductInfo pro = ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            App.playerService.registerProductState(pro.productId, PurchaseState.Purchased);
            // A new user's pattern: no grips yet, on the current tuning.
            PatternActivity screen = (PatternActivity) Jobs.openFrom(dashboard, 2131297811);
            assertTrue(((ChordCollection) screen.gripListView.getGripList()).grips.isEmpty());
            assertEquals(AppContext.getInstance().getTuning(), screen.getTuning());
            // Below the grip list, the picking pattern, its tab and the play view each get room.
            for (int id : new int[] {R.id.pickingPattern, R.id.tabView, R.id.playStaff}) {
                assertTrue(screen.findViewById(id).getHeight() > 0);
            }
            // C and G7 chosen (coming back from the chooser resumes the screen): the tab writes
            // their frets in a colour that shows; Clear empties the tab at once.
            screen.gripListView.onChordChosen(0, unnamed.Checks.createInstance(new unnamed.ChordDef("C")));
            screen.gripListView.onChordChosen(1, unnamed.Checks.createInstance(new unnamed.ChordDef("G7")));
            Jobs.last.pause().resume();
            List<Integer> colours = new ArrayList<>();
            screen.tabView.draw(new Canvas(Bitmap.createBitmap(screen.tabView.getWidth(), screen.tabView.getHeight(), Bitmap.Config.ARGB_8888)) {
                @Override
                public void drawText(String text, float x, float y, Paint paint) {
                    if (text.matches("\\d+")) colours.add(android.graphics.Color.alpha(paint.getColor()));
                }
            });
            assertTrue(!colours.isEmpty() && !colours.contains(0));
            assertEquals(255, android.graphics.Color.alpha(screen.tabView.backgroundColor)); // boxes behind the numbers hide the lines
            Jobs.tap(screen, R.id.clearButton);
            assertFalse(screen.hasTabNotes());
            // The library button opens the picking patterns.
            assertEquals(PickingPatternsActivity.class, Jobs.openFrom(screen, R.id.pickingPatternLibrary).getClass());
        } finally {
            App.playerService.registerProductState(pro.productId, PurchaseState.Blocked); // the next test's user has not bought it
            pro.tier = null;
        }
    }

    @Test
    public void pickingPatternsLinkShowsTheUpgradeWithoutPurchase() throws Exception {
        // A song's picking-pattern link: without the PATTERN feature the same upgrade info shows.
        BraviTroDroid dashboard = Jobs.dashboard();
        assertTrue(App.dialogs.handleUrl(dashboard, "scppt:Travis"));
        ShadowLooper.idleMainLooper();
        assertUpgradeInfo((YouTubeActivity) Jobs.next(dashboard));
    }

    @Test
    public void pickingPatternsLinkListsThePatternsOnceBoughtAndKeepsTheFilter() throws Exception {
        // With PATTERN bought the link opens the list; a bar-type filter picked holds after leaving and coming back.
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // re-selecting the shown item picks nothing, as on a device
        ProductInfo pro = ProductInfo.findByProductId("bravitro_plus_abo_1_0_0");
        try {
            BraviTroDroid dashboard = Jobs.dashboard();
            App.playerService.registerProductState(pro.productId, PurchaseState.Purchased);
            assertTrue(App.dialogs.handleUrl(dashboard, "scppt:Travis"));
            ShadowLooper.idleMainLooper();
            SongListController patterns = ((PickingPatternsActivity) Jobs.next(dashboard)).pickingPatternAdapter;
            ListView list = (ListView) patterns.dataSet;
            int all = list.getCount();
            assertTrue(all > 0 && list.getChildCount() > 0);
            ((ManagedSpinner) patterns.filterSpinnerA).getSpinnerModel().select(1);
            int filtered = list.getCount();
            assertTrue(filtered > 0 && filtered < all);
            Jobs.last.pause().resume();
            assertEquals(filtered, list.getCount());
        } finally {
            App.playerService.registerProductState(pro.productId, PurchaseState.Blocked); // the next test's user has not bought it
            pro.tier = null;
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    private static void assertUpgradeInfo(YouTubeActivity screen) {
        assertEquals(screen.getString(2131822220), screen.title);
        assertTrue(screen.htmlTextView.getText().toString().startsWith(screen.getString(2131822888)));
        assertEquals("i78ELlVbtto", screen.youTubeVideoId);
    }

    @Test
    public void practicePlaysThePickedSetPausesAndStartsOver() throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        // A stored practice set: the current scale's first pattern, written as the practice store writes it.
        MultiNotePracticeModel set = PracticeModelFactory.fromFretboardPattern(
                (FingeringTable) AppModels.getScale().getPatternSelection().getSelectedItem(), null);
        set.name = "C major";
        StoreItem item = StoreItemFactory.create(set.name, 1050L);
        new ProgressionModelStorage().writeModel(item, set);
        App.favoriteStore.storeHelper.saveItem(item);
        PracticeActivity screen = (PracticeActivity) Jobs.openFrom(dashboard, 2131297870);
        PracticeFragment practice = screen.controller;
        assertTrue(practice.fretboardView.getHeight() > 0);
        // The select-practice button lists the stored sets; picking one takes it up.
        assertTrue(screen.findViewById(2131296353).performClick());
        ((ListPickerDialog) ShadowDialog.getLatestDialog()).listView2.performItemClick(null, 0, 0);
        assertEquals(set.multiNotes.size(), practice.practiceModel.multiNotes.size());
        // Play: the fretboard marks beat after beat (one each 600 ms at 100 bpm), the screen kept on.
        FretboardPracticeView board = (FretboardPracticeView) practice.practiceModelController.fretboardListener;
        // The beat marks animate; Robolectric runs animation frames at once unless given a frame time.
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        assertTrue(practice.playButton.performClick());
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertEquals(1, board.currentBeat);
        assertTrue(screen.tracker.active);
        assertEquals(screen.getString(de.bravitro.droid.R.string.pause), practice.playButton.getText());
        // Play again pauses: no beat marked, none follows, the screen may turn off.
        practice.playButton.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(-1, board.currentBeat);
        assertFalse(screen.tracker.active);
        // And once more starts over from the first beat.
        practice.playButton.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(0, board.currentBeat);
        // The bar's mode button shows the direction controls and the tempo, whose + plays faster; tapped again, play.
        android.view.View mode = screen.findViewById(2131298371);
        de.bravitro.droid.timing.TimingCC tempo = (de.bravitro.droid.timing.TimingCC) screen.findViewById(2131298582);
        android.view.View faster = tempo.seekBar.increaseButton;
        assertTrue(mode.isShown() && mode.performClick());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // −, + and Tap read their words; Tap, tapped fast, sets the fastest tempo (300 bpm), and − plays slower.
        android.widget.Button slower = (android.widget.Button) tempo.seekBar.decreaseButton;
        assertEquals("− + Tap", slower.getText() + " " + ((android.widget.Button) faster).getText() + " " + tempo.actionButton.getText());
        for (int i = 0; i < 3; i++) {
            assertTrue(tempo.actionButton.performClick());
        }
        assertEquals(300, practice.practiceModel.timingModel.getBpm());
        assertTrue(slower.performClick() && slower.performClick());
        assertEquals(298, practice.practiceModel.timingModel.getBpm());
        // The count-in toggle reads its word, shown, and turns count-in on and off again; its icon, tinted when on, shows which.
        android.widget.ImageView icon = tempo.button.iconView;
        assertTrue(StorageJobsTest.shows(tempo, "Count in") && tempo.button.performClick());
        android.graphics.drawable.Drawable on = icon.getDrawable();
        assertEquals(1, tempo.getTimingModel().getCountIn());
        assertTrue(tempo.button.performClick() && tempo.getTimingModel().getCountIn() == 0);
        assertTrue(icon.isShown() && icon.getWidth() > 0 && on != null && icon.getDrawable() != on);
        int bpm = practice.practiceModel.timingModel.getBpm();
        assertTrue(tempo.secondToggle.getGlobalVisibleRect(new android.graphics.Rect())); // the ST toggles have room too
        assertTrue(faster.isShown() && faster.getGlobalVisibleRect(new android.graphics.Rect()) && faster.performClick());
        assertEquals(bpm + 1, practice.practiceModel.timingModel.getBpm());
        assertTrue(mode.performClick() && practice.playButton.isShown() && !faster.isShown());
        // File > Save: Back leaves without asking (it asked "Unsaved changes"); reopened with the faster tempo, a
        // faster one yet makes Back ask.
        String name = "Run " + System.nanoTime();
        try {
            screen.findViewById(2131298437).performClick(); // File
            ShadowLooper.idleMainLooper();
            Jobs.pick(R.id.twin); // Save
            unnamed.InputDialog ask = (unnamed.InputDialog) ShadowDialog.getLatestDialog();
            ask.textInput.setText(name);
            ask.positiveButton.performClick();
            screen.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(screen.isFinishing());
            screen = (PracticeActivity) Jobs.openFrom(dashboard, 2131297870);
            assertEquals(bpm + 1, screen.controller.practiceModel.timingModel.getBpm());
            screen.findViewById(2131298371).performClick();
            ((de.bravitro.droid.timing.TimingCC) screen.findViewById(2131298582)).seekBar.increaseButton.performClick();
            screen.getOnBackPressedDispatcher().onBackPressed();
            assertFalse(screen.isFinishing());
            assertTrue(ShadowDialog.getLatestDialog() instanceof unnamed.DialogFragmentBase);
        } finally {
            App.favoriteStore.storeHelper.delete(unnamed.StoreGroup.PRACTICE, name);
            AppModels.storeRegistry.storeItems.remove(unnamed.StoreGroup.PRACTICE);
            AppModels.getPractice().setStoreItemName(null);
        }
    }

    @Test
    public void patternEditorFromPracticeShowsTheShopWithoutPurchase() throws Exception {
        // The practice screen's pattern editor item: without PATTERN_EDITOR the shop shows instead.
        PracticeActivity practice = (PracticeActivity) Jobs.open(2131297870);
        Jobs.tap(practice, 2131297812);
        assertEquals(ProFeature.PATTERN_EDITOR, Jobs.shownShop().feature); // also while the purchase state still loads
        // The dashboard's item opens the editor itself, with nothing handed on: it edits in the settings' tuning.
        PatternEditorActivity editor = (PatternEditorActivity) Jobs.open(2131297812);
        assertEquals(6, editor.tuning.strings.length);
        // A tap on a fret marks that cell of the pattern; a second tap clears it.
        FretboardView board = editor.fretboardView;
        int x = board.mirrorX(board.originX + (2 - board.firstFret) * board.fretSpacing + board.fretSpacing / 2);
        MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, board.getStringY(0), 0);
        board.dispatchTouchEvent(tap);
        assertTrue(editor.fretboardPlug.fingeringTable.getValueAt(0, 2) >= 0);
        board.dispatchTouchEvent(tap);
        assertTrue(editor.fretboardPlug.fingeringTable.getValueAt(0, 2) < 0);
        Jobs.tap(editor, 2131296583); // the shown key opens the tone circle
        assertTrue(ShadowDialog.getLatestDialog().findViewById(2131298608) instanceof de.bravitro.droid.note.ToneCircleView);
    }

    @Test
    public void earQuizAsksItsFirstQuestion() throws Exception {
        EarQuizActivity screen = (EarQuizActivity) Jobs.open(2131297050);
        // The default ear quiz asks for an interval and takes the answer on the fretboard.
        assertEquals("Interval ?", screen.quizController.htmlView.getText().toString());
        assertTrue(screen.quizController.fretboardView.getHeight() > 0);
        // Start asks an interval (frets 0-4 of the guitar span it); the open low string and the note that
        // interval above it answer it: counted, praised and the interval shown.
        QuizRun run = start(screen);
        int semitones = ((QuestionInterval) run.currentQuestion).semitones;
        FretboardQuizPainter board = ((FretboardQuizController) screen.quizController.countdownTask).fretboardPlug;
        int low = board.getTuning().getPitch(0, 0);
        board.handleStringTouch(0, 0);
        search:
        for (int string = 0; string < 6; string++) {
            for (int fret = 0; fret <= 4; fret++) {
                if (board.getTuning().getPitch(string, fret) == low + semitones) {
                    board.handleStringTouch(string, fret);
                    break search;
                }
            }
        }
        assertAnsweredRight(screen, run);
    }

    private static QuizRun start(unnamed.AbstractQuizActivity screen) {
        // the bar's start control (the quiz menu's item opens the menu)
        assertTrue(screen.findViewById(2131298371).performClick());
        QuizRun run = screen.quizController.quizState;
        assertTrue(run.isActive() && run.currentQuestion != null);
        return run;
    }

    private static void assertAnsweredRight(unnamed.AbstractQuizActivity screen, QuizRun run) {
        assertEquals(1, run.quizLog.getAnswersCorrect());
        assertEquals("Right: " + run.currentQuestion.answer, run.stateView.feedback);
        assertEquals(run.currentQuestion.answer, screen.quizController.htmlView.getText().toString());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land") // a board large enough to carry labels
    public void fretboardQuizShowsItsFretboard() throws Exception {
        FretboardQuizActivity screen = (FretboardQuizActivity) Jobs.open(2131297228);
        // The quiz's fretboard fills the screen below the quiz state, in the current instrument's tuning;
        // the locate quiz names what to find as text above it.
        assertTrue(screen.quizController.fretboardView.getHeight() > 0);
        assertEquals(6, screen.quizController.fretboardView.tuning.strings.length);
        assertEquals("Note ?", screen.quizController.htmlView.getText().toString());
        // Start names a note to find (any of the twelve); a fret of it answers it.
        QuizRun run = start(screen);
        assertEquals(run.currentQuestion.answer, screen.quizController.htmlView.getText().toString());
        // The board gives no note away: the only names it draws are its six strings' (no note at each fret).
        List<String> texts = new ArrayList<>();
        FretboardView board = screen.quizController.fretboardView;
        board.draw(new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (!text.matches("\\d+")) texts.add(text);
            }
        });
        assertEquals(6, texts.size());
        FretboardQuizController frets = (FretboardQuizController) screen.quizController.countdownTask;
        AnsweredPosition at = (AnsweredPosition) frets.noteAnswers.get(0);
        frets.fretboardPlug.handleStringTouch(at.string, at.fret);
        assertAnsweredRight(screen, run);
        // A new quiz has intervals, chords, scales and a scale to ask from: each type's Start asks (they refused, the
        // scale degree threw on opening, the identify types had no fretboard to show the question on), a scale is asked
        // on its own root, the degrees numbered from I.
        try {
            for (QuizType type : QuizType.getAll(QuizCategory.Fretboard)) {
                AppModels.getFretboardQuiz().getQuiz().setType(type);
                unnamed.QuizQuestion asked = start(screen = (FretboardQuizActivity) Jobs.open(2131297228)).currentQuestion;
                if (asked instanceof unnamed.QuestionScale) assertEquals(asked.answer, unnamed.TextFormatter.formatScale(((unnamed.QuestionScale) asked).scale));
            }
            assertEquals("I", screen.quizController.answerOptions.titles[0]);
        } finally {
            AppModels.getFretboardQuiz().getQuiz().setType(QuizType.FretboardLocateNote);
        }
    }

    @Test
    public void fretboardQuizRunsForItsQuestionsOrItsMinutes() throws Exception {
        // A run of 3 questions asks three whatever time passes (it ended after 3 s); a run of 1 minute ends after a minute.
        try {
            FretboardQuizActivity screen = openQuizFor(3, QuizDurationUnit.Questions);
            QuizRun run = start(screen);
            ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
            FretboardQuizController frets = (FretboardQuizController) screen.quizController.countdownTask;
            for (int asked = 1; asked <= 3; asked++) {
                assertTrue(run.isActive());
                assertEquals(asked, run.quizLog.getQuestions());
                assertEquals("" + (4 - asked), run.stateView.duration);
                AnsweredPosition at = (AnsweredPosition) frets.noteAnswers.get(0);
                frets.fretboardPlug.handleStringTouch(at.string, at.fret);
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            }
            assertFalse(run.isActive());
            assertEquals(3, CollectionUtil.last(screen.quiz.getQuizLogs()).getAnswersCorrect());

            run = start(openQuizFor(1, QuizDurationUnit.Minutes));
            ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
            assertTrue(run.isActive());
            assertEquals("0:01", run.stateView.duration);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertFalse(run.isActive());
        } finally {
            AppModels.getFretboardQuiz().getQuiz().setDuration(de.ralribex.chords.quiz.model.Quiz.DEFAULT_DURATION);
            AppModels.getFretboardQuiz().getQuiz().setDurationUnit(QuizDurationUnit.Questions);
        }
    }

    /** The fretboard quiz opened from the dashboard with its duration set to the given number of the unit. */
    private static FretboardQuizActivity openQuizFor(int duration, QuizDurationUnit unit) throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        AppModels.getFretboardQuiz().getQuiz().setDuration(duration);
        AppModels.getFretboardQuiz().getQuiz().setDurationUnit(unit);
        return (FretboardQuizActivity) Jobs.openFrom(dashboard, 2131297228);
    }

    @Test
    public void scaleDegreeQuizTakesTheDegreeFromTheRoot() throws Exception {
        // Degree V of C major: C, then the G above it is right (it was judged wrong as "null"); C, then F# is wrong,
        // the F# named and the asked degree after it.
        try {
            for (int sharpFourth = 0; sharpFourth <= 1; sharpFourth++) {
                FretboardQuizActivity screen = startDegreeQuiz("V");
                QuizRun run = screen.quizController.quizState;
                FretboardQuizPainter board = ((FretboardQuizController) screen.quizController.countdownTask).fretboardPlug;
                int[] c = fretOf(board, pitch -> pitch % 12 == 0);
                int answerPitch = board.getTuning().getPitch(c[0], c[1]) + 7 - sharpFourth;
                int[] answer = fretOf(board, pitch -> pitch == answerPitch);
                board.handleStringTouch(c[0], c[1]);
                board.handleStringTouch(answer[0], answer[1]);
                if (sharpFourth == 0) {
                    assertAnsweredRight(screen, run);
                } else {
                    assertEquals(0, run.quizLog.getAnswersCorrect());
                    assertEquals("Wrong: F# <span style='color: green'>(V)</span>", run.stateView.feedback);
                }
            }
        } finally {
            AppModels.getFretboardQuiz().getQuiz().setType(QuizType.FretboardLocateNote);
        }
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land") // a board large enough to carry labels
    public void scaleDegreeQuizLabelsTheTappedNotesByTheirDegree() throws Exception {
        // C major: IV answered C then the F above reads I and IV on the board, V answered C then G reads I and V
        // (the numerals were one degree low); a wrong G for III reads V on its dot and in the feedback.
        try {
            for (String degree : new String[] {"IV", "V"}) {
                FretboardQuizActivity screen = startDegreeQuiz(degree);
                FretboardQuizPainter board = ((FretboardQuizController) screen.quizController.countdownTask).fretboardPlug;
                int[] c = fretOf(board, pitch -> pitch % 12 == 0);
                int answerPitch = board.getTuning().getPitch(c[0], c[1]) + ("IV".equals(degree) ? 5 : 7);
                int[] answer = fretOf(board, pitch -> pitch == answerPitch);
                board.handleStringTouch(c[0], c[1]);
                board.handleStringTouch(answer[0], answer[1]);
                assertEquals(1, screen.quizController.quizState.quizLog.getAnswersCorrect());
                assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList("I", degree)), numeralsDrawn(screen));
            }
            FretboardQuizActivity screen = startDegreeQuiz("III");
            FretboardQuizPainter board = ((FretboardQuizController) screen.quizController.countdownTask).fretboardPlug;
            int[] g = fretOf(board, pitch -> pitch % 12 == 7);
            board.handleStringTouch(g[0], g[1]);
            assertEquals("Wrong: V <span style='color: green'>(III)</span>", screen.quizController.quizState.stateView.feedback);
            assertEquals(java.util.Collections.singleton("V"), numeralsDrawn(screen));
        } finally {
            AppModels.getFretboardQuiz().getQuiz().setType(QuizType.FretboardLocateNote);
        }
    }

    /** The degree quiz opened from the dashboard and started until it asks the given degree (drawn at random). */
    private static FretboardQuizActivity startDegreeQuiz(String degree) throws Exception {
        BraviTroDroid dashboard = Jobs.dashboard();
        AppModels.getFretboardQuiz().getQuiz().setType(QuizType.FretboardLocateScaleDegree);
        FretboardQuizActivity screen = (FretboardQuizActivity) Jobs.openFrom(dashboard, 2131297228);
        QuizRun run = start(screen);
        // Start again (a second tap on Start stops the run) until the degree is asked.
        for (int i = 0; i < 200 && !degree.equals(run.currentQuestion.answer); i++) {
            screen.findViewById(2131298371).performClick();
            run = start(screen);
        }
        assertEquals(degree, run.currentQuestion.answer);
        return screen;
    }

    /** The Roman numerals the quiz's fretboard draws (an open string's dot is drawn twice, in the marker column too). */
    private static java.util.Set<String> numeralsDrawn(FretboardQuizActivity screen) {
        java.util.Set<String> texts = new java.util.TreeSet<>();
        FretboardView board = screen.quizController.fretboardView;
        board.draw(new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                if (text.matches("[IVX]+")) texts.add(text);
            }
        });
        return texts;
    }

    /** The first string and fret of the quiz's fret range whose pitch fits. */
    private static int[] fretOf(FretboardQuizPainter board, java.util.function.IntPredicate fits) {
        for (int string = 0; string < board.getTuning().strings.length; string++) {
            for (int fret = board.quiz.getFretStart(); fret <= board.quiz.getFretEnd(); fret++) {
                if (fits.test(board.getTuning().getPitch(string, fret))) return new int[] {string, fret};
            }
        }
        throw new AssertionError("no fret fits");
    }

    @Test
    public void earTrainingDrawsItsBoard() throws Exception {
        EarTrainingActivity screen = (EarTrainingActivity) Jobs.open(2131297059);
        // The board of twelve notes around the centre is laid out to the view's size.
        assertTrue(screen.quizView.getHeight() > 0 && screen.quizView.board.markerRadius > 0);
    }

    @Test
    public void earTrainingModeListsItsModes() throws Exception {
        EarTrainingModeActivity screen = (EarTrainingModeActivity) Jobs.open(2131298145);
        assertEquals(5, screen.optionContainer.getChildCount());
        ViewGroup first = (ViewGroup) screen.optionContainer.getChildAt(0);
        assertEquals(screen.getString(R.string.me1), ((TextView) first.findViewById(R.id.textTitle)).getText());
    }

    @Test
    public void earTrainingNewListListsTheNotes() throws Exception {
        EarTrainingNewListActivity screen = (EarTrainingNewListActivity) Jobs.open(2131297057);
        // The default quiz set's items: the twelve notes of an octave.
        assertEquals(12, screen.listView.getAdapter().getCount());
    }

    @Test
    public void earTrainingStatisticShowsNoAnswersYet() throws Exception {
        EarTrainingStatisticActivity screen = (EarTrainingStatisticActivity) Jobs.open(2131297060);
        StatisticView statistic = (StatisticView) ((ViewGroup) screen.findViewById(R.id.statisticLayout)).getChildAt(0);
        // A new user has answered nothing yet: the view shows the results of the chosen quiz set.
        assertEquals(0, statistic.answers);
        assertEquals(0, statistic.getPercent());
        // Its counts are drawn in the theme's text colour, not a transparent one.
        assertTrue(android.graphics.Color.alpha(statistic.color) > 0);
    }
}
