package de.ralribex.chords.model;

/**
 * How many thirds the chords of a scale stack on each degree: a triad (root, third, fifth), a
 * seventh chord (and the seventh) or a ninth chord (and the ninth).
 */
public enum ChordStructure {

	Triad(3),

	Seventh(4),

	Ninth(5);

	/** Notes of the chord, root included. */
	public final int notes;

	ChordStructure(int notes) {
		this.notes = notes;
	}
}
