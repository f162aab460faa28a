package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import de.ralribex.chords.quiz.model.Quiz;
import de.ralribex.chords.quiz.model.QuizLog;
import de.bravitro.droid.quiz.widget.QuizStateCC;

public final class QuizRun {

	public CountdownTask questionPresenter;

	public QuizQuestion currentQuestion;

	public QuizAnswer currentAnswer;

	public QuizLog quizLog;

	public Quiz quiz;

	public BaseActivity activity;

	public int questionsLeft;

	public String feedbackText;

	public QuizAnswers questionFactory;

	// sub views
	/**
	 * keeps track of the UI state
	 */
	public QuizStateCC stateView;

	public QuizHandler answerView;

	public AbstractQuizActivity fragment;

	public QuizTickRunnable stopTask;

	public Handler handler;

	public boolean running;

	public boolean paused;

	public QuizTickRunnable questionTimeOutTask;

	/** Asks the next question a moment after an answer, so that its feedback can be seen. */
	public QuizTickRunnable nextQuestionTask;

	public boolean cancelled;

	/**
	 * Stop flags: set before the quiz is stopped, so that tick and countdown callbacks which run
	 * afterwards see it as ended; a new run starts with them unset, as with timeUp (its time ran out).
	 */
	public boolean stopRequested;
	public boolean stopped;
	public boolean timeUp;

	public long questionStartTime;

	/**
	 * Runs while questions remain, otherwise stops the quiz.
	 */
	public final void askNextQuestion() {
		App.logger.debug("ask()");
		if (this.questionsLeft > 0) {
			this.currentAnswer = null;
			this.feedbackText = null;

			// next question
			this.currentQuestion = this.questionFactory.createQuestion();
			this.questionFactory.currentQuestion = this.currentQuestion;

			// add question to log
			this.quizLog.addQuestion(this.currentQuestion);

			// present question
			this.questionPresenter.present(this.currentQuestion);
			this.answerView.showQuestion(this.currentQuestion, true);
			this.questionStartTime = TimeUtils.currentTimeMillis();

			// per question timer
			App.logger.debug("removeCallbacks(questionTimeOutTask)");
			// Removes the previous question's timeout before posting a new one, so an old timeout
			// cannot end this question.
			this.handler.removeCallbacks(this.questionTimeOutTask);
			if (this.quiz.getDurationPerQuestionMax() > 0) {
				// Uptime is used so wall-clock changes do not move the deadline; e.g. 10 seconds
				// gives now + 10001 ms.
				long uptimeMillis =
						SystemClock.uptimeMillis() +
								(this.quiz.getDurationPerQuestionMax() * 1000 + 1);
				App.logger.debug("postAtTime(questionTimeOutTask)");
				this.handler.postAtTime(this.questionTimeOutTask, uptimeMillis);
			}

			// update ui
			if (this.stateView == null) {
				return;
			}
			this.activity.updateActionBar();
			updateUIState2();
			return;
		}
		stop2();
	}

	public final boolean isActive() {
		return this.questionsLeft > 0;
	}

	/**
	 * Saves and reports results only when the quiz was not cancelled and has answers, then
	 * releases state so isActive becomes false.
	 */
	public final void stop2() {

		final BaseActivity activity = this.activity;
		App.logger.debug("stop()");

		// UI
		this.handler.removeCallbacks(this.stopTask);
		this.handler.removeCallbacks(this.nextQuestionTask);

		// log and show quiz result
		if (this.quizLog != null && !this.cancelled && this.quizLog.hasAnswers()) {

			// update duration
			QuizLog quizLog = this.quizLog;
			if (quizLog != null) {
				quizLog.setDurationInSec((int) ((TimeUtils.currentTimeMillis() - quizLog.getStartTime()) / 1000));
			}

			// save quiz log if not stored yet
			QuizLog quizLog2 = this.quizLog;
			// Avoids adding the same log twice when it is already last in the quiz's logs.
			if (quizLog2 != null && quizLog2 != CollectionUtil.last(this.quiz.getQuizLogs())) {
				this.quiz.addQuizLog(quizLog2);
			}
			// Counts as a success only with at least 5 answers, a score of at least 80 and no
			// cheating.
			if (this.quizLog.getAnswers() >= 5 && this.quizLog.getScore() >= 80 && !this.quizLog.isCheated()) {
				CampaignHelper.registerSuccess(3);
			}

			// show result
			QuizShareHelper.showResult(activity, this.quiz);
		}

		// release
		CountdownTask questionPresenter = this.questionPresenter;
		if (questionPresenter != null) {
			questionPresenter.callback = null;
			questionPresenter.release();
			this.answerView.release();
		}
		this.quizLog = null;
		this.currentQuestion = null;
		this.currentAnswer = null;
		this.questionsLeft = 0;
		AbstractQuizActivity quizActivity = this.fragment;
		if (quizActivity != null) {
			// Content is saved only for named quizzes with unsaved changes.
			if (quizActivity.quiz.hasName() && quizActivity.getContentDelegate().hasPendingChanges()) {
				// name is set and content has changed => save
				ItemActionHandler contentDelegate = quizActivity.getContentDelegate();
				contentDelegate.saveThen(false, null);
				contentDelegate.activity.updateUI();
			}
			if (quizActivity.navigationController.drawerLocked) {
				quizActivity.navigationController.setFullscreen(false);
			}

			// stop tracking
			quizActivity.tracker.stop();
		}
		activity.updateUI();
	}

