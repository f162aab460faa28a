/*
 * Base activity for quiz screens that keeps one Quiz, obtained through the subclass's loadQuiz,
 * and drives it through a QuizController wired to this activity in the constructor. Menu ids reach
 * the controller first; the remaining quiz ids open tables, charts, a stats table, sharing or a
 * reset confirmation, all built from the quiz's logs. The lifecycle methods keep the controller in
 * step with the quiz: initContent hands it over, onAfterResume reloads it, reattaches output and
 * input and continues, onPause pauses and saves it, and onDestroy finishes it.
 */
package unnamed;

import de.bravitro.droid.R;

import android.media.AudioManager;
import android.view.View;

import de.ralribex.chords.quiz.model.Quiz;
import de.ralribex.chords.quiz.model.QuizLog;
import de.ralribex.droid.widget.ButtonCC;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Base class for a quiz activity.
 */
public abstract class AbstractQuizActivity extends BaseActivity {

	/**
	 * Created in initContent with the runtime class's simple name, so each subclass is tracked
	 * under its own name.
	 */
	public Tracker tracker;

	/**
	 * Found in initContent and used by showQuizMenu as the popup anchor; it is null before
	 * initContent runs.
	 */
	public View anchorView;

	/**
	 * Built in the constructor with a back-reference to this activity and a ContextHelper for it.
	 */
	public final QuizController quizController;

	/**
	 * Set from the subclass's loadQuiz while this object is being constructed, replaced in
	 * onAfterResume and saved in onPause; every menu handler reads it.
	 */
	public Quiz quiz = loadQuiz();

	public AbstractQuizActivity() {
		QuizController controller = new QuizController();
		controller.activity = this;
		controller.contextHelper = new ContextHelper(this);
		quizController = controller;
	}

	public abstract Quiz createDefaultQuiz();

	/**
	 * Called from onPause with the current quiz.
	 */
	public abstract void saveQuiz(Quiz quiz2);

