/*
 * Fretboard quiz screen on the shared quiz activity base; most overrides only supply fixed
 * resources, a menu id and the store group. onNewIntent, which initContent also runs for the
 * launch intent, handles an intent with a parameterString. It builds a new FretboardQuiz from the
 * shared one and applies the parameters to it. It defaults the visible fret range to the quiz's
 * fret range when the parameters leave it out. It then writes instrument, tuning name, input,
 * output and microphone settings to the shared state, saving after each. A named quiz is replaced
 * by a stored favorite of the same name when one exists, and the result becomes current.
 */
package de.bravitro.droid.quiz.fret;

import android.content.Intent;
import android.os.Bundle;

import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.chords.quiz.model.Quiz;
import de.bravitro.droid.R;

import java.util.HashMap;

import unnamed.AbstractQuizActivity;
import unnamed.ResourceConfig;
import unnamed.App;
import unnamed.AppModels;
import unnamed.BooleanUtils;
import unnamed.FretboardQuizSnapshot;
import unnamed.FretboardQuizState;
import unnamed.StoreDatabase;
import unnamed.ItemActionHandler;
import unnamed.AppLog;
import unnamed.ObjectContainer;
import unnamed.QuizControllerFactory;
import unnamed.StoreGroup;
import unnamed.StringFormat2;
import unnamed.StringUtils;

/**
 * Activity for Fretboard Quiz
 */
