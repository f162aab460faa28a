/*
 * Ear quiz screen on top of the shared quiz activity base; most overrides only supply fixed
 * resources, a menu id and the store group. The main path is onNewIntent, which initContent also
 * runs for the launch intent. When the intent carries a parameterString, it builds a copy of the
 * shared ear quiz and applies the parameters to that copy. It then persists the quiz label and,
 * for a named quiz, swaps in a stored favorite of the same name if one exists. Whichever quiz
 * remains becomes current. loadQuiz records the current quiz as saved and puts a fresh EarQuiz
 * built from it in its place.
 */
package de.bravitro.droid.quiz.ear;

import android.content.Intent;
import android.os.Bundle;

import de.ralribex.chords.quiz.model.EarQuiz;
import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.chords.quiz.model.Quiz;
import de.bravitro.droid.R;

import unnamed.AbstractQuizActivity;
import unnamed.ActionPlacement;
import unnamed.ResourceConfig;
import unnamed.App;
import unnamed.AppModels;
import unnamed.EarQuizSnapshot;
import unnamed.EarQuizState;
import unnamed.StoreDatabase;
import unnamed.ItemActionHandler;
import unnamed.AppLog;
import unnamed.MenuBuilder2;
import unnamed.ObjectContainer;
import unnamed.QuizControllerFactory;
import unnamed.StoreGroup;
import unnamed.StringFormat2;

/**
 * Activity for Ear Quiz
 */
public class EarQuizActivity extends AbstractQuizActivity {

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menu_ear_quiz;
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://music-app.example/docs/ear-trainer/ear-trainer-overview/",
                R.string.mEarQuiz, 50600);
    }

    @Override
    public final ItemActionHandler getContentDelegate() {
        // Creates the delegate on first use and reuses it afterwards; the fretboard activity
        // passes 1 where this one passes 0.
        if (contentDelegate == null) {
            contentDelegate = new QuizControllerFactory(this, this, 0);
        }
        return contentDelegate;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_action_ear;
    }

    @Override
    public final StoreGroup getStoreGroup() {
        return StoreGroup.QUIZ_EAR;
    }

    @Override
    public final int getTitleResId() {
        return R.string.mEarQuiz;
    }

    @Override
    public final int getQuizType() {
        return 50622;
    }

    @Override
    public final boolean isQuizRunning() {
        // Running state comes from passing the running item id to accepts, so it depends on how
        // the base class answers that id.
        return accepts(R.id.mEarQuizRunning);
    }

    @Override
    public final void initContent() {
        super.initContent();

        // The launch intent goes through the same path as later intents, so a parameterString
        // given at start is handled too.
        onNewIntent(getIntent());
    }

    @Override
    public final void populateActionMenu(final MenuBuilder2 menu) {
        // Adds a hidden ear training entry before the base class adds its own items.
        menu.addItem(R.id.mEarTraining, R.string.mEarTraining, R.drawable.ic_action_ear,
                ActionPlacement.HIDDEN, null);

        super.populateActionMenu(menu);
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        if (intent.hasExtra("parameterString")) {
            Bundle extras = intent.getExtras();
            String parameterString = extras.getString("parameterString");

            ObjectContainer objectContainer = new ObjectContainer(this);
            AppLog.getLogger().log(StringFormat2.format("create EarQuiz for: ",
                    parameterString));

            EarQuizState earQuiz = AppModels.getQuizEar();
            EarQuiz input = earQuiz.getQuiz();

            // Parameters are applied to a new EarQuiz built from the state's quiz, not to the
            // state's quiz itself, which is only replaced when saveQuiz runs.
            EarQuiz copy = new EarQuiz(input);
            objectContainer.setQuiz(copy);
            objectContainer.parseParameters(parameterString);

            // make change permanent
            EarQuizState quizEar = AppModels.getQuizEar();
            // The name of the parsed quiz's input becomes the stored label, and save(null)
            // persists it right away, before any favorite lookup.
            quizEar.setQuizLabel(((FretboardQuiz) objectContainer.getQuiz()).getInput().name());
            quizEar.save(null);

            AppLog.getLogger().log("EarQuiz created: " + objectContainer.getQuiz());

            Quiz quiz = (EarQuiz) objectContainer.getQuiz();

            // check if we have a predefined quiz
            if (quiz.hasName()) {
                ItemActionHandler delegate = getContentDelegate();

                String name = quiz.getName();

                StoreDatabase modelsStore = App.favoriteStore;
                StoreGroup storeGroup = delegate.activity.getStoreGroup();

                // The lookup is by name within this activity's store group; when no snapshot
                // matches, the parsed copy stays in use.
                EarQuizSnapshot findItem = (EarQuizSnapshot) modelsStore.storeHelper.findByName(name, storeGroup.id);
                if (findItem != null) {
                    quiz = findItem.getQuiz();
                }
            }

            // Either the stored favorite's quiz or the parsed copy becomes the current quiz.
            saveQuiz(quiz);
        }
    }

    @Override
    public final void showMessage(final String message) {
        EarQuizState quizEar = AppModels.getQuizEar();
        // Messages go to the shared ear quiz state, not straight to a widget.
        quizEar.setMessage(message);
    }

    @Override
    public final Quiz createDefaultQuiz() {
        // Returns the state's current quiz instance itself, not a new one.
        return AppModels.getQuizEar().getQuiz();
    }

    @Override
    public final Quiz loadQuiz() {
        EarQuizState quizEar = AppModels.getQuizEar();
        EarQuiz quiz = quizEar.getQuiz();
        // The current quiz is recorded as the saved quiz before it is replaced below.
        quizEar.setSavedQuiz(quiz);

        EarQuiz copy = new EarQuiz(quiz);
        quizEar.setQuiz(copy);

        // A snapshot of the new instance is applied to the ear quiz store group, and the same
        // instance is returned.
        AppModels.applyStoreItem(
                StoreGroup.QUIZ_EAR,
                new EarQuizSnapshot(copy));

        return copy;
    }

    @Override
    public final void saveQuiz(final Quiz save) {
        EarQuizState quizEar = AppModels.getQuizEar();
        // The cast means only EarQuiz instances may be passed; any other Quiz throws
        // ClassCastException.
        quizEar.setQuiz((EarQuiz) save);
    }
}