	/**
	 * The controller gets the first chance, so ids it accepts never reach the switch. Cases that
	 * break fall through to the final return true, so every listed id counts as handled; unknown
	 * ids go to the superclass.
	 */
	@Override
	public final boolean accepts(int id) {
		if (quizController.accepts(id)) {
			return true;
		}
		switch (id) {
			case R.id.action_quiz_actions:
				showQuizMenu();
				break;
			case R.id.action_category: {
				// Falls back to the activity's title resource when the quiz has no name.
				String quizTitle = quiz.hasName() ? quiz.getName() : getString(getTitleResId());
				CategoryDialog categoryDialog = new CategoryDialog(this, this, quizTitle, new int[] { 4 });
				categoryDialog.matchWidth = true;
				categoryDialog.setTitle(2131820999);
				categoryDialog.show();
				return true;
			}
			case R.id.action_graph_chart:
				// false charts only the latest log; true sums all logs per subject (see
				// showChart).
				boolean sumUp = false;
				showChart(sumUp);
				return true;
			case R.id.action_graph_chart2:
				sumUp = true;
				showChart(sumUp);
				return true;
			case R.id.action_show_chords: {
				Quiz quiz2 = quiz;
				AppNavigator navigator = App.dialogs;
				String quizName = getQuizName();
				String[] headers = new String[] { App.getString(R.string.latest), App.getString(R.string.duration),
						App.getString(2131820912), App.getString(2131822473), App.getString(R.string.score) };
				// One row per log in list order; the cheat column stays blank for logs that are
				// not marked as cheated.
				String[][] table = new String[quiz2.getQuizLogs().size()][5];
				int idx = 0;
				for (QuizLog l : quiz2.getQuizLogs()) {
					table[idx][0] = TimeUtils.formatDate(new Date(l.getStartTime()), LanguageUtils.getAppLocale());
					table[idx][1] = TimeUtils.formatMinutesSeconds(l.getDurationInSec());
					table[idx][2] = l.isCheated() ? String.valueOf(l.getCheated()) : "";
					table[idx][3] = l.getRatio();
					table[idx][4] = l.getScoreString();
					idx++;
				}
				int[] align = new int[] { 3, 5, 5, 5, 5 };
				navigator.openTable(this, quizName, headers, table, null, align);
				break;
			}
			case R.id.action_chart: {
				Quiz quiz2 = quiz;
				AppNavigator navigator = App.dialogs;
				String quizName = getQuizName();
				String[] headers = new String[] { App.getString(2131822459), App.getString(R.string.answer_speed), App
						.getString(R.string.score) };
				Float[][] data = new Float[quiz2.getQuizLogs().size()][3];
				int idx = 0;
				for (QuizLog l : quiz2.getQuizLogs()) {
					data[idx][0] = (float) l.getAnswers();
					// rounded to one decimal place
					float factor = (float) Math.pow(10.0, 1.0);
					data[idx][1] = Math.round(l.getDurationPerQuestion() * factor) / factor;
					data[idx][2] = (float) l.getScore();
					idx++;
				}
				navigator.showChart(this, quizName, headers, data);
				break;
			}
			case R.id.action_quiz_share:
				QuizShareHelper.share(this, quiz);
				return true;
			case R.id.action_quiz_stats: {
				String quizName = getQuizName();
				String[] headers = new String[] { App.getString(2131820577), App.getString(2131823476), App
						.getString(2131820818) };

				// Each extreme starts at the opposite bound so the first log replaces it; with no
				// logs these bounds are what gets printed.
				int minDuration = Integer.MAX_VALUE;
				int maxDuration = Integer.MIN_VALUE;
				float minDurationPerQuestion = Integer.MAX_VALUE;
				float maxDurationPerQuestion = Integer.MIN_VALUE;
				int minAnswers = Integer.MAX_VALUE;
				int maxAnswers = Integer.MIN_VALUE;
				int minCorrect = Integer.MAX_VALUE;
				int maxCorrect = Integer.MIN_VALUE;
				int minCheated = Integer.MAX_VALUE;
				int maxCheated = Integer.MIN_VALUE;
				int minScore = Integer.MAX_VALUE;
				int maxScore = Integer.MIN_VALUE;
				for (QuizLog l : quiz.getQuizLogs()) {
					minDuration = Math.min(minDuration, l.getDurationInSec());
					maxDuration = Math.max(maxDuration, l.getDurationInSec());
					minDurationPerQuestion = Math.min(minDurationPerQuestion, l.getDurationPerQuestion());
					maxDurationPerQuestion = Math.max(maxDurationPerQuestion, l.getDurationPerQuestion());
					minAnswers = Math.min(minAnswers, l.getAnswers());
					maxAnswers = Math.max(maxAnswers, l.getAnswers());
					minCorrect = Math.min(minCorrect, l.getAnswersCorrect());
					maxCorrect = Math.max(maxCorrect, l.getAnswersCorrect());
					minCheated = Math.min(minCheated, l.getCheated());
					maxCheated = Math.max(maxCheated, l.getCheated());
					minScore = Math.min(minScore, l.getScore());
					maxScore = Math.max(maxScore, l.getScore());
				}
				// Six metric rows, a blank spacer row at index 6, and a last row with the log
				// count in the third column.
				String[][] table = new String[8][3];
				TableRowWriter.writeRow(table, 0, App.getString(R.string.duration), TimeUtils
						.formatMinutesSeconds(maxDuration), TimeUtils.formatMinutesSeconds(minDuration));
				TableRowWriter.writeRow(table, 1, App.getString(R.string.answer_speed),
						String.format("%.1f s", maxDurationPerQuestion), String.format("%.1f s", minDurationPerQuestion));
				TableRowWriter.writeRow(table, 2, App.getString(R.string.answers), String.valueOf(minAnswers),
						String.valueOf(maxAnswers));
				TableRowWriter.writeRow(table, 3, App.getString(R.string.correct), String.valueOf(minCorrect),
						String.valueOf(maxCorrect));
				TableRowWriter.writeRow(table, 4, App.getString(R.string.cheated), String.valueOf(maxCheated),
						String.valueOf(minCheated));
				TableRowWriter.writeRow(table, 5, App.getString(R.string.score), minScore + " %", maxScore + " %");
				TableRowWriter.writeRow(table, 6, "", "", "");
				TableRowWriter.writeRow(table, 7, App.getString(2131821462), "", String.valueOf(quiz.getQuizLogs()
						.size()));
				int[] weights = new int[] { 3, 2, 2 };

				int[] align = new int[] { 3, 5, 5 };
				App.dialogs.openTable(this, quizName, headers, table, weights, align);
				return true;
			}
			case R.id.action_quiz_reset: {
				AppNavigator navigator1 = App.dialogs;
				// The confirmation's button clicks go to this ClickHandler, which is bound to this
				// activity.
				ClickHandler clickHandler = new ClickHandler(29, this);
				navigator1.showDialogWithTwoButtons(this, R.string.delete, getString(R.string.sureToContinue),
						clickHandler, null);
				return true;
			}
			default:
				return super.accepts(id);
		}
		// Reached only by cases that break instead of returning.
		return true;
	}

