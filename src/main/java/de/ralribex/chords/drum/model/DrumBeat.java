package de.ralribex.chords.drum.model;

import java.io.Serializable;

/**
 * One cell of the drum machine grid: whether the instrument of its row sounds on its step.
 */
public class DrumBeat implements Serializable {

	private boolean on;

	public DrumBeat() {
	}

	public DrumBeat(final boolean on) {
		this.on = on;
	}

	public DrumBeat(final DrumBeat other) {
		this.on = other.on;
	}

	public boolean isOn() {
		return on;
	}

	public void setOn(final boolean on) {
		this.on = on;
	}

	/** Switches the beat on or off and returns the new state. */
	public boolean toggle() {
		on = !on;
		return on;
	}

	@Override
	public boolean equals(final Object o) {
		return o instanceof DrumBeat && ((DrumBeat) o).on == on;
	}

	@Override
	public int hashCode() {
		return on ? 1 : 0;
	}

	@Override
	public String toString() {
		return on ? "x" : "-";
	}
}
