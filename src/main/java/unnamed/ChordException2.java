package unnamed;

/**
 * Checked exception that carries a numeric code next to its message. The code is fixed at
 * construction.
 */
public class ChordException2 extends Exception {
    public final int code;

    public ChordException2(int code, String message) {
        super(message);
        this.code = code;
    }

    public ChordException2(int code, String message, Exception exception) {
        super(message, exception);
        this.code = code;
    }
}
