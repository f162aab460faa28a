package unnamed;

/**
 * A multi-select spinner model held in parallel arrays: the option texts, whether each is
 * selected, and whether each is fixed (shown, but not changeable by the user).
 */
public final class ArrayMultiSelectModel implements MultiSelectSpinnerModel {

    /** the option texts */
    public String[] strings;

    /** the selection of each option; may be shorter than strings, a missing entry is unselected */
    public Boolean[] selections;

    /** options the user cannot change; may be null or shorter than strings */
    public Boolean[] fixedSelections;
}
