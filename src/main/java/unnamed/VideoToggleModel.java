package unnamed;

import net.protyposis.android.mediaplayer.MediaPlayer;

import de.bravitro.droid.video.VideoPlayerCC;

/**
 * Checkable toggle for the video player's buttons, as PlayerToggle is for the audio player: mode 0
 * switches the range marks, any other mode switches media looping.
 */
public final class VideoToggleModel implements CheckableModel {
    public boolean checked;
    public final int mode;
    public final VideoPlayerCC player;

    public VideoToggleModel(VideoPlayerCC player, int mode) {
        this.mode = mode;
        this.player = player;
    }

    @Override
    public final boolean isChecked() {
        return this.checked;
    }

    @Override
    public final void setChecked(boolean checked) {
        VideoPlayerCC player = this.player;
        if (this.mode == 0) {
            player.toggleMarkers();
            // The passed value is ignored; the state is checked whenever a mark is set after the
            // toggle.
            this.checked = player.markStart != null || player.markEnd != null;
            return;
        }
        this.checked = checked;
        MediaPlayer mediaPlayer = player.mediaPlayer;
        // Before the media player exists only the flag is stored; the player takes it when it is
        // prepared.
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(checked);
        } else {
            App.logger.warn("mediaPlayer not initialized yet");
        }
    }
}
