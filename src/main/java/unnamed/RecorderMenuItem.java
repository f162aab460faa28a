/*
 * Checkable menu entry for a MIDI recorder. Kind 0 shows and toggles recording, and any other kind
 * shows and toggles playback. Both report checked only while the recorder is ready.
 */
package unnamed;

import de.bravitro.droid.midi.recording.MidiRecorderCC;

public final class RecorderMenuItem implements CheckableMenuItem {
  public final int kind;
  public final MidiRecorderCC recorder;

  public RecorderMenuItem(MidiRecorderCC midiService, int kind) {
    this.kind = kind;
    this.recorder = midiService;
  }

  @Override
  public final boolean isChecked() {
    boolean checked;
    switch (kind) {
      case 0:
        checked = recorder.isReady() &&
            MidiRecorderCC.recorderOf(recorder).pendingUpdate;
        break;
      default:
        checked = recorder.isReady() &&
            MidiRecorderCC.playerOf(recorder).playing;
        break;
    }
    return checked;
  }

  @Override
  public final void setChecked(boolean checked) {
    // The requested state is ignored and each call flips the current state, so two calls bring it
    // back to where it started.
    switch (kind) {
      case 0:
        boolean i = MidiRecorderCC.recorderOf(recorder)
            .pendingUpdate;
        MidiRecorderCC midiRecorderCC = recorder;
        // With an update pending, recording stops; otherwise confirmNewSong runs on the recorder.
        if (i) {
          midiRecorderCC.stopRecording();
        } else {
          MidiRecorderCC.confirmNewSong(midiRecorderCC);
        }
        break;
      default:
        i = MidiRecorderCC.playerOf(recorder).playing;
        midiRecorderCC = recorder;
        if (i) {
          RecordingPlayer player = MidiRecorderCC.playerOf(midiRecorderCC);
          // The player's playing flag is checked again before stopping, and the recorder is then
          // notified through the player's handler with a false flag.
          if (player.playing) {
            player.stop();
            MidiRecorderCC midiRecorderCC2 = player.recorder;
            if (midiRecorderCC2 != null) {
              player.handler.post(new MidiRecorderTask(midiRecorderCC2, false));
            }
          }
        } else {
          MidiRecorderCC.startPlayback(midiRecorderCC);
        }
        // Refreshes the recorder after either playback change; the recording branch does not
        // refresh it.
        recorder.refresh();
        break;
    }
  }

  @Override
  public final int getIconResId() {
    int i;
    switch (kind) {
      case 0:
        i = 2131231288;
        break;
      default:
        i = 2131231274;
        break;
    }
    return i;
  }

  @Override
  public final int getLabelResId() {
    int i;
    switch (kind) {
      case 0:
        i = 2131231336;
        break;
      default:
        i = 2131231336;
        break;
    }
    return i;
  }
}