	@Override
	public final boolean closeDrawerIfOpen() {
		// While a quiz runs, the close request is consumed and turned into a finish confirmation
		// instead of reaching the superclass.
		if (quizController.isRunning()) {
			quizController.confirmFinish();
			return true;
		}
		return super.closeDrawerIfOpen();
	}

	public abstract int getQuizType();

	/**
	 * Falls back to a fixed string resource when the quiz has no name.
	 */
	public final String getQuizName() {
		if (quiz.hasName()) {
			return quiz.getName();
		}
		return getString(2131821319);
	}

	@Override
	public final int getHelpId() {
		return 50600;
	}

	public final int getScreenId() {
		return getCurrentMenuItemId();
	}

	@Override
	public void initContent() {
		// The layout must be set before findViewById below can find the anchor and the expand
		// button.
		setContentView(R.layout.quiz);
		// Hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		tracker = new Tracker(12, getClass().getSimpleName());

		anchorView = findViewById(R.id.action_quiz_actions);

		((ButtonCC) findViewById(R.id.expandCollapseButton)).setOnTouchListener(new TouchDispatcher(2, this));

		// init quiz view
		quizController.initContent();
		quizController.setQuiz(quiz);
		quizController.setQuizActivity(this);
	}

	public abstract boolean isQuizRunning();

	/**
	 * The quiz is reloaded on each resume, so the controller works on freshly loaded state rather
	 * than the instance created at construction.
	 */
	@Override
	public final void onAfterResume() {

		// init quiz
		quiz = loadQuiz();
		quizController.setQuiz(quiz);

		// Output is attached before input, and both before continueQuiz, so a resumed question can
		// be played and answered at once.
		quizController.attachOutputController();
		quizController.attachInputController();
		// a paused quiz goes on, else the current question is shown again
		quizController.continueQuiz();
	}

	public abstract Quiz loadQuiz();

	/**
	 * A failure in finish is only logged; the finally block makes sure super.onDestroy always
	 * runs.
	 */
	@Override
	public final void onDestroy() {
		try {

			// finish quiz
			quizController.finish();

		} catch (Exception e) {
			App.logger.error(e, "onDestroy");
		} finally {
			super.onDestroy();
		}
	}

	@Override
	public final void onPause() {
		// if is started != finished, pause quiz!
		if (quizController.isRunning()) {
			quizController.pause();
		}
		// Stops all metronome playback so nothing keeps sounding after the screen leaves the
		// foreground.
		App.metronome.stopAll();

		// Save the quiz.
		saveQuiz(quiz);

		super.onPause();
	}

