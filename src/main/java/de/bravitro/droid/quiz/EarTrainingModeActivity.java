/*
 * Lets the user pick which ear-training quiz to run. initViews inflates the choice screen and adds
 * five rows, one per quiz kind. Each row's view id is set to its title string resource, so onClick
 * can tell the rows apart. A click stores the matching quiz from the quiz manager as the current
 * quiz and closes the screen. Back only closes it and leaves the current quiz unchanged.
 */
package de.bravitro.droid.quiz;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.ralribex.chords.manager.ChordsRegistry;
import de.ralribex.droid.ActivityDescriptor;
import unnamed.BaseActivity;
import de.bravitro.droid.R;

public class EarTrainingModeActivity extends BaseActivity {

	private LayoutInflater	inflater;
	private ViewGroup			listLayout;

	/**
	 * Inflates one row, sets its title and hint, and appends it to listLayout; inflater and
	 * listLayout must already be set, which initViews does before its first call.
	 */
	protected void addChoice(final int titleRes, final int hintRes) {
		ViewGroup ll = (ViewGroup) inflater.inflate(R.layout.quiz_choose_item, null);
		// The title resource id doubles as the view id that onClick switches on, so two rows with
		// the same title could not be told apart.
		ll.setId(titleRes);
		((TextView) ll.findViewById(R.id.title)).setText(titleRes);
		((TextView) ll.findViewById(R.id.hint)).setText(hintRes);
		// The activity itself handles the click, so onClick below receives every row tap.
		ll.setOnClickListener(this);
		listLayout.addView(ll);
	}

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
		return R.id.earTrainingChoose;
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
	protected ActivityDescriptor getHelpInfo() {
		return new ActivityDescriptor(R.string.earTraining, R.string.earTrainingHelp, getRequestCode());
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.quiz_choose);
		listLayout = (ViewGroup) findViewById(R.id.linearLayout);
		((TextView) findViewById(R.id.hint)).setText(R.string.earTrainingChooseHint);

		// Must be assigned before the first addChoice call below.
		inflater = LayoutInflater.from(this);
		addChoice(R.string.tones, R.string.earTrainingChooseTonesHint);
		addChoice(R.string.majorChords, R.string.earTrainingChooseMajorHint);
		addChoice(R.string.minorChords, R.string.earTrainingChooseMinorHint);
		addChoice(R.string.diatonicFunction, R.string.earTrainingChooseFunctionHint);
		addChoice(R.string.allTypesOfChords, R.string.earTrainingChooseAllChordsHint);

	}

	@Override
	public void onClick(View v) {
		// These ids are the title resources that addChoice assigned to the rows.
		switch (v.getId()) {
			case R.string.tones:
				ChordsRegistry.getQuizManager().setQuiz(ChordsRegistry.getQuizManager().getTonesQuiz());
				break;

			case R.string.majorChords:
				ChordsRegistry.getQuizManager().setQuiz(ChordsRegistry.getQuizManager().getMajorQuiz());
				break;

			case R.string.minorChords:
				ChordsRegistry.getQuizManager().setQuiz(ChordsRegistry.getQuizManager().getMinorQuiz());
				break;

			case R.string.diatonicFunction:
				ChordsRegistry.getQuizManager().setQuiz(ChordsRegistry.getQuizManager().getFunctionQuiz());
				break;

			case R.string.allTypesOfChords:
				ChordsRegistry.getQuizManager().setQuiz(ChordsRegistry.getQuizManager().getAllTypesQuiz());
				break;
		}
		// Any click closes the screen, including one whose id matched no case, in which case the
		// current quiz stays as it was.
		finish();
	}

	@Override
	public void goBack() {
		// Back closes the screen without changing the current quiz.
		finish();
	}
}
