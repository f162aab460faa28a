package unnamed;

/**
 * A screen that remote-control actions (start, stop, toggle of a footer button, player or
 * scroller) can be sent to; a listener set on it is told of each action it handled.
 */
public interface RemoteControlTarget {

    void setRemoteControlListener(RemoteControlListener listener);

    void onRemoteControl(int action, int target);

    /** whether its player (song playback, break countdown, image or PDF autoscroll) runs */
    boolean isRunning();
}
