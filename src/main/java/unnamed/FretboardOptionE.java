package unnamed;

import de.bravitro.droid.R;

import de.ralribex.chords.quiz.model.EarQuiz;

/**
 * The note the ear quiz plays its intervals from ({@link SimpleSettingItem} kind 10 for the ear
 * quiz). The category argument is not used.
 */
public final class FretboardOptionE extends SimpleSettingItem {

    public FretboardOptionE(PracticeCategory category, BaseActivity activity) {
        super(activity, 50635, R.string.quiz_reference_note, R.string.quiz_reference_note_summary, 10);
    }

    @Override
    public EarQuiz getQuiz() {
        return PracticeCategory.getEarQuiz();
    }
}
