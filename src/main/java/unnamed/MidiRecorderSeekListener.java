/*
 * Maps seek bar progress to a playback position, reading progress as thousandths of the
 * recording's duration. While the user drags, only the time labels follow, and the recorder's
 * seeking flag is held true. On release the position is applied to the player, which is paused
 * around the move if it was playing, and the recorder is refreshed.
 */
package unnamed;

import android.widget.SeekBar;

import de.bravitro.droid.midi.recording.MidiRecorderCC;

/**
 * Handles dragging on the time line.
 */
public final class MidiRecorderSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MidiRecorderCC recorder;

    public MidiRecorderSeekListener(MidiRecorderCC recorder) {
        super();
        
        this.recorder = recorder;
    }

    @Override
    public void onProgressChanged(SeekBar _seekBar, int _progress,
        boolean _fromUser) {
        if (_fromUser) {
            RecordingPlayer player = MidiRecorderCC.playerOf(recorder);
            // Example: progress 250 with a duration of 8,000,000 gives position 2,000,000.
            long position = (_progress * player.getDuration()) / 1000;
            recorder.updateTimeLabels(position);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar _seekBar) {
        // Marks the recorder as seeking until the touch ends.
        recorder.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar _seekBar) {
        recorder.seeking = false;
        RecordingPlayer player = MidiRecorderCC.playerOf(recorder);
        long progress = _seekBar.getProgress();
        long position = (progress * MidiRecorderCC.playerOf(recorder).getDuration()) / 1000;
        // The playing state is read before stopping, so playback resumes only if it was running.
        boolean playing = player.playing;
        if (playing) {
            player.stopThread();
        }
        // Clamped to 0..duration, so a progress above 1000 cannot move past the end.
        player.positionMicros = Math.max(0, Math.min(position, player.getDuration()));
        if (playing) {
            player.play();
        }
        recorder.refresh();
    }
}
