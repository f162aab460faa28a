package unnamed;

import de.bravitro.droid.R;

import java.util.ArrayList;

/** The ear quiz's scales to ask, picked from the favourite scales. The category argument is not used. */
public final class FretboardOptionC extends EarQuizChoiceItem {

    public FretboardOptionC(PracticeCategory category, BaseActivity activity) {
        super(activity, 50633, R.string.ear_quiz_scales, R.string.ear_quiz_scales_summary);
    }

    @Override
    public String[] getItemNames() {
        ArrayList<String> names = App.favoriteStore.getScaleTable().getNames();
        return names.toArray(new String[0]);
    }

    @Override
    public String[] getSelectedNames() {
        String[] scales = getQuiz().getScalesPossible();
        return scales != null ? scales : new String[0];
    }

    @Override
    public void applyFlags(boolean[] flags) {
        getQuiz().setScalesPossible(tickedNames(flags, itemNames));
    }
}
