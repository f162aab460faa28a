package de.ralribex.chords.model;

/**
 * The outcome of merging one practice exercise into another.
 */
public enum MergeResult {

	/** the notes were added */
	OK,

	/** the other exercise has no notes */
	NothingToMerge,

	/** the exercises are of kinds that cannot be merged */
	DifferentTypes,

	/** the exercises are for different tunings */
	DifferentTunings,

	/** merging failed */
	Error
}
