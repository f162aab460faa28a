package unnamed;

import android.os.SystemClock;

import de.bravitro.droid.video.VideoPlayerCC;

/**
 * The video player's progress poll (kind 3, target a {@link VideoPlayerCC}), as the audio and
 * Spotify players poll theirs: it reschedules itself a second ahead, jumps back to the start mark
 * once playback passes the end mark, and then shows the new position.
 */
public final class RepeatingTask implements Runnable {
    public final int kind;
    public final Object target;

    public RepeatingTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        VideoPlayerCC player = (VideoPlayerCC) target;
        // Rescheduled first, so a failure later in this tick does not stop the polling.
        player.handler.postAtTime(this, SystemClock.uptimeMillis() + 1000L);
        Integer markStart = player.markStart;
        Integer markEnd = player.markEnd;
        if (markStart != null && markEnd != null && player.videoView.isPlaying()
                && player.videoView.getCurrentPosition() > markEnd.intValue()) {
            player.seekTo(markStart.intValue());
        }
        player.updateProgress();
    }
}
