/*
 * Checkable adapter over an audio player whose mode chooses the action. Mode 0 toggles the loop
 * marks; any other mode sets media player looping. The stored flag is what isChecked returns.
 */
package unnamed;

import android.media.MediaPlayer;

import de.bravitro.droid.audio.AudioPlayerCC;

public final class PlayerToggle implements CheckableModel {
    public boolean checked;
    public final int mode;
    public final AudioPlayerCC player;

    public PlayerToggle(AudioPlayerCC player, int mode) {
        this.mode = mode;
        this.player = player;
    }

    @Override
    public final boolean isChecked() {
        // Both branches return the stored flag; the player itself is not queried.
        switch (this.mode) {
            case 0:
                return this.checked;
            default:
                return this.checked;
        }
    }

    @Override
    public final void setChecked(boolean checked) {
        int mode = this.mode;
        boolean hasMarks = false;
        AudioPlayerCC player = this.player;
        switch (mode) {
            case 0:
                int defaultPosition = AudioPlayerCC.DEFAULT_POSITION;
                player.toggleLoopMarks();
                // Mode 0 ignores the requested value. The flag becomes true when either loop mark
                // is still set after the toggle, and false when both are null.
                this.checked = (player.startMark != null || player.endMark != null) ? true : hasMarks;
                return;
            default:
                this.checked = checked;
                MediaPlayer mediaPlayer = player.player.mediaPlayer;
                // If the media player does not exist yet, the flag still changes but looping is
                // not applied; only a warning is logged.
                if (mediaPlayer != null) {
                    mediaPlayer.setLooping(checked);
                    return;
                } else {
                    App.logger.warn("mediaPlayer not initialized yet");
                    return;
                }
        }
    }
}
