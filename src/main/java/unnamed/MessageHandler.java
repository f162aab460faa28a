package unnamed;

/**
 * Takes a progress text on the UI thread (CallbackRunnable hands it the media scan's "n/m" lines
 * and its closing message).
 */
public interface MessageHandler {

    void handle(String message);
}
