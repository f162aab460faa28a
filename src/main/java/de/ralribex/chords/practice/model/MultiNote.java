package de.ralribex.chords.practice.model;

import java.io.Serializable;
import java.util.Arrays;

import unnamed.NoteValue;

/**
 * One step of a practice exercise: the fret pressed on each string (-1 for a string not played),
 * or no frets at all for a rest, and how long the step lasts.
 */
public class MultiNote implements Serializable {

	private final int[] grips;

	private final NoteValue noteValue;

	public MultiNote(int[] grips, NoteValue noteValue) {
		this.grips = grips;
		this.noteValue = noteValue;
	}

	/** Whether any string is played (false for a rest). */
	public boolean hasGrips() {
		if (grips != null) {
			for (int fret : grips) {
				if (fret >= 0) {
					return true;
				}
			}
		}
		return false;
	}

	public int[] getGrips() {
		return grips;
	}

	public NoteValue getNoteValue() {
		return noteValue;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MultiNote && noteValue == ((MultiNote) o).noteValue && Arrays.equals(grips, ((MultiNote) o).grips);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(grips) * 31 + (noteValue != null ? noteValue.hashCode() : 0);
	}
}
