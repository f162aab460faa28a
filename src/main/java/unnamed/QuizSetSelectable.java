package unnamed;

/**
 * A quiz set whose list picks one entry (the free quiz): the chosen place is kept with the set.
 */
public final class QuizSetSelectable extends QuizSet {

    public int selectedIndex = -1;

    public QuizSetSelectable(int type) {
        super(type);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index >= 0 && index < SIZE ? index : -1;
    }

    /** stores the choice with the quiz settings */
    public void saveSelection() {
        save();
    }

    /** the places, then "#" and the chosen place */
    @Override
    public String toString() {
        return super.toString() + "#" + selectedIndex;
    }

    @Override
    public void setFrom(String text) {
        if (text == null) {
            return;
        }
        int hash = text.lastIndexOf('#');
        if (hash >= 0) {
            try {
                setSelectedIndex(Integer.parseInt(text.substring(hash + 1)));
            } catch (NumberFormatException e) {
                // the places are still read
            }
            text = text.substring(0, hash);
        }
        super.setFrom(text);
    }
}
