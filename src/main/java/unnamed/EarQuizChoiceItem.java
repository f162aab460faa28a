package unnamed;

import de.ralribex.chords.quiz.model.EarQuiz;

/**
 * The ear quiz's choice of what its questions come from (SettingsHtml's ear quiz page, items
 * FretboardOptionA to C and F): a list of names to tick; the ticked ones are written into the quiz
 * as soon as the list closes.
 */
public abstract class EarQuizChoiceItem extends MultiChoiceDialog {

    public EarQuizChoiceItem(BaseActivity activity, int settingId, int titleRes, int summaryRes) {
        super(activity, settingId, titleRes, summaryRes);
        prepare();
        setItems(getItemNames(), getSelectedNames());
    }

    public EarQuiz getQuiz() {
        return PracticeCategory.getEarQuiz();
    }

    /** all names offered */
    public abstract String[] getItemNames();

    /** the names the quiz holds now */
    public abstract String[] getSelectedNames();

    /** writes the ticked entries (flags parallel to getItemNames) into the quiz */
    public abstract void applyFlags(boolean[] flags);

    @Override
    public void onActionClick() {
        refresh2();
    }

    @Override
    public void refresh() {
        setItems(getItemNames(), getSelectedNames());
        super.refresh();
    }

    @Override
    public void applySelection(String[] selectedNames, Boolean[] selectedFlags) {
        super.applySelection(selectedNames, selectedFlags);
        if (this.selectedFlags != null) {
            applyFlags(this.selectedFlags);
        }
    }
}
