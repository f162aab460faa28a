package unnamed;

import net.protyposis.android.mediaplayer.VideoView;

/**
 * MediaPlayer-Extended's VideoView listener forwarding: it passes video information on to the
 * listener stored on the view. Its body stood in ViewActionHandler, where the compiler had merged
 * it; nothing in the app calls it. It needs the view's obfuscated listener field, so this file
 * stays out of the build (README).
 */
public final class VideoInfoForwarder {
    public Object target;

    public VideoInfoForwarder(Object target) {
        this.target = target;
    }

    public void propagateListener(VideoInfo videoInfo) {
        // The call is forwarded to the listener stored on the view, which must itself be a
        // ViewActionHandler.
        VideoInfoListener listener = ((VideoView) this.target).t;
        if (listener != null) {
            ((VideoInfoForwarder) listener).propagateListener(videoInfo);
        }
    }
}
