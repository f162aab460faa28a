package unnamed;

/** Shows a message of a type (info, warning, ...) to the user, briefly or for longer. */
public interface MessageListener {

    void onMessage(MessageType type, String message, boolean longDuration);
}
