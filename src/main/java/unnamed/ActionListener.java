package unnamed;

/**
 * A set-list screen with a player of its own (break countdown, autoscroll of an image or PDF) that
 * set-list actions can start and stop.
 */
public interface ActionListener {

    /** whether its player runs */
    boolean isRunning();

    /** told when its player stops */
    void setListener(ActionDispatcher3 listener);

    /**
     * A set-list action (start, stop, anything else toggles), packed as an enum value that
     * StringFormat2.toActionIndex turns into its index, and where it came from.
     */
    void onAction(int actionAndButton, int source);
}
