package de.ralribex.chords.quiz.model;

/**
 * A quiz whose questions are played: the user names the note, interval, chord, scale or scale
 * degree that was heard. It is a fretboard quiz too: answers may be given on the fretboard, so it
 * has the fret range and strings (QuizValidator and QuizController check it as one).
 */
public class EarQuiz extends FretboardQuiz {

	public EarQuiz() {
		setType(QuizType.EarIdentifyInterval);
	}

	public EarQuiz(EarQuiz other) {
		super(other);
	}
}
