package de.ralribex.chords.quiz.model;

/**
 * A quiz whose questions are played: the user names the note, interval, chord, scale or scale
 * degree that was heard.
 */
public class EarQuiz extends Quiz {

	public EarQuiz() {
		setType(QuizType.EarIdentifyInterval);
	}

	public EarQuiz(EarQuiz other) {
		super(other);
	}
}
