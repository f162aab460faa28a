package unnamed;

import android.widget.SeekBar;

import de.bravitro.droid.audio.AudioPlayerCC;
import de.bravitro.droid.video.VideoPlayerCC;
import de.ralribex.droid.widget.SeekBarCC;
import de.ralribex.spotify.player.SpotifyPlayerCC;

/**
 * Moves what a seek bar stands for when the user drags it. kind: 0 the audio player's position,
 * 1 a SeekBarCC's value, 2 the Spotify player's position, 3 the video player's position.
 * A player ignores changes made from code (not by the user); a SeekBarCC's value follows them too
 * (its -/+ buttons and the screens' speed buttons set it), unless set silently.
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final int kind;
    public final Object target;

    public SeekBarListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        if (!fromUser && kind != 1) {
            return;
        }
        switch (kind) {
            case 0:
                ((AudioPlayerCC) target).seekTo(progress);
                break;
            case 1: {
                final SeekBarCC seekBarCC = (SeekBarCC) target;
                final int value = seekBarCC.getProgress();
                seekBarCC.updateProgressText(value);
                if (seekBarCC.listener != null) {
                    seekBarCC.listener.onProgress(value);
                }
                break;
            }
            case 3:
                ((VideoPlayerCC) target).seekTo(progress);
                break;
            default:
                // Spotify: the position is sent once the user lets go of the bar.
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        if (kind == 2) {
            ((SpotifyPlayerCC) target).seeking = true;
        }
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        if (kind == 2) {
            final SpotifyPlayerCC player = (SpotifyPlayerCC) target;
            player.playerModel.seekTo(seekBar.getProgress());
            player.seeking = false;
        }
    }
}
