package unnamed;

import de.ralribex.droid.edit.EditActivity;

import java.util.LinkedList;

/**
 * {@link Conditional} supporting some condition for controlling edit mode objects
 */
public final class EditStateCondition implements Conditional, Stateful, BooleanSupplier {
    /**
     * kind type
     */
    public final int kind;

    /**
     * the edit activity
     */
    public final EditActivity activity;

    /**
     * Init with activity and kind
     *
     * @param pActivity activity
     * @param pKind     kind type
     */
    public EditStateCondition(final EditActivity pActivity, final int pKind) {
        kind = pKind;
        activity = pActivity;
    }

    @Override
    public boolean get() {
        switch (kind) {
            case 2:
                return activity.replacePanel.getVisibility() == 0 || activity.wordSuggestionList.getVisibility() == 0;
            case 4:
                return ((ColorTable) activity.undoManager.colorTable).position > 0;
            case 5: {
                final ColorTable colorTable = (ColorTable) activity.undoManager.colorTable;
                return colorTable.position < ((LinkedList) colorTable.entries).size();
            }
            case 6:
                return activity.wordFinderVisible;
            default:
                return !activity.wordFinderVisible;
        }
    }
}
