/*
 * Exposes the ear quiz state's current quiz. endQuiz() puts the saved quiz back as current,
 * empties the saved slot and stores a snapshot of that quiz under the QUIZ_EAR group.
 */
package unnamed;

import de.ralribex.chords.quiz.model.EarQuiz;
import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.bravitro.droid.settings.gui.SettingsGUIActivity;

public final class FretboardQuizSettingsPage extends ActionHandler {
    public FretboardQuizSettingsPage(SettingsGUIActivity activity) {
        super(activity);
    }

    @Override
    public final FretboardQuiz getQuiz() {
        return AppModels.getQuizEar().getQuiz();
    }

    @Override 
    public final void endQuiz() {
        EarQuizState fretboardQuizState = AppModels.getQuizEar();

        fretboardQuizState.setQuiz(fretboardQuizState.savedQuiz);
        // Keeps the reference before the field is cleared on the next line, so the snapshot still
        // receives the quiz.
        EarQuiz earQuiz = fretboardQuizState.savedQuiz;
        fretboardQuizState.savedQuiz = null;
        AppModels.applyStoreItem(StoreGroup.QUIZ_EAR, new EarQuizSnapshot(earQuiz));
    }
}
