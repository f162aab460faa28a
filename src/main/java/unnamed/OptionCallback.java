package unnamed;

/**
 * Told when an option list dialog has closed, with the index checked at that time (-1 for none),
 * so that the screen can show the new choice.
 */
public interface OptionCallback {

    void refresh(int selectedIndex);
}