	public final void updateUIState2() {
		final BaseActivity activity = this.activity;
		final QuizStateCC stateView = this.stateView;

		App.logger.debug("updateUIState()");
		if (this.questionsLeft > 0) {
			QuizLog quizLog = this.quizLog;
			if (quizLog != null) {
				AnswerResult feedbackState;
				String feedbackText;
				stateView.setState(quizLog.getAnswersCorrect() + " / " + quizLog.getQuestions());
				stateView.setDuration(this.quiz.isDurationUnitMinutes() ?
						TimeUtils.formatMinutesSeconds(this.questionsLeft) : "" + this.questionsLeft);

				// Pending feedback text wins and is always shown as Wrong.
				if (this.feedbackText != null) {
					// got a new feedback
					feedbackState = AnswerResult.Wrong;
					feedbackText = this.feedbackText;
				} else {
					QuizAnswer activeNote = this.currentAnswer;
					if (activeNote != null) {
						// An active answer is shown as Wrong and the solution is added, except for
						// chord and scale quizzes.
						if (activeNote.wrong) {
							if (this.quiz.isSubjectChord() || this.quiz.isSubjectScale()) {
								feedbackText = activity.getString(2131823477);
								feedbackState = AnswerResult.Wrong;
							} else {
								StringBuilder builder = new StringBuilder();
								Utils.appendResString(activity, 2131823477, builder, ": ");
								builder.append(this.currentAnswer.given);
								builder.append(" <span style='color: green'>(");
								feedbackText = StringFormat2.appendAll(builder,
										this.currentAnswer.solution,
										")</span>");
								feedbackState = AnswerResult.Wrong;
							}
						} else {
							StringBuilder builder = new StringBuilder();
							Utils.appendResString(activity, 2131821089, builder, ": ");
							builder.append(activeNote.given);
							feedbackText = builder.toString();
							feedbackState = AnswerResult.Right;
						}
					} else {
						// Elapsed seconds plus one, so the first second reads 1; the countdown
						// never goes below 0.
						int currentTimeMillis = ((int) ((TimeUtils.currentTimeMillis() - this.questionStartTime) / 1000)) + 1;
						if (this.quiz.hasDurationPerQuestionMax()) {
							feedbackText = TimeUtils.formatMinutesSeconds(
									Math.max(0, this.quiz.getDurationPerQuestionMax() - currentTimeMillis));
						} else {
							feedbackText = TimeUtils.formatMinutesSeconds(currentTimeMillis);
						}
						feedbackState = AnswerResult.Active;
					}
				}
				stateView.setFeedbackAndResult(feedbackText, feedbackState);
				return;
			}
		}
		stateView.setState("");
		stateView.setDuration("");
		stateView.setFeedbackAndResult(activity.getString(2131822994), AnswerResult.Inactive);
	}


	/**
	 * Takes the judged answer of the open question: counts it in the log, shows its feedback and
	 * asks the next question a second later. A question takes one answer; later ones are ignored.
	 */
	public final void onAnswer(QuizAnswer answer) {
		if (!isActive() || stopped || this.currentQuestion == null || this.currentAnswer != null) {
			return;
		}
		this.handler.removeCallbacks(this.questionTimeOutTask);
		this.currentAnswer = answer;
		this.quizLog.addAnswer(!answer.wrong);
		this.answerView.showSolution(true);
		updateUIState2();
		this.handler.removeCallbacks(this.nextQuestionTask);
		this.handler.postDelayed(this.nextQuestionTask, 1000L);
	}

	/** The open question's time ran out: it counts as answered wrong and its answer is shown. */
	public final void onTimeOut() {
		if (this.currentQuestion == null || this.currentAnswer != null) {
			return;
		}
		CountdownTask input = this.questionPresenter;
		onAnswer(this.currentQuestion.createAnswer());
		if (input != null) {
			input.refreshAnswerDisplay();
		}
	}

	/** Stops the timers of a running quiz; {@link #resume()} goes on with it. */
	public final void pause() {
		if (!isActive()) {
			return;
		}
		this.paused = true;
		this.handler.removeCallbacks(this.stopTask);
		this.handler.removeCallbacks(this.questionTimeOutTask);
		this.handler.removeCallbacks(this.nextQuestionTask);
	}

	/** Goes on with a paused quiz: the seconds tick again and the open question is asked anew. */
	public final void resume() {
		if (!this.paused) {
			return;
		}
		this.paused = false;
		if (!isActive()) {
			return;
		}
		this.handler.postDelayed(this.stopTask, 1000L);
		this.currentQuestion = null;
		askNextQuestion();
	}
}
