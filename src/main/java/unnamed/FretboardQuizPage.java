/*
 * A fretboard quiz page created with code 29, whose quiz is the shared ear quiz obtained from
 * PracticeCategory.
 */
package unnamed;

import de.ralribex.chords.quiz.model.EarQuiz;

public final class FretboardQuizPage extends FretboardQuizBase {

    public FretboardQuizPage(final PracticeCategory parentCategory, final BaseActivity activity) {
        super(activity, 29);
    }

    @Override
    public final EarQuiz getQuiz() {
        return PracticeCategory.getEarQuiz();
    }

}
