package unnamed;

/**
 * A screen that shows an entry while a set list plays (song, image, PDF, note, break); the set-list
 * controller moves between such screens.
 */
public interface SetListHost {
}
