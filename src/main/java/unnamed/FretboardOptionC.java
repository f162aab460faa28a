package unnamed;

import de.bravitro.droid.R;

import java.util.LinkedHashSet;

/**
 * The ear quiz's scales to ask, in their stored form: each scale type on C (as the quiz's own
 * "C major", "C minor"), then the favourite scales and any other scale the quiz holds. The category
 * argument is not used.
 */
public final class FretboardOptionC extends EarQuizChoiceItem {

    public FretboardOptionC(PracticeCategory category, BaseActivity activity) {
        super(activity, 50633, R.string.ear_quiz_scales, R.string.ear_quiz_scales_summary);
    }

    @Override
    public String[] getItemNames() {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (Object type : ItemInfo.getScales()) {
            names.add(TextFormatter.prefix("C", ((ItemInfo) type).internalName));
        }
        names.addAll(App.favoriteStore.getScaleTable().getNames());
        names.addAll(java.util.Arrays.asList(getSelectedNames()));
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
