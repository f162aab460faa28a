package unnamed;

import de.bravitro.droid.R;

import de.ralribex.chords.quiz.model.EarQuiz;

/**
 * The scale whose degrees the ear quiz asks for ({@link SimpleSettingItem} kind 9 for the ear
 * quiz). The category argument is not used.
 */
public final class FretboardOptionD extends SimpleSettingItem {

    public FretboardOptionD(PracticeCategory category, BaseActivity activity) {
        super(activity, 50634, R.string.quiz_scale_degree, R.string.quiz_scale_degree_summary, 9);
    }

    @Override
    public EarQuiz getQuiz() {
        return PracticeCategory.getEarQuiz();
    }
}
