package de.ralribex.chords.quiz.model;

/**
 * How a fretboard quiz trains its questions; the option row lists the modes by ordinal (its
 * string array has one label a mode, in this order).
 */
public enum QuizTrainingMode {
	/** questions in random order */
	Random,
	/** questions in their order on the fretboard */
	Sequential
}
