package unnamed;

/**
 * Told when the user picks a word in the word finder's results (the text editor puts it in place of its selection).
 */
public interface WordSelectionListener {
}
