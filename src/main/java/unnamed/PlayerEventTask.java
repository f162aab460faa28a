package unnamed;

import java.util.Iterator;

/**
 * The android-youtube-player web bridge's event runnables: each passes one value of the player
 * (quality, rate, title, error, state) to every listener of the player view on the main thread.
 * They stood in BackgroundTask as tasks 18 to 21 and its default, where the compiler had merged
 * them; nothing in the app builds them (the app's YouTube page talks through VideoCueDispatcher).
 * The bridge's player source is the library's own internal class, so this file stays out of the
 * build (README).
 */
public final class PlayerEventTask implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public PlayerEventTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                PlayerSource dispatcher = (PlayerSource)this.first;
                VideoResolution resolution = (VideoResolution) second;
                WebViewYouTubePlayer view = dispatcher.playerView;
                // Each kind pass their value to every listener of the
                // player view.
                Iterator<YouTubePlayerListener> it = view.getListeners().iterator();
                while (it.hasNext()) {
                    it.next().onTempoChanged(view.getInstance(), resolution);
                }
                break;
            }
            case 1: {
                PlayerSource dispatcher2 = (PlayerSource)this.first;
                TimeSignature timeSig = (TimeSignature) second;
                WebViewYouTubePlayer view2 = dispatcher2.playerView;
                Iterator<YouTubePlayerListener> it2 = view2.getListeners().iterator();
                while (it2.hasNext()) {
                    it2.next().onMeterChanged(view2.getInstance(), timeSig);
                }
                break;
            }
            case 2: {
                PlayerSource dispatcher3 = (PlayerSource)this.first;
                String title2 = (String) second;
                WebViewYouTubePlayer view3 = dispatcher3.playerView;
                Iterator<YouTubePlayerListener> it3 = view3.getListeners().iterator();
                while (it3.hasNext()) {
                    it3.next().onTitleChanged(view3.getInstance(), title2);
                }
                break;
            }
            case 3: {
                PlayerSource dispatcher4 = (PlayerSource)this.first;
                PlayerErrorCode errorCode = (PlayerErrorCode) second;
                WebViewYouTubePlayer view4 = dispatcher4.playerView;
                Iterator<YouTubePlayerListener> it4 = view4.getListeners().iterator();
                while (it4.hasNext()) {
                    it4.next().onKeyChanged(view4.getInstance(), errorCode);
                }
                break;
            }
            default: {
                PlayerSource dispatcher5 = (PlayerSource)this.first;
                VideoPlayerState chordChangedState = (VideoPlayerState) second;
                WebViewYouTubePlayer view5 = dispatcher5.playerView;
                Iterator<YouTubePlayerListener> it5 = view5.getListeners().iterator();
                while (it5.hasNext()) {
                    it5.next().onChordChanged(view5.getInstance(), chordChangedState);
                }
                break;
            }
        }
    }
}
