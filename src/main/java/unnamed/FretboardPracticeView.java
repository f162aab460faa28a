package unnamed;

import android.graphics.Canvas;
import android.view.View;

import de.ralribex.chords.practice.model.MultiNote;
import de.ralribex.chords.practice.model.PracticeDirection;
import de.ralribex.droid.widget.Animator;
import de.bravitro.droid.fret.FretboardView;

/**
 * Fretboard plug that shows the notes of a practice model, highlighting the
 * current beat and hinting at the next one.
 */
public final class FretboardPracticeView extends BaseFretboardPlug implements FloatCallback {

	/**
	 * The current animation progress
	 */
	public float animationProgress;

	/**
	 * The practice model
	 */
	public PracticeModel practiceModel;

	/**
	 * The animator for the hint of the next note
	 */
	public Animator animator;

	/**
	 * The current beat
	 */
	public int currentBeat;

	/**
	 * Display switch set by the practice screen's tab mode
	 */
	public boolean showDiagram;

	/**
	 * Creates a new Fretboard plug for practicing
	 *
	 * @param fretboardView the fretboard view
	 */
	public FretboardPracticeView(FretboardView fretboardView) {
		super(fretboardView);
	}

	/**
	 * Draw the multinotes
	 *
	 * @param canvas the canvas
	 * @see BaseFretboardPlug#onDraw(Canvas)
	 */
	@Override
	public final void drawForeground(Canvas canvas) {
		if (practiceModel != null && !practiceModel.multiNotes.isEmpty()) {

			// we display all notes
			if (currentBeat < 0) {
				drawAllNotes(true);
			} else {
				// first we display all other notes in fade out
				drawAllNotes(false);

				// now the current note
				MultiNote currentNote = practiceModel.getMultiNoteAt(currentBeat);
				drawNote(currentNote, true);

				// step to the next beat according to the practice direction
				int nextBeat = currentBeat;
				PracticeDirection direction = practiceModel.direction;
				// Null, Forward and Backward all step through the list once; only ForwardBackward
				// walks the doubled range.
				if (direction != null && direction != PracticeDirection.Forward && direction != PracticeDirection.Backward) {
					if (direction != PracticeDirection.ForwardBackward) {
						// Any other direction is reported, and the next beat stays the current
						// one.
						AppLog.getInstance().error("Could not get next MultiNote for beat: " + nextBeat);
					} else if (nextBeat < practiceModel.multiNotes.size() * 2 - 2) {
						nextBeat++;
					} else {
						nextBeat = 0;
					}
				} else if (nextBeat < practiceModel.multiNotes.size() - 1) {
					nextBeat++;
				} else {
					nextBeat = 0;
				}
				// The hint for the next beat is drawn after the current note, so it lies on top.
				MultiNote nextNote = practiceModel.getMultiNoteAt(nextBeat);
				drawNote(nextNote, false);
			}
		}
	}

	/**
	 * Accepts the animation step progress
	 *
	 * @param progress the progress
	 */
	@Override
	public final void accept(float progress) {
		// just force a redraw for every step  
		animationProgress = progress;
		View view = fretboard;
		if (view != null) {
			view.invalidate();
		}
	}

	/**
	 * Get the current total beat count of all
	 *
	 * @return the current total beat count
	 */
	public final int getBeatCount() {
		return practiceModel.getBeatCount();
	}

	/**
	 * Is the beat finished?
	 *
	 * @return true, if it is
	 */
	public final boolean isBeatFinished() {
		// Reads remainingCount only when the grip matrix is present; a null grip matrix gives false.
		return practiceModel != null
				&& practiceModel.gripMatrix() != null && practiceModel.remainingCount == 0;
	}

	/**
	 * If we are in practice mode.
	 *
	 * @return TRUE, if practice mode is on
	 */
	public final boolean isPracticeMode() {
		return true;
	}