	@Override
	public void populateActionMenu(MenuBuilder2 menuBuilder) {
		ActivityHelper.addToolbarButtons(this, menuBuilder);

		// init quiz items
		MenuItemInfo mii;
		mii = menuBuilder.addItem(R.id.action_category, 2131821598, R.drawable.ic_format_list_bulleted,
				ActionPlacement.BOTTOM, true);
		mii.setToolbar();

		// the quiz's start/stop control (QuizController.accepts), as the timer's and drum machine's
		menuBuilder.addItem(2131298371, 2131822987, 2131231274, ActionPlacement.BOTTOM, null);

		mii = menuBuilder.addItem(R.id.action_quiz_actions, R.string.start, R.drawable.ic_play, ActionPlacement.BOTTOM,
				null);
		// The start item and the expand item share QuizMenuCondition, told apart by the second
		// argument (0 and 1).
		mii.setOnClick(new QuizMenuCondition(this, 0));
		// Marked fixed, unlike the other quiz items.
		mii.fixed = true;
		mii.setToolbar();

		mii = menuBuilder.addItem(R.id.expandCollapseButton, 2131820912, R.drawable.ic_more_vert,
				ActionPlacement.BOTTOM, null);
		mii.setOnClick(new QuizMenuCondition(this, 1));
		mii.setToolbar();

		mii = menuBuilder.addItem(R.id.action_finish_quiz, R.string.finish, R.drawable.ic_stop, ActionPlacement.BOTTOM,
				null);
		mii.setToolbar();

		super.populateActionMenu(menuBuilder);
	}

	@Override
	public abstract ItemActionHandler getContentDelegate();

