/*
 * Mode 0 refreshes the tuner note's display. Any other mode creates a new AudioRecorder for the
 * note, stores it as audioListener, starts recording with the tuner's measureGap and then marks
 * the note as listening.
 */
package unnamed;

import de.bravitro.droid.tuner.TunerNoteCC;

/**
 * Runs an action on the tuner note view.
 */
public final class TunerNoteRunnable implements Runnable {

	public final int mode;
	public final TunerNoteCC note;

	/**
	 * Constructor.
	 */
	public TunerNoteRunnable(TunerNoteCC note, int mode) {
		this.note = note;
		this.mode = mode;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				int c = TunerNoteCC.NO_VALUE;
				note.updateDisplay();
				break;

			default:
				int c2 = TunerNoteCC.NO_VALUE;
				(note.audioListener = new AudioRecorder(note)).startRecording(AppModels.getTuner().measureGap);
				note.listening = true;
				break;
		}
	}
}
