package unnamed;

import de.ralribex.chords.quiz.model.FretboardQuiz;

/**
 * The quiz instrument choice (SettingsOptionItem mode 3) for the ear quiz. The ignored factory is
 * passed in only to match the provider's constructor shape.
 */
public final class EarQuizInstrumentOption extends SettingsOptionItem {
    public EarQuizInstrumentOption(PracticeCategory quizFactory, BaseActivity activity) {
        super(activity, 3);
    }

    @Override
    public final FretboardQuiz getQuiz() {
        // Returns whatever the factory's static ear quiz is, cast as a fretboard quiz.
        return PracticeCategory.getEarQuiz();
    }
}
