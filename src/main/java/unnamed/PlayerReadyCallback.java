package unnamed;

import de.bravitro.droid.youtube.YouTubeActivity;

/**
 * Listens to the YouTube player of the info screen: once the player is ready (onStarted), kind 2
 * cues the screen's video from its start.
 */
public final class PlayerReadyCallback extends AbstractYouTubePlayerListener {

    public final YouTubeActivity activity;
    public final int kind;

    public PlayerReadyCallback(YouTubeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onStarted(YouTubePlayer player) {
        super.onStarted(player);
        if (kind == 2 && StringUtils.isNotEmpty(activity.youTubeVideoId)) {
            ((VideoCueDispatcher) player).cueVideo(activity.youTubeVideoId, 0.0f);
        }
    }
}
