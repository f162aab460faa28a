package unnamed;

import de.bravitro.droid.R;

/** The ear quiz's intervals to ask (1 to 12 semitones, by short name). The category argument is not used. */
public final class FretboardOptionB extends EarQuizChoiceItem {

    public FretboardOptionB(PracticeCategory category, BaseActivity activity) {
        super(activity, 50632, R.string.ear_quiz_intervals, R.string.ear_quiz_intervals_summary);
    }

    @Override
    public String[] getItemNames() {
        String[] names = new String[12];
        for (int i = 0; i < 12; i++) {
            names[i] = IntervalNames.byIndex(i + 1).shortName;
        }
        return names;
    }

    @Override
    public String[] getSelectedNames() {
        return getQuiz().getIntervalNamesShortPossible();
    }

    @Override
    public void applyFlags(boolean[] flags) {
        getQuiz().setIntervalsPossible(tickedIndexes(flags, 1));
    }
}
