package unnamed;

import de.bravitro.droid.video.VideoPlayerCC;

/**
 * Runs a video player action once its permission is granted: kind 1 opens the file explorer to
 * pick a video file, whose result goes to the player.
 */
public final class VideoPlayerAction implements Runnable {
    public final VideoPlayerCC player;
    public final int kind;

    public VideoPlayerAction(VideoPlayerCC player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final void run() {
        AppNavigator.openFileExplorer(player.activity, null, ExplorerMode.SelectFile, new ViewResultHandler(player));
    }
}
