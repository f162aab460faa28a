/*
 * Runnable that does one recorder action picked by mode: 0 starts recording with a null argument,
 * 1 refreshes the host UI, any other value refreshes the UI and then updates progress.
 */
package unnamed;

import de.bravitro.droid.midi.recording.MidiRecorderCC;

public final class MidiRecorderTask implements Runnable {
    public final int mode;
    public final MidiRecorderCC recorder;

    // The flag only selects this constructor; the task always runs mode 2.
    public MidiRecorderTask(MidiRecorderCC midiRecorderCC, boolean bl) {
        this.mode = 2;
        this.recorder = midiRecorderCC;
    }

    /**
     * Any mode other than 0 or 1 takes the default branch, like mode 2.
     */
    public MidiRecorderTask(MidiRecorderCC midiRecorderCC, int n) {
        this.mode = n;
        this.recorder = midiRecorderCC;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                int n = MidiRecorderCC.NO_FLAGS;
                this.recorder.startRecording(null);
                return;
            }
            case 1:
                this.recorder.host.updateUI();
                return;
            default:
                this.recorder.host.updateUI();
                this.recorder.updateProgress();
                return;
        }
    }
}
