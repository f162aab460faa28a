/*
 * Runs the ear-training quiz screen. initViews inflates the quiz layout and binds the QuizView,
 * and loadQuiz takes the current quiz from the quiz manager and titles the screen by its type.
 * onPause stops playback and writes the held quiz back to the manager. The new and statistic menu
 * items open other screens through the navigator, and any other item goes to the base class.
 */
package de.bravitro.droid.quiz;

import android.app.Activity;
import android.media.AudioManager;

import de.ralribex.chords.quiz.QuizModel;
import de.ralribex.chords.manager.ChordsRegistry;
import de.ralribex.droid.ActivityDescriptor;
import de.ralribex.droid.AppContext;
import unnamed.BaseActivity;
import unnamed.MenuBuilder2;
import de.ralribex.droid.menu.MenuAlignment;
import de.ralribex.droid.util.StringUtils;
import de.bravitro.droid.R;

public class EarTrainingActivity extends BaseActivity {

	/**
	 * Bound from the layout in initViews; it reads the quiz from the manager itself whenever it
	 * refreshes.
	 */
	private QuizView	quizView;
	/**
	 * Loaded in loadQuiz and stored back to the manager in onPause.
	 */
	private QuizModel		quiz;

	@Override
	public int getActionId() {
		return getMenuItemId();
	}

	@Override
	public int getIconResId() {
		return R.drawable.im_ear;
	}

	@Override
	public int getCurrentMenuItemId() {
		return R.id.earTraining;
	}

	@Override
	public int getHelpId() {
		return 50610;
	}

	@Override
	public int getTitleResId() {
		return R.string.earTraining;
	}

	@Override
	public void populateActionMenu(final MenuBuilder2 menu) {
		// Only the mode item is added with the extra true flag; its selection is not handled here,
		// so it reaches the base class.
		menu.addItem(R.id.settingsEarTrainingMode, null, R.drawable.im_mode, MenuAlignment.BOTTOM, true);
		menu.addItem(R.id.new_, null, R.drawable.im_new, MenuAlignment.BOTTOM);
		menu.addItem(R.id.statistic, null, R.drawable.im_statistic, MenuAlignment.BOTTOM);
		super.populateActionMenu(menu);
	}

	@Override
	protected ActivityDescriptor getHelpInfo() {
		return new ActivityDescriptor(R.string.earTraining, R.string.earTrainingHelp, getRequestCode());
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.quiz);
		// Makes the hardware volume keys adjust the music stream while this screen is in front.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		quizView = (QuizView) findViewById(R.id.quizView);
	}

	@Override
	protected void loadQuiz() {
		quiz = ChordsRegistry.getQuizManager().getQuiz();
		setTitle(StringUtils.getTitle(this, quiz.getType()));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Playback stops first, so no sound continues after the screen is left.
		quizView.stopPlayback();
		ChordsRegistry.getQuizManager().setQuiz(quiz);
	}

	@Override
	public void updateViews() {
		super.updateViews();
		// refresh re-reads the quiz and resizes the dot drawables before the redraw is requested.
		quizView.refresh();
		quizView.invalidate();
	}

	@Override
	public boolean onMenuItemSelected(final int itemId) {
		switch (itemId) {

			case R.id.new_:
				AppContext.navigator.openNewQuiz((Activity) this);
				return true;

			case R.id.statistic:
				AppContext.navigator.openStatistic((Activity) this);
				return true;

		}
		// Ids not handled above, including the mode item, fall through to the base class.
		return super.onMenuItemSelected(itemId);
	}
}
