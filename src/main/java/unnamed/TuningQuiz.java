/*
 * Tuning selector bound to the fretboard quiz from AppModels, which getQuiz fetches afresh on each
 * call. The current tuning is the quiz's own, or the instrument's default when the quiz has none.
 * Favorites come from an instrument created for the quiz's instrument. A chosen tuning is written
 * back to the quiz, and selection is offered only when the quiz allows it.
 */
package unnamed;

import de.ralribex.chords.quiz.model.FretboardQuiz;

import java.util.List;

public class TuningQuiz extends TuningFavoritesSelector {

    public TuningQuiz(final BaseActivity activity) {
        super(activity, 50661, 2131823379, 2131823382);
    }

    @Override
    public final Tuning getCurrentTuning() {
        Tuning current = getQuiz().getTuning();
        if (current == null) {
            FontBase instrument= AppContext.getInstrument();
            current = instrument.getDefaultTuning();
        }
        return current;
    }

    @Override
    public final boolean isSelectable() {
        return getQuiz().isTuningAllowed();
    }

    @Override
    public final List<Tuning> loadFavorites() {
        FontBase instrument = AppContext.createInstrument(getQuiz().getInstrument());
        return instrument.getTunings();
    }

    @Override
    public final void applyTuning(final Tuning customTuning) {
        getQuiz().setTuning(customTuning);
    }

    public FretboardQuiz getQuiz() {
        return AppModels.getFretboardQuiz().getQuiz();
    }

}
