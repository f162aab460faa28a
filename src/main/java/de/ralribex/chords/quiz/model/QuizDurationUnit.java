package de.ralribex.chords.quiz.model;

/**
 * What a quiz's duration counts: a number of questions, or minutes.
 */
public enum QuizDurationUnit {

	Questions,

	Minutes;

	/**
	 * The unit a new quiz starts with, as the index the settings store.
	 */
	public static int getDefaultDuration() {
		return Questions.ordinal();
	}
}
