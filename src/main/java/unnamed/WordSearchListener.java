package unnamed;

/**
 * Told of the word finder's searches (the text editor that hosts the finder restores its selection after one).
 */
public interface WordSearchListener {
}
