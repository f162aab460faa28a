package unnamed;

import de.ralribex.chords.quiz.model.FretboardQuiz;

public final class FretboardQuizPage extends FretboardQuizBase {

    public FretboardQuizPage(final PracticeCategory parentCategory, final BaseActivity activity) {
        // parentCategory is not used; the page id is fixed at 29.
        super(activity, 29);
    }

    @Override
    public final FretboardQuiz createQuiz() {
        return PracticeCategory.getEarQuiz();
    }

}