	/**
	 * Draw all notes
	 *
	 * @param focus true to draw the notes highlighted, false to draw them faded
	 */
	public final void drawAllNotes(boolean focus) {
		int[][] grips = practiceModel.gripMatrix();
		for (int i = 0; i < grips.length; i++) {
			for (int j = 0; j < grips[i].length; j++) {
				// Negative grip values mark strings that are not played and are skipped.
				if (grips[i][j] >= 0) {
					int fretX = getFretX(j);
					int fretY = fretboard.getFretY(i);
					int midi = getTuning().getPitch(i, j);

					if (focus) {
						String text = null;
						int index = -1;
						if (AppModels.getPractice().secondFlag) {
							String noteName = NoteNotation.getNoteName(midi);
							text = noteName;
							index = NoteNotation.getWesternIndex(noteName);
						}
						fretboard.drawNoteLabel(fretX,
								fretY,
								100,
								midi,
								index,
								text, fretboard.markerSize);
					} else {
						fretboard.drawNoteLabel(fretX,
								fretY,
								800,
								midi,
								-1,
								null, fretboard.markerSize / 2);
					}
				}
			}
		}
	}

	/**
	 * Draw a note
	 * 
	 * @param note the note
	 * @param focus true to draw the note highlighted, false to draw the animated hint
	 */
	public final void drawNote(MultiNote note, boolean focus) {
		if (note != null && note.hasGrips()) {
			int[] grips = note.getGrips();
			for (int i = 0; i < grips.length; i++) {
				if (grips[i] >= 0) {
					if (focus) {
						int fretX = getFretX(grips[i]);
						int fretY = fretboard.getFretY(i);
						int midi = getTuning().getPitch(i, grips[i]);

						String text = null;
						int index = -1;
						if (AppModels.getPractice().secondFlag) {
							String noteName = NoteNotation.getNoteName(midi);
							text = noteName;
							index = NoteNotation.getWesternIndex(noteName);
						}
						fretboard.drawNoteLabel(fretX,
								fretY,
								100,
								midi,
								index,
								text, fretboard.markerSize);
					} else {
						int fretX = getFretX(grips[i]);
						int fretY = fretboard.getFretY(i);

						int alpha;
						int size;
						if (animationProgress > 0f) {
							// Progress runs up to 100, so the hint grows from half the marker size
							// to the full marker size.
							size = (int) (animationProgress / 200f * fretboard.markerSize + fretboard.markerSize / 2);
							alpha = 700;
						} else {
							size = fretboard.markerSize / 2;
							alpha = 800;
						}
						fretboard.drawNoteLabel(fretX,
								fretY,
								alpha,
								0,
								-1,
								null, size);

					}
				}
			}
		}
	}

	/**
	 * Calculate the fret x position on the fretboard to our coordinate system
	 *
	 * @param fret the fret
	 * @return the x position
	 */
	public final int getFretX(int fret) {
		// Fret 0 or below is drawn at the nut rather than between frets.
		if (fret > 0) {
			int fretPosition = fret - fretboard.firstFret + 1;
			int markerX = -1;
			if (fretPosition >= 0 && fretPosition <= fretboard.lastFret)
				markerX = fretboard.mirrorX(fretboard.originX + fretboard.fretSpacing * fretPosition);
			// Shifts half a fret spacing back to the middle of the fret, toward the other side
			// when mirrored.
			return markerX - (fretboard.mirrored ? (fretboard.fretSpacing / 2) * -1 : (fretboard.fretSpacing / 2));
		} else {
			// otherwise we take the nut position
			int x = fretboard.markerSize / 2;
			// Places the marker left of the nut only when that gap is wider than a marker;
			// otherwise it sits at the edge.
			if (fretboard.originX - fretboard.nutWidth > fretboard.markerSize) {
				return fretboard.mirrorX(fretboard.originX - fretboard.nutWidth - x);
			} else
				return fretboard.mirrorX(x);
		}
	}


	/**
	 * Show the current beat is currently ongoing
	 *
	 * @param currentBeat the beat to display, or null to stop
	 */
	public final void showBeat(TickEvent currentBeat) {
		if (currentBeat == null) {
			// -1 makes onDraw show all notes instead of a current beat.
			this.currentBeat = -1;
			if (animator != null)
				animator.stop();
		} else {
			this.currentBeat = currentBeat.beatIndex;
			animationProgress = 0f;
			// Progress is reset before start so the first frame draws the small hint; animator
			// must be set here.
			animator.start(currentBeat.duration, 100.0F);
		}
	}
	
	/**
	 * Get the tuning
	 *
	 * @return the tuning
	 */
	@Override
	public final Tuning getTuning() {
		if (practiceModel != null)
			return practiceModel.tuning;
		else {
			App.logger.warn("Tuning from practiceModel expected");
			return Preferences.getInstance().getDefaultTuning();
		}
	}

}
