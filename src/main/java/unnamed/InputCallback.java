package unnamed;

/**
 * Receives the text the user entered and confirmed.
 */
public interface InputCallback {
    void handleInput(String text);
}
