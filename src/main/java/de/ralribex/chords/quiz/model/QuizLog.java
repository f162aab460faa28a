package de.ralribex.chords.quiz.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.QuizQuestion;

/**
 * The result of one run of a quiz: when it started, how long it took, how many questions were
 * asked and answered right, and how often the user looked at the solution ("cheated").
 */
public class QuizLog implements Serializable {

	private long startTime;

	private int durationInSec;

	private int questions;

	private int answers;

	private int answersCorrect;

	private int cheated;

	/** Right and wrong answers per subject (chord, interval, note, scale or degree), by subject */
	private Map<String, ASE> ases;

	/** The right (r) and wrong (w) answers of one subject */
	public static class ASE implements Serializable {
		public int r;
		public int w;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public int getDurationInSec() {
		return durationInSec;
	}

	public void setDurationInSec(int durationInSec) {
		this.durationInSec = durationInSec;
	}

	/** Counts a question that was put to the user. */
	public void addQuestion(QuizQuestion question) {
		questions++;
	}

	public int getQuestions() {
		return questions;
	}

	/** Counts an answer; a right one also counts as correct. */
	public void addAnswer(boolean correct) {
		answers++;
		if (correct) {
			answersCorrect++;
		}
	}

	public int getAnswers() {
		return answers;
	}

	public boolean hasAnswers() {
		return answers > 0;
	}

	public int getAnswersCorrect() {
		return answersCorrect;
	}

	public int getCheated() {
		return cheated;
	}

	public boolean isCheated() {
		return cheated > 0;
	}

	public void incrCheated() {
		cheated++;
	}

	/** Right answers of all answers, as text: "3 / 4" */
	public String getRatio() {
		return answersCorrect + " / " + answers;
	}

	/** The score in percent of right answers, rounded down, 0 without answers. */
	public int getScore() {
		return answers == 0 ? 0 : answersCorrect * 100 / answers;
	}

	public String getScoreString() {
		return getScore() + " %";
	}

	public Map<String, ASE> getAses() {
		if (ases == null) {
			ases = new HashMap<>();
		}
		return ases;
	}

	/** Average seconds a answered question took, 0 without answers. */
	public int getDurationPerQuestion() {
		return answers == 0 ? 0 : durationInSec / answers;
	}
}
