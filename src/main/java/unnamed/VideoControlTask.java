/*
 * A Runnable that performs one of two actions on a VideoPlayerCC, chosen by mode. Mode 0 attaches
 * an AutoHideController over the player's controls and video views, set to start hidden and hide
 * on touch, and installs a click listener. Any other mode loads the player's source.
 */
package unnamed;

import de.bravitro.droid.video.VideoPlayerCC;

public final class VideoControlTask implements Runnable {
    public final int mode;
    public final VideoPlayerCC player;

    public VideoControlTask(VideoPlayerCC player, int mode) {
        this.mode = mode;
        this.player = player;
    }

    @Override
    public final void run() {
        AutoHideController controller;

        switch (this.mode) {
            case 0: {
                VideoPlayerCC player = this.player;

                controller = new AutoHideController(player.controlsView, player.videoView, 3000, true);

                player.playbackController = controller;
                controller.hideOnTouch = true;
                controller.startHidden = true;
                controller.start();
                player.setOnClickListener(new VideoControlClickListener(player, 2));
                return;
            }
            default: {
                VideoPlayerCC.loadSource(this.player);
                return;
            }
        }
    }
}
