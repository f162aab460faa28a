package unnamed;

/**
 * Told of each remote-control action a {@link RemoteControlTarget} handled.
 */
public interface RemoteControlListener {

    void onRemoteControl(int action, int target);
}
