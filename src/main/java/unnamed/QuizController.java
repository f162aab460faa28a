/*
 * Runs a quiz screen by tying one QuizRun to an output controller (tickerTask) that shows
 * questions and an input controller (countdownTask) that takes answers. initContent must come
 * first for any method that reads quizState. setQuiz then builds answerOptions from the quiz type,
 * and the two attach methods, which read quiz and answerOptions, create the controllers and their
 * views. Views join the activity's content on first use and leave it when a new output and input
 * no longer need them. startQuiz hands the controllers and answers to QuizRun and starts its
 * ticks; pause, continueQuiz, stop and finish go through the same QuizRun.
 */
package unnamed;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.chords.quiz.model.Quiz;
import de.ralribex.chords.quiz.model.QuizInput;
import de.ralribex.chords.quiz.model.QuizLog;
import de.ralribex.chords.quiz.model.QuizOutput;
import de.bravitro.droid.quiz.widget.QuizStateCC;
import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.GridViewFit;
import de.ralribex.droid.widget.StaffView;
import de.bravitro.droid.R;
import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.piano.PianoView;
import de.bravitro.droid.scale.ScaleView;
import de.bravitro.droid.tuner.TunerNoteCC;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public final class QuizController implements OnBackListener {
	/**
	 * Must be set before initContent, which copies it and its main handler into QuizRun;
	 * addToLayout casts its contentView to ViewGroup.
	 */
	public AbstractQuizActivity activity;
	/**
	 * Null until initContent; isRunning, finish and updateUI are the methods here that tolerate
	 * that.
	 */
	public QuizRun quizState;

	public ImageView imageView;
	/**
	 * The html, grid, fretboard, piano, scale and tuner views stay null until a controller needs
	 * one; removeUnusedViews sets them back to null after taking them out of the layout.
	 */
	public HtmlTextView htmlView;
	public GridViewFit gridView;
	/**
	 * Created in initContent; startQuiz asks it for a scope warning on fretboard quizzes.
	 */
	public QuizValidator validator;
	public FretboardView fretboardView;
	public PianoView pianoView;
	public ScaleView scaleView;
	public StaffView staffView;
	public TunerNoteCC tunerView;
	public ButtonCC buttonView;

	public Quiz quiz;

	/**
	 * The input controller: set by attachInputController, and released and replaced when the input
	 * type changes.
	 */
	public CountdownTask countdownTask;
	/**
	 * The output controller: set by attachOutputController, and released and replaced when the
	 * output type changes.
	 */
	public QuizHandler tickerTask;

	/**
	 * Built by setQuiz; both controllers receive it, and startQuiz makes it the run's question
	 * factory.
	 */
	public QuizAnswers answerOptions;

	public ContextHelper contextHelper;

	/**
	 * Only this one id is consumed: startQuiz then starts a stopped run or asks to finish a
	 * running one. Any other id returns false so the caller can handle it.
	 */
	@Override
	public final boolean accepts(int _id) {
		if (_id == 2131298371) {
			startQuiz();
			return true;
		} else {
			return false;
		}
	}

	public final void addToLayout(View _child, float _height) {
		// Height 0 with a weight leaves the size to the parent LinearLayout's weight split; every
		// view here is added with 1f.
		_child.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, _height));
		ViewGroup vg=(ViewGroup)activity.contentView;
		vg.addView(_child);
	}

	/**
	 * Returns true when the confirm dialog is shown, leaving the outcome to its two listeners. An
	 * inactive run, or an active one without answers, is stopped at once as stop() does, and the
	 * method returns false.
	 */
	public final boolean confirmFinish() {
		boolean shown = false;
		if (quizState.isActive()) {
			QuizLog quizLog = quizState.quizLog;
			if (quizLog.hasAnswers()) {
				AppNavigator.showDialogWithTwoButtons(activity, 2131820873, activity.getString(2131821194), new QuizDialogListener(this, 0), new QuizDialogListener(this, 1));
				shown = true;
			}
		}
		if (!shown) {
			quizState.stopRequested = true;
			quizState.stopped = true;
			quizState.stop2();
		}
		return shown;
	}

	public final void removeFromLayout(View _child) {
		ViewGroup vg=((ViewGroup)activity.contentView);
		vg.removeView(_child);
	}

	/**
	 * Sets the quiz and creates the answers for its type
	 * @param _quiz
	 */
	public final void setQuiz(Quiz _quiz) {
		quiz = _quiz;
		final QuizAnswers qav;
		
		// create the answers for the quiz type
		final int[] notesPossible;
		final String[] intervalNames;
		final String[] chordsPossible;
		final String[] scalesPossible;

		switch (quiz.getType()) {
			case FretboardIdentifyNote:
			case EarIdentifyNote:
			case FretboardLocateNote:
			case FretboardLocateAllNotes:
				// Titles are the note numbers as text; for example, notesPossible {0, 4, 7} gives
				// "0", "4" and "7".
				NoteAnswers noteAnswers=new NoteAnswers(_quiz);
				qav=noteAnswers;
				notesPossible = quiz.getNotesPossible();
				noteAnswers.notesPossible=notesPossible;
				String[] noteNames=new String[notesPossible.length];
				for (int i=0;i<notesPossible.length;i++) {
					noteNames[i]=String.valueOf(noteAnswers.notesPossible[i]);
				}
				qav.setTitles(noteNames);
				break;
			case FretboardIdentifyInterval:
			case EarIdentifyInterval:
			case FretboardLocateInterval:
				IntervalAnswers intervalAnswers=new IntervalAnswers(_quiz);
				qav=intervalAnswers;
				intervalAnswers.intervalsPossible = quiz.getIntervalsPossible();
				
				intervalNames = quiz.getIntervalNamesShortPossible();
				intervalAnswers.intervalNames = intervalNames;
				qav.setTitles(intervalNames);
				break;
			case FretboardIdentifyChord:
			case EarIdentifyChord:
			case FretboardLocateChord:
				// The second argument is 0 for chord types and 1 for scale types; the titles come
				// straight from the quiz.
				qav=new TitledAnswers(_quiz, 0);
				chordsPossible = quiz.getChordsPossible();
				qav.setTitles(chordsPossible);
				break;
			case FretboardIdentifyScale:
			case EarIdentifyScale:
			case FretboardLocateScale:
			case FretboardLocateScaleAllPositions:
				qav=new TitledAnswers(_quiz, 1);
				scalesPossible = quiz.getScalesPossible();
				qav.setTitles(scalesPossible);
				break;
			case EarIdentifyScaleDegree:
			case FretboardIdentifyScaleDegree:
			case FretboardLocateScaleDegree:
				ScaleDegreeAnswers scaleDegreeAnswers=new ScaleDegreeAnswers(_quiz);
				qav=scaleDegreeAnswers;
				scaleDegreeAnswers.scaleDegree=quiz.getScaleDegree();
				// Degrees come from the quiz's scale degree info; the Roman-numeral titles are
				// stored on the answers and also passed to setTitles.
				int[] degrees=scaleDegreeAnswers.scaleDegree.info.degrees;
				scaleDegreeAnswers.degrees=degrees;
				String[] arrayOfString=new String[degrees.length];
				scaleDegreeAnswers.titles=arrayOfString;
				for (int i=0;i<degrees.length;i++) {
					arrayOfString[i]=StringUtils.toRoman(degrees[i]);
				}
				qav.setTitles(arrayOfString);
				break;
			default:
				// quiz was already replaced above, but this return leaves answerOptions and
				// quizState.quiz with their previous values.
				Check.throwIllegalState("Unknown QuizType");
				return;
		}
		answerOptions = qav;
		// Needs initContent to have run first, since quizState must exist.
		quizState.quiz = quiz;
	}

	/**
	 * Null-safe: returns false before initContent as well as when the run is inactive.
	 */
	public final boolean isRunning() {
		return quizState!=null && quizState.isActive();
	}

	/**
	 * Both controllers must be attached. Each call with true on an active run that has a log adds
	 * one cheat, so repeated calls count repeatedly.
	 */
	public final void setCheated(boolean _cheated) {
		countdownTask.setCheated(_cheated);
		tickerTask.setCheated(_cheated);
		if (_cheated && quizState.isActive()) {
			QuizLog quizLog = quizState.quizLog;
			if (quizLog != null) {
				quizLog.incrCheated();
			}
		}
	}

	public final void startQuiz() {
		// check the status
		if (quizState.isActive()) {
			// the quiz is already running
			confirmFinish();
		} else {
			// Only fretboard quizzes are checked; on a warning the dialog is shown and the run is
			// not started.
			if (quiz instanceof FretboardQuiz) {
				String _errCode = validator.getScopeWarning((FretboardQuiz)quiz);
				if (_errCode!=null) {
					DialogUtil.show(activity,_errCode,false,MessageType.Warning);
					activity.updateUI();
					return;
				}
			}

			// start the quiz
			QuizRun state = quizState;
			Handler handler = state.handler;
			// answerOptions must be set, and the run takes its quiz from it rather than from the
			// quiz field.
			state.questionFactory = answerOptions;
			state.quiz = answerOptions.quiz;
			state.answerView = tickerTask;
			state.questionPresenter = countdownTask;
			// Each start gets a fresh log stamped with the start time, and the stop and time-up
			// flags left by an earlier run are cleared.
			QuizLog quizLog = new QuizLog();
			quizLog.setStartTime(TimeUtils.currentTimeMillis());
			state.quizLog = quizLog;
			state.stopRequested = false;
			state.stopped = false;
			state.timeUp = false;
			boolean durationUnitMinutes = state.quiz.isDurationUnitMinutes();
			// Minute durations are turned into seconds, for example 2 minutes gives 120; otherwise
			// the duration is the number of questions.
			state.questionsLeft = durationUnitMinutes ? state.quiz.getDurationInSec() : state.quiz.getDuration();
			// tick once per second
			handler.removeCallbacks(state.stopTask);
			// The first tick fires one second after the start; removing stopTask first means only
			// this post of it is pending after a restart.
			handler.postDelayed(state.stopTask, 1000L);
			// Must be set before tickerTask.start() so the ticker starts in the matching mode.
			tickerTask.timed = countdownTask instanceof TimedCountdownTask;
			tickerTask.start();
			// The input controller gets the run before it starts; the output controller was
			// started first.
			countdownTask.quizState = state;
			countdownTask.start();
			// Set through setQuizActivity; when it is null, the start hook and fullscreen are
			// skipped.
			AbstractQuizActivity quizActivity = state.fragment;
			if (quizActivity != null) {
				contextHelper.handleQuizStart(quizActivity);
				if (Preferences.instance().quizFullscreen) {
					quizActivity.navigationController.setFullscreen(true);
				}
			}
			state.updateUIState2();
			state.activity.updateUI();
		}
	}


	/** Builds the state of the quiz runs and its timers; the quiz views come with the controllers. */
	public final void initContent() {
		// Each call makes a new QuizRun whose three runnables share it and post to the activity's
		// main handler.
		QuizRun state = new QuizRun();
		state.activity = activity;
		state.handler = activity.getMainHandler();
		state.stopTask = new QuizTickRunnable(state, QuizTickRunnable.TICK);
		state.questionTimeOutTask = new QuizTickRunnable(state, QuizTickRunnable.QUESTION_TIME_OUT);
		state.nextQuestionTask = new QuizTickRunnable(state, QuizTickRunnable.NEXT_QUESTION);
		View stateView = activity.findViewById(R.id.quizView);
		// Without a QuizStateCC under quizView, stateView stays null and updateUI does nothing.
		if (stateView instanceof QuizStateCC) {
			state.stateView = (QuizStateCC) stateView;
		}
		validator = new QuizValidator(activity);
		quizState = state;
	}

	public final void setQuizActivity(AbstractQuizActivity quizActivity) {
		// Needs initContent to have run first.
		quizState.fragment = quizActivity;
	}

	/** Shows the quiz's questions on its output (piano, scale, tone, text); the output's view joins the layout. */
	public final void attachOutputController() {
		if (tickerTask != null) {
			// Same output type: the controller is kept and only gets the new answers, without
			// showQuiz.
			if (tickerTask.getOutput() == quiz.getOutput()) {
				tickerTask.applyQuiz(answerOptions);
				return;
			}
			tickerTask.release();
			// Views still used by the new output or by the current input survive; for example,
			// switching the output from Piano to Text while the input stays Piano keeps pianoView.
			removeUnusedViews(quiz.getOutput(), countdownTask == null ? null : countdownTask.getInputType());
		}
		switch (quiz.getOutput()) {
			case Piano: {
				PianoQuizHandler handler = new PianoQuizHandler(activity);
				handler.piano = pianoView();
				tickerTask = handler;
				break;
			}
			case Scale: {
				ScaleQuiz handler = new ScaleQuiz(activity);
				if (scaleView == null) {
					scaleView = new ScaleView(activity, null);
					addToLayout(scaleView, 1f);
				}
				handler.scaleView = scaleView;
				tickerTask = handler;
				break;
			}
			case Tone:
			case Text: {
				// The question sounds (Tone) or is only named (Text); the text view shows what is asked (and the answer on cheat).
				IconTextOutputController handler = new IconTextOutputController(activity);
				if (htmlView == null) {
					htmlView = new HtmlTextView(activity);
					htmlView.setGravity(android.view.Gravity.CENTER);
					addToLayout(htmlView, 1f);
				}
				handler.outputView = htmlView;
				tickerTask = handler;
				break;
			}
			case Fretboard: {
				// An identify quiz shows its question on the fretboard; the answer is picked from the list.
				FretboardOutputController handler = new FretboardOutputController(activity);
				// This builds a separate FretboardQuizController for output; when the input is
				// also the fretboard, both controllers share fretboardView.
				handler.board = fretboardController();
				tickerTask = handler;
				break;
			}
			default:
				App.logger.error("No quiz output for " + quiz.getOutput());
				return;
		}
		// Only a newly built controller reaches this point, so it gets the answers and shows the
		// quiz.
		tickerTask.applyQuiz(answerOptions);
		tickerTask.showQuiz();
	}

	/** Takes the quiz's answers on its input (fretboard, piano, answer list, microphone). */
	public final void attachInputController() {
		if (countdownTask != null) {
			// Same input type: the controller is kept, given the new answers, and its note answers
			// are refreshed.
			if (countdownTask.getInputType() == quiz.getInput()) {
				countdownTask.attachQuiz(answerOptions);
				countdownTask.updateNoteAnswers();
				return;
			}
			countdownTask.release();
			// Uses the new input, so its views are kept; for example, switching the input from
			// Piano to List with Piano output keeps pianoView and builds gridView below.
			removeUnusedViews(quiz.getOutput(), quiz.getInput());
		}
		switch (quiz.getInput()) {
			case Fretboard: {
				countdownTask = fretboardController();
				break;
			}
			case Piano: {
				PianoQuizController input = new PianoQuizController(activity);
				input.piano = pianoView();
				// The controller listens on the piano that it shares with a piano output.
				input.piano.setPianoListener(input);
				countdownTask = input;
				break;
			}
			case List: {
				QuizListView input = new QuizListView(activity);
				if (gridView == null) {
					try {
						gridView = new GridViewFit(activity, null);
					} catch (Exception e) {
						// Any failure while constructing the grid aborts the attach as an
						// IllegalStateException carrying the cause.
						throw new IllegalStateException(e);
					}
					addToLayout(gridView, 1f);
				}
				input.gridView = gridView;
				input.adapter = new ChordNoteAdapter(input, activity);
				gridView.setAdapter(input.adapter);
				gridView.setOnItemClickListener(input);
				countdownTask = input;
				break;
			}
			case Microphone: {
				if (tunerView == null) {
					tunerView = new TunerNoteCC(activity, null);
					addToLayout(tunerView, 1f);
				}
				// startQuiz sets tickerTask.timed exactly when the input is this
				// TimedCountdownTask.
				countdownTask = new TimedCountdownTask(activity, tunerView);
				break;
			}
			default:
				App.logger.error("No quiz input for " + quiz.getInput());
				return;
		}
		// Links back so the input controller can reach this controller.
		countdownTask.answerController = this;
		countdownTask.attachQuiz(answerOptions);
		countdownTask.updateNoteAnswers();
	}

	/**
	 * Takes a released controller's view out of the layout: each view that neither the given output
	 * nor the given input shows; it is made and laid out anew when a controller needs it again.
	 */
	private void removeUnusedViews(QuizOutput output, QuizInput input) {
		htmlView = (HtmlTextView) keepIfUsed(htmlView, output == QuizOutput.Tone || output == QuizOutput.Text);
		scaleView = (ScaleView) keepIfUsed(scaleView, output == QuizOutput.Scale);
		// Fretboard and piano serve either side, so use by the output or by the input keeps them.
		fretboardView = (FretboardView) keepIfUsed(fretboardView, output == QuizOutput.Fretboard || input == QuizInput.Fretboard);
		pianoView = (PianoView) keepIfUsed(pianoView, output == QuizOutput.Piano || input == QuizInput.Piano);
		gridView = (GridViewFit) keepIfUsed(gridView, input == QuizInput.List);
		tunerView = (TunerNoteCC) keepIfUsed(tunerView, input == QuizInput.Microphone);
	}

	/**
	 * Returns null after removal, so the caller's field is cleared and the view is rebuilt on its
	 * next use.
	 */
	private View keepIfUsed(View view, boolean used) {
		if (view != null && !used) {
			removeFromLayout(view);
			return null;
		}
		return view;
	}

	/** A fretboard controller on the quiz screen's fretboard, made and laid out on first use. */
	private FretboardQuizController fretboardController() {
		// Each call makes a fresh controller with empty answer lists; only the view is reused.
		FretboardQuizController input = new FretboardQuizController(activity);
		if (fretboardView == null) {
			fretboardView = new FretboardView(activity);
			addToLayout(fretboardView, 1f);
		}
		input.fretboardView = fretboardView;
		input.fretboardPlug = new FretboardQuizPainter(fretboardView);
		input.positionMapper = new FretboardPositionMapper();
		input.noteAnswers = new java.util.ArrayList();
		input.answerPositions = new java.util.ArrayList();
		return input;
	}

	/** The piano of the quiz screen, made and laid out on first use; input and output share it. */
	private PianoView pianoView() {
		if (pianoView == null) {
			pianoView = new PianoView(activity);
			addToLayout(pianoView, 1f);
		}
		return pianoView;
	}

	/** Goes on with a paused quiz; a quiz that runs shows its open question again. */
	public final void continueQuiz() {
		// A paused run is relinked to the current controllers, which attach calls may have
		// replaced, before it resumes; an active run shows its open question again on both
		// controllers.
		QuizRun state = quizState;
		if (state.paused) {
			state.questionPresenter = countdownTask;
			state.answerView = tickerTask;
			state.resume();
		} else if (state.isActive() && state.currentQuestion != null) {
			countdownTask.present(state.currentQuestion);
			tickerTask.showQuestion(state.currentQuestion, false);
		}
		updateUI();
	}

	public final void pause() {
		quizState.pause();
		updateUI();
	}

	/** Ends the run at once, without asking. */
	public final void stop() {
		// Sets both stop flags before stop2, the same steps confirmFinish takes when it does not
		// ask.
		QuizRun state = quizState;
		state.stopRequested = true;
		state.stopped = true;
		state.stop2();
	}

	/** Ends a run when the screen goes: its answers are not scored. */
	public final void finish() {
		QuizRun state = quizState;
		if (state == null) {
			return;
		}
		if (state.isActive()) {
			// cancelled is true only during this stop and is reset afterwards, since the QuizRun
			// is reused.
			state.cancelled = true;
			stop();
			state.cancelled = false;
		}
		// The null token removes every pending callback and message on this handler, including the
		// ticks, even for an inactive run.
		state.handler.removeCallbacksAndMessages(null);
	}

	public final void updateUI() {
		// Skipped before initContent, or when no state view was found.
		if (quizState != null && quizState.stateView != null) {
			quizState.updateUIState2();
		}
	}
}
