package de.ralribex.chords.quiz.model;

import java.io.Serializable;

import unnamed.ValueSource2;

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
	public void addQuestion(ValueSource2 question) {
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

	/** Share of right answers among all answers, 0 without answers. */
	public float getRatio() {
		return answers == 0 ? 0f : (float) answersCorrect / answers;
	}

	/** The score in percent of right answers, rounded down. */
	public int getScore() {
		return (int) (getRatio() * 100);
	}

	public String getScoreString() {
		return answersCorrect + " / " + answers;
	}

	/** Average seconds a answered question took, 0 without answers. */
	public int getDurationPerQuestion() {
		return answers == 0 ? 0 : durationInSec / answers;
	}
}
