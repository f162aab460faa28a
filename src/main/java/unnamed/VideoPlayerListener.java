/*
 * Handles the media player's prepare and completion events for one VideoPlayerCC. On prepare it
 * stores the player, sets looping from the option toggle and passes the duration to the
 * controller. On completion it tells the controller, seeks back to the mark or to position 1, and
 * refreshes the view.
 */
package unnamed;

import de.bravitro.droid.video.VideoPlayerCC;

import net.protyposis.android.mediaplayer.MediaPlayer;

public final class VideoPlayerListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
    public final VideoPlayerCC player;

    public VideoPlayerListener(VideoPlayerCC player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        VideoPlayerCC player = this.player;
        VideoPlayerController mediaController = player.controller;
        if (mediaController != null) {
            mediaController.onCompletion();
        }
        Integer markStart = player.markStart;
        if (markStart != null) {
            player.seekTo(markStart);
        } else {
            player.seekTo(1);
        }
        // Drops any pending runs of progressUpdater before one final progress update shows the new
        // position.
        player.handler.removeCallbacks(player.progressUpdater);
        player.updateProgress();
        player.refresh();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        VideoPlayerCC videoPlayerCC = player;
        videoPlayerCC.mediaPlayer = mediaPlayer;
        mediaPlayer.setLooping(videoPlayerCC.optionButton.isToggleChecked());
        int duration = mediaPlayer.getDuration();
        VideoPlayerController mediaController = videoPlayerCC.controller;
        if (mediaController != null) {
            mediaController.onVideoDuration(duration);
            // The duration display is updated only when a controller is attached.
            videoPlayerCC.updateDuration();
        }
    }
}
