package unnamed;

/**
 * The broadcast an activity listens for while it lives: handle holds the action name, state the
 * InfoReceiver registered for it (created on first use). The broadcast closes the activity.
 */
public abstract class ReceiverInfo {
    public Object handle;
    public Object state;

    public ReceiverInfo(String action) {
        this.handle = action;
    }

    public abstract void onClose();
}
