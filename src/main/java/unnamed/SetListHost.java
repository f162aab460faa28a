package unnamed;

/**
 * A screen that shows an entry while a set list plays (song, image, PDF, note, break); the set-list
 * controller moves between such screens and ticks the shown one once a second, so that its title
 * shows the set list's time.
 */
public interface SetListHost {

    void updateTitle();
}
