/*
 * Shows quiz statistics. initViews places a StatisticView, created in code, into the container of
 * an otherwise empty layout. updateViews titles the screen by the type of the quiz the quiz
 * manager currently holds.
 */
package de.bravitro.droid.quiz;

import android.view.ViewGroup;

import de.ralribex.chords.manager.ChordsRegistry;
import de.ralribex.droid.ActivityDescriptor;
import unnamed.BaseActivity;
import de.ralribex.droid.util.StringUtils;
import de.bravitro.droid.R;

public class EarTrainingStatisticActivity extends BaseActivity {

	private StatisticView	statisticView;

	@Override
	public int getIconResId() {
		return R.drawable.im_ear;
	}

	@Override
	public int getCurrentMenuItemId() {
		return R.id.earTrainingStatistic;
	}

	@Override
	public int getHelpId() {
		return 59999;
	}

	@Override
	public int getTitleResId() {
		return R.string.statistic;
	}

	@Override
	protected ActivityDescriptor getHelpInfo() {
		return new ActivityDescriptor(R.string.earTraining, R.string.earTrainingStatisticHelp, getRequestCode());
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.empty);
		// The layout supplies only this container, and the statistic view is added to it by hand.
		ViewGroup group = (ViewGroup) findViewById(R.id.empty);
		statisticView = new StatisticView(this);
		group.addView(statisticView);
	}

	@Override
	public void updateViews() {
		super.updateViews();
		// The title is read again from the manager on every update, so it follows the current
		// quiz.
		setTitle(StringUtils.getTitle(this, ChordsRegistry.getQuizManager().getQuiz().getType()));
	}
}