	/**
	 * With sumUp, the per-subject right (r) and wrong (w) counts of all logs are added up; for
	 * example {C: r2 w1} and {C: r1 w0, D: r0 w3} give C r3 w1 and D r0 w3. Otherwise only the
	 * last log's map is used, and an empty map is used when there are no logs or that map is null.
	 * Subjects are sorted alphanumerically and labeled by the quiz's subject type.
	 */
	public final void showChart(boolean sumUp) {
		Quiz quiz2 = quiz;
		AppNavigator navigator = App.dialogs;
		String quizName = getQuizName();
		Map<String, QuizLog.ASE> quizResults;
		if (sumUp) {
			quizResults = new HashMap<>();
			for (QuizLog l : quiz2.getQuizLogs()) {
				Map<String, QuizLog.ASE> ls = l.getAses();
				if (ls != null) {
					for (String sub : ls.keySet()) {
						QuizLog.ASE ase = ls.get(sub);
						if (ase != null) {
							// A subject's first occurrence creates a fresh ASE so later logs add
							// into it.
							QuizLog.ASE ase1 = quizResults.get(sub);
							if (ase1 == null) {
								ase1 = new QuizLog.ASE();
								quizResults.put(sub, ase1);
							}
							ase1.r += ase.r;
							ase1.w += ase.w;
						}
					}
				}
			}
		} else if (!quiz2.getQuizLogs().isEmpty()
				&& (quizResults = quiz2.getQuizLogs().get(quiz2.getQuizLogs().size() - 1).getAses()) != null) {
		} else {
			quizResults = new HashMap<>();
		}

		StackedChartData data = new StackedChartData();
		// Legend order matches the value columns: index 0 holds wrong counts, index 1 holds
		// correct counts.
		data.setLegendNames(new String[] { App.getString(R.string.wrong), App.getString(R.string.correct_audio_text) });
		data.setColors(new String[] {
			ColorUtils2.toHexColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.textOnLight)),
			ColorUtils2.toHexColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.textOnDark)) });
		// Labels and values are sized to the subject count and filled by the same running index
		// below.
		data.setLabels(new String[quizResults.size()]);
		Float[][] values = new Float[quizResults.size()][2];

		TreeSet<String> subjectsSorted = new TreeSet<>(new AlphanumericComparator(true));
		subjectsSorted.addAll(quizResults.keySet());
		int idx = 0;
		for (String subject : subjectsSorted) {
			String name;
			if (quiz2.isSubjectChord()) {
				name = subject;
			} else if (quiz2.isSubjectInterval()) {
				// Interval subjects are stored as index text; note subjects are parsed only when
				// they are integer text, otherwise they fall through to the scale, degree and
				// fallback checks.
				name = Interval.byIndex(Integer.parseInt(subject)).shortName;
			} else if (quiz2.isSubjectNote() && NumberUtils.isInteger(subject)) {
				int p = Integer.parseInt(subject);
				// NoteNames is used when the quiz checks the octave, NoteNotation otherwise.
				if (quiz2.isCorrectOctave()) {
					name = NoteNames.getLocalizedName(p);
				} else {
					name = NoteNotation.getNoteName(p);
				}
			} else if (quiz2.isSubjectScale()) {
				name = TextFormatter.formatScaleName(subject);
			} else if (quiz2.isSubjectScaleDegree()) {
				name = subject;
			} else {
				// Unhandled subject types are logged and shown with their raw key.
				App.logger.warn("Error getQuestionString: Subject not handled");
				name = subject;
			}
			data.getLabels()[idx] = name;
			QuizLog.ASE ase = quizResults.get(subject);
			values[idx][0] = (float) ase.w;
			values[idx][1] = (float) ase.r;
			idx++;
		}
		data.setValues(values);
		navigator.showChart(this, quizName, data);
	}

	public abstract void showMessage(String message);

	/**
	 * Reset, overview, summed statistics and the share submenu always appear; stats and the graph
	 * appear only when the quiz has more than one log.
	 */
	private void showQuizMenu() {
		List<MenuItemInfo> menuItems = new ArrayList<>();
		MenuItemInfo mii = new MenuItemInfo(R.id.action_quiz_reset, R.string.confirmTitle, 2131231167,
				ActionPlacement.BOTTOM);
		menuItems.add(mii);

		if (quiz.getQuizLogs().size() > 1) {
			menuItems.add(new MenuItemInfo(R.id.action_quiz_stats, 2131823027, R.drawable.ic_equalizer_outline,
					ActionPlacement.BOTTOM));
		}

		menuItems.add(new MenuItemInfo(R.id.action_show_chords, R.string.quiz_overview, R.drawable.ic_table,
				ActionPlacement.BOTTOM));
		menuItems.add(new MenuItemInfo(R.id.action_graph_chart2, R.string.statistics, R.drawable.ic_assessment,
				ActionPlacement.BOTTOM));
		if (quiz.getQuizLogs().size() > 1) {
			menuItems.add(new MenuItemInfo(R.id.action_chart, R.string.graph, R.drawable.ic_play,
					ActionPlacement.BOTTOM));
		}

		MenuItemInfo submenu = new MenuItemInfo(R.id.action_pro_menu, R.string.share, R.drawable.ic_in_app,
				ActionPlacement.BOTTOM);
		menuItems.add(submenu);
		submenu.addSubItem(
			new MenuItemInfo(R.id.action_quiz_share, 2131823027, R.drawable.ic_equalizer_outline,
							ActionPlacement.BOTTOM));
		// This entry opens the chart of the latest log only, since action_graph_chart calls
		// showChart(false).
		submenu.addSubItem(
			new MenuItemInfo(R.id.action_graph_chart, R.string.statistics, R.drawable.ic_assessment,
							ActionPlacement.BOTTOM));

		// Anchored to anchorView, so it needs initContent to have run.
		PopupMenuBuilder pmb = new PopupMenuBuilder(this, anchorView, menuItems, false);
		pmb.show();
	}

	@Override
	public final void updateUI() {
		// The superclass updates first, then the controller refreshes the quiz views.
		super.updateUI();

		quizController.updateUI();
	}

}
