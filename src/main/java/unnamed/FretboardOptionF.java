package unnamed;

import de.bravitro.droid.R;

/**
 * The ear quiz's chords to ask: the basic chords on C, by symbol. The category argument is not
 * used.
 */
public final class FretboardOptionF extends EarQuizChoiceItem {

    /** the chords offered */
    public static final String[] CHORDS = {"C", "Cm", "Cdim", "Caug", "Csus2", "Csus4", "C7", "Cmaj7", "Cm7", "Cm7b5", "Cdim7", "C6", "Cm6"};

    public FretboardOptionF(PracticeCategory category, BaseActivity activity) {
        super(activity, 50636, R.string.ear_quiz_chords, R.string.ear_quiz_chords_summary);
    }

    @Override
    public String[] getItemNames() {
        return CHORDS;
    }

    @Override
    public String[] getSelectedNames() {
        String[] chords = getQuiz().getChordsPossible();
        return chords != null ? chords : new String[0];
    }

    @Override
    public void applyFlags(boolean[] flags) {
        getQuiz().setChordsPossible(tickedNames(flags, CHORDS));
    }
}
