package unnamed;

import net.protyposis.android.mediaplayer.VideoView;

/**
 * MediaPlayer-Extended VideoView's message forwarding: a player message goes on to the forwarder
 * stored on the view. Its body stood in ActionHandler, where the compiler had merged it; nothing
 * in the app calls it. It needs the view's obfuscated forwarder field, so this file stays out of
 * the build (README).
 */
public final class VideoMessageForwarder {
    public final int kind;
    public final Object target;

    public VideoMessageForwarder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The forwarder must itself be a VideoMessageForwarder, or the cast throws.
     */
    public void forwardMessage(PlayerMessage playerMessage) {
        MessageForwarder forwarder = ((VideoView) this.target).s;
        if (forwarder != null) {
            ((VideoMessageForwarder) forwarder).forwardMessage(playerMessage);
        }
    }
}
