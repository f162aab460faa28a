package unnamed;

import de.bravitro.droid.R;

import java.util.LinkedHashSet;

/**
 * The ear quiz's scales to ask: each scale type on C (as the quiz's own "C major", "C minor"), then
 * the favourite scales and any other scale the quiz holds, shown by the names the quiz's answers show
 * and stored in their stored form. The category argument is not used.
 */
public final class FretboardOptionC extends EarQuizChoiceItem {

    /** the stored forms, parallel to the names shown */
    private String[] storedNames;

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
        names.addAll(java.util.Arrays.asList(getQuiz().getScalesPossible()));
        storedNames = names.toArray(new String[0]);
        return shown(storedNames);
    }

    @Override
    public String[] getSelectedNames() {
        String[] scales = getQuiz().getScalesPossible();
        return shown(scales != null ? scales : new String[0]);
    }

    @Override
    public void applyFlags(boolean[] flags) {
        getQuiz().setScalesPossible(tickedNames(flags, storedNames));
    }

    private static String[] shown(String[] stored) {
        String[] names = new String[stored.length];
        for (int i = 0; i < stored.length; i++) {
            names[i] = TextFormatter.format(stored[i]);
        }
        return names;
    }
}
