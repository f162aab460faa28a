package unnamed;

/**
 * Passes one float value to every listener of the player view; the action picks the event.
 */
public final class ListenerNotifyTask implements Runnable {
    public final int action;
    public final PlayerSource source;
    public final float value;

    public ListenerNotifyTask(PlayerSource source, float value, int action) {
        this.action = action;
        this.source = source;
        this.value = value;
    }

    @Override
    public final void run() {
        float f;
        // 0 reports a speed change, 1 a volume change, and any other value a position change.
        switch (action) {
            case 0:
                f = value;
                WebViewYouTubePlayer youTubePlayerView3 = source.playerView;
                // Each listener gets the player instance with the value, in the order the view
                // returns its listeners.
                for (YouTubePlayerListener listener : youTubePlayerView3.getListeners()) {
                    listener.onSpeedChanged(youTubePlayerView3.getInstance(), f);
                }
                break;
            case 1:
                f = value;
                WebViewYouTubePlayer youTubePlayerView2 = source.playerView;
                for (YouTubePlayerListener listener2 : youTubePlayerView2.getListeners()) {
                    listener2.onVolumeChanged(youTubePlayerView2.getInstance(), f);
                }
                break;
            default:
                f = value;
                WebViewYouTubePlayer youTubePlayerView = source.playerView;
                for (YouTubePlayerListener listener3 : youTubePlayerView.getListeners()) {
                    listener3.onPositionChanged(youTubePlayerView.getInstance(), f);
                }
                break;
        }
    }

}
