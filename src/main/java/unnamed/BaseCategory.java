package unnamed;

/**
 * An entry of the FAQ (category, question or answer): its id and its text.
 */
public class BaseCategory {

    public final int id;
    public final String text;

    public BaseCategory(int id, String text) {
        this.id = id;
        this.text = text;
    }
}