public class FretboardQuizActivity extends AbstractQuizActivity {

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menu_fretboard_quiz;
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://music-app.example/docs/fretboard-trainer/fretboard-trainer-overview/",
                R.string.mFretboardQuiz, 50600);
    }

    @Override
    public final ItemActionHandler getContentDelegate() {
        if (contentDelegate == null) {
            // Creates the delegate once and reuses it; the 1 passed here differs from the ear
            // activity's 0.
            contentDelegate = new QuizControllerFactory(this, this, 1);
        }
        return contentDelegate;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_action_fretboard;
    }

    @Override
    public final StoreGroup getStoreGroup() {
        return StoreGroup.QUIZ_FRETBOARD;
    }

    @Override
    public final int getTitleResId() {
        return R.string.mFretboardQuiz;
    }

    @Override
    public final int getQuizType() {
        return 50646;
    }

    @Override
    public final boolean isQuizRunning() {
        // Running state comes from passing the running item id to accepts.
        return accepts(R.id.mFretboardQuizRunning);
    }

    @Override
    public final void initContent() {
        super.initContent();

        // The launch intent takes the same path as later intents, so parameters given at start are
        // applied too.
        onNewIntent(getIntent());
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        if (intent.hasExtra("parameterString")) {
            Bundle extras = intent.getExtras();
            String parameterString = extras.getString("parameterString");

            ObjectContainer objectContainer = new ObjectContainer(this);
            AppLog.getLogger().log(StringFormat2.format("create FretboardQuiz for: ",
                    parameterString));

            FretboardQuizState fretboardQuizState = AppModels.getFretboardQuiz();
            FretboardQuiz input = fretboardQuizState.getQuiz();

            // Parameters are applied to a new FretboardQuiz built from the shared one, so the
            // shared quiz is untouched until saveQuiz.
            FretboardQuiz copy = new FretboardQuiz(input);
            objectContainer.setQuiz(copy);
            objectContainer.parseParameters(parameterString);

            // When isNotBlank is false for fretStartVisible, the visible start copies the fret
            // start; for example, fretStart 3 gives a visible start of 3.
            if (!StringUtils.isNotBlank(objectContainer.getParameter("fretStartVisible"))) {
                FretboardQuiz quiz = (FretboardQuiz) objectContainer.getTarget();
                quiz.setFretStartVisible(quiz.getFretStart());
            }

            // The same rule applies to the end: with fretEndVisible absent or blank and fretEnd
            // 12, the visible end becomes 12.
            if (!StringUtils.isNotBlank(objectContainer.getParameter("fretEndVisible"))) {
                FretboardQuiz quiz = (FretboardQuiz) objectContainer.getTarget();
                quiz.setFretEndVisible(quiz.getFretEnd());
            }

            // make change permanent
            FretboardQuizState quizGuitar = AppModels.getFretboardQuiz();
            // Each setting is written and persisted on its own with save(null). Instrument and
            // tuning name come from the parsed quiz, while input and output are the raw parameter
            // strings.
            quizGuitar.setInstrument(((FretboardQuiz) objectContainer.getTarget()).getInstrument());
            quizGuitar.save(null);
            FretboardQuizState quizTuning = AppModels.getFretboardQuiz();
            quizTuning.setTitle(((FretboardQuiz) objectContainer.getTarget()).getTuning().name);
            quizTuning.save(null);
            FretboardQuizState quizInput = AppModels.getFretboardQuiz();
            quizInput.setInputPosition(objectContainer.getParameter("input"));
            quizInput.save(null);
            FretboardQuizState quizOutput = AppModels.getFretboardQuiz();
            quizOutput.setOutputPosition(objectContainer.getParameter("output"));
            quizOutput.save(null);
            FretboardQuizState quizMicrophone = AppModels.getFretboardQuiz();
            // The microphone value is read directly from the parameter map, which must be a
            // HashMap for the cast, and parsed with false as the default. The result is stored
            // through setUseMuted, so "true" sets it and an unparsable or missing value leaves
            // false.
            quizMicrophone.setUseMuted(BooleanUtils.parseBooleanOrDefault(
                    (String) ((HashMap) objectContainer.parameters).get("microphone"), false));
            quizMicrophone.save(null);

            AppLog.getLogger().log("FretboardQuiz created: " + objectContainer.getTarget());

            Quiz quiz = (FretboardQuiz) objectContainer.getTarget();

            // check if we have a predefined quiz
            if (quiz.hasName()) {
                ItemActionHandler delegate = getContentDelegate();

                String name = quiz.getName();

                StoreDatabase modelsStore = App.favoriteStore;
                StoreGroup storeGroup = delegate.activity.getStoreGroup();

                // Looks up a favorite by the quiz's name in this activity's store group; with no
                // match the parsed quiz is kept.
                FretboardQuizSnapshot findItem = (FretboardQuizSnapshot) modelsStore.storeHelper.findByName(name, storeGroup.id);
                if (findItem != null) {
                    quiz = findItem.getQuiz();
                }
            }

            // The favorite's quiz or the parsed one becomes the current quiz.
            saveQuiz(quiz);
        }
    }

    @Override
    public final void showMessage(final String message) {
        FretboardQuizState quizFretboard = AppModels.getFretboardQuiz();
        quizFretboard.setMessage(message);
    }

    @Override
    public final Quiz createDefaultQuiz() {
        return AppModels.getFretboardQuiz().getQuiz();
    }

    @Override
    public final Quiz loadQuiz() {
        FretboardQuizState quizFretboard = AppModels.getFretboardQuiz();
        FretboardQuiz quiz = quizFretboard.getQuiz();
        // Records the current quiz as the default quiz before replacing it with a new instance
        // below.
        quizFretboard.setDefaultQuiz(quiz);

        FretboardQuiz copy = new FretboardQuiz(quiz);
        quizFretboard.setQuiz(copy);

        // Applies a snapshot of the new instance to the fretboard store group, and returns that
        // instance.
        AppModels.applyStoreItem(
                StoreGroup.QUIZ_FRETBOARD,
                new FretboardQuizSnapshot(copy));

        return copy;
    }

    @Override
    public final void saveQuiz(final Quiz save) {
        FretboardQuizState quizFretboard = AppModels.getFretboardQuiz();
        // Only FretboardQuiz instances may be passed; any other Quiz fails the cast.
        quizFretboard.setQuiz((FretboardQuiz) save);
    }
}
