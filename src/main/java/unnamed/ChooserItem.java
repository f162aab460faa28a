package unnamed;

/**
 * One entry of an {@link ItemChooser}'s list; the chooser tells it when the user picks it.
 */
public interface ChooserItem {

    /** The entry was picked */
    void onChosen();
}
