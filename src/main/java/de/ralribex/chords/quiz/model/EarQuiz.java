package de.ralribex.chords.quiz.model;

/**
 * A quiz whose questions are played: the user names the note, interval, chord, scale or scale
 * degree that was heard. It is a fretboard quiz too: answers may be given on the fretboard, so it
 * has the fret range and strings (QuizValidator and QuizController check it as one).
 */
public class EarQuiz extends FretboardQuiz {

	/**
	 * A new quiz (EarQuizState's default) asks every interval of the settings page, 1 to 12 semitones,
	 * and no note until the user ticks them there (the fretboard quiz's twelve notes are not taken over).
	 */
	public EarQuiz() {
		setType(QuizType.EarIdentifyInterval);
		setIntervalsPossible(new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12});
		setNotesPossible(null);
	}

	public EarQuiz(EarQuiz other) {
		super(other);
	}
}
