/*
 * Sends one float value to every listener of a WebViewYouTubePlayer and picks the callback by
 * action code: 0 for speed, 1 for volume, anything else for position. Each listener also receives
 * the player's instance.
 */
package unnamed;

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
        switch (action) {
            case 0:
                f = value;
                WebViewYouTubePlayer webPlayer3 = source.playerView;
                // The player view and its listeners are read when run executes, not at
                // construction. A listener added in between is still notified.
                for (YouTubePlayerListener listener : webPlayer3.getListeners()) {
                    listener.onSpeedChanged(webPlayer3.getInstance(), f);
                }
                break;
            case 1:
                f = value;
                WebViewYouTubePlayer webPlayer2 = source.playerView;
                for (YouTubePlayerListener listener2 : webPlayer2.getListeners()) {
                    listener2.onVolumeChanged(webPlayer2.getInstance(), f);
                }
                break;
            default:
                f = value;
                WebViewYouTubePlayer webPlayer = source.playerView;
                for (YouTubePlayerListener listener3 : webPlayer.getListeners()) {
                    listener3.onPositionChanged(webPlayer.getInstance(), f);
                }
                break;
        }
    }

}
