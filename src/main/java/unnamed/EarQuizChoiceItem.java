package unnamed;

import de.ralribex.chords.quiz.model.EarQuiz;

import java.util.ArrayList;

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

    /** the indexes of the ticked entries, each plus offset */
    public static int[] tickedIndexes(boolean[] flags, int offset) {
        int count = 0;
        for (boolean flag : flags) {
            if (flag) {
                count++;
            }
        }
        int[] indexes = new int[count];
        int j = 0;
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                indexes[j++] = i + offset;
            }
        }
        return indexes;
    }

    /** the ticked ones of names (flags parallel to names) */
    public static String[] tickedNames(boolean[] flags, String[] names) {
        ArrayList<String> ticked = new ArrayList<>();
        for (int i = 0; i < flags.length && i < names.length; i++) {
            if (flags[i]) {
                ticked.add(names[i]);
            }
        }
        return ticked.toArray(new String[0]);
    }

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
        // into the quiz first: the row's refresh (in super) reads the ticks back from the quiz
        setItems(itemNames, selectedNames);
        applyFlags(this.selectedFlags);
        super.applySelection(selectedNames, selectedFlags);
    }
}
