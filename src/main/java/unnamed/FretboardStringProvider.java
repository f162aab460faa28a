/*
 * Supplies note indices to a fretboard view from the current Fretboard, and redraws the view when
 * a different board, or a board with a new state, is set.
 */
package unnamed;

import de.bravitro.droid.fret.FretboardView;

public final class FretboardStringProvider extends ChordFretboardListener {

	public Fretboard fretboard;
	public String stateName;

	public FretboardStringProvider(FretboardView fretboardView) {
		super(fretboardView);
	}

	@Override
	public int getNote(int stringIndex, int fret) {
		if (fretboard != null) {
			// Frets are one-based here, so fret 1 maps to board position 0; with no board the
			// result is -1.
			return fretboard.getNoteIndex(stringIndex, fret - 1);
		}
		return -1;
	}

	public void setFretboard(Fretboard fBoard) {
		if (fBoard != null
		        && (fretboard != fBoard || !fBoard.getState().equals(stateName))) {
			fretboard = fBoard;
			stateName = fretboard.getState();
			fretboardView.invalidate();
		}
	}

}
