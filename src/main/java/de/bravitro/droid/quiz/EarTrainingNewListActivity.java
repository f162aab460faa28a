/*
 * Lists the items of the current quiz so the user can choose which ones it includes. loadContent
 * fetches and resets the quiz, picks a hint by quiz type and binds a reused QuizListAdapter. A tap
 * toggles the item's choice, while a SelectableQuiz instead selects the item and closes the
 * screen. For type 4, choosing a new item opens a chord chooser and defers the choice:
 * pendingResult and selectedPosition carry it until loadContent runs again. Leaving by back resets
 * the quiz and returns RESULT_OK.
 */
package de.bravitro.droid.quiz;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import de.ralribex.chords.quiz.QuizActions;
import de.ralribex.chords.quiz.QuizModel;
import de.ralribex.chords.quiz.SelectableQuiz;
import de.ralribex.chords.manager.ChordsRegistry;
import de.ralribex.droid.ActivityDescriptor;
import de.ralribex.droid.AppContext;
import unnamed.BaseActivity;
import de.ralribex.droid.util.StringUtils;
import de.bravitro.droid.R;

public class EarTrainingNewListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Set when the chooser is opened for a type 4 row; the next loadContent consumes it once.
	 */
	private boolean				pendingResult;
	private TextView				hintView;
	/**
	 * Row the chooser was opened for, and also the list position restored on reload; 0 until a
	 * chooser has been opened.
	 */
	private int						selectedPosition;
	private ListView			listView;
	private QuizModel			quiz;
	private QuizListAdapter		adapter;

	@Override
	public int getIconResId() {
		return R.drawable.im_ear;
	}

	@Override
	public int getCurrentMenuItemId() {
		return R.id.earTrainingNewList;
	}

	@Override
	public int getHelpId() {
		return 59999;
	}

	@Override
	public int getTitleResId() {
		return R.string.new_;
	}

	@Override
	protected ActivityDescriptor getHelpInfo() {
		return new ActivityDescriptor();
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.list_hint);
		hintView = (TextView) findViewById(R.id.hint);
		listView = (ListView) findViewById(R.id.list);
		listView.setTextFilterEnabled(true);
		listView.setItemsCanFocus(false);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void loadContent() {
		quiz = ChordsRegistry.getQuizManager().getQuiz();
		// Reset runs on every load, before any pending choice is applied.
		quiz.reset();

		// The help text goes on the screen descriptor at load time, since getHelpInfo returns a
		// descriptor built without arguments.
		getDescriptor().helpRes = R.string.earTrainingHelp;
		setTitle(StringUtils.getTitle(this, quiz.getType()));
		if (quiz.getType() == 4) {
			hintView.setText(R.string.earTrainingNewAllTypesHint);
		} else if (quiz.getType() == 5) {
			hintView.setText(R.string.earTrainingNewFunctionHint);
		} else {
			hintView.setText(R.string.earTrainingNewTonesAndChordsHint);
		}

		if (pendingResult) {
			if (quiz.getType() == 4) {
				// The chooser's result is read from the chord filter's selected chords rather than
				// from an intent; if the type is no longer 4, the flag is only cleared.
				quiz.setChoice(selectedPosition, ChordsRegistry.getChordSettings().getChordFilter().getSelectedChords());
			}
			pendingResult = false;
		}

		// The adapter is created on the first load and given the new quiz on later loads.
		adapter = updateAdapter(quiz);
		listView.setAdapter(adapter);
		// Scrolls back to the row last sent to the chooser.
		listView.setSelection(selectedPosition);
		listView.invalidate();
	}

	public QuizListAdapter updateAdapter(final QuizModel quiz) {
		if (adapter == null) {
			adapter = new QuizListAdapter(this, quiz);
		} else {
			adapter.setQuiz(quiz);
		}
		return adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		if (quiz instanceof SelectableQuiz) {
			((SelectableQuiz) quiz).selectItem((int) id);
			finishWithResult();
			return ;
		} else if (quiz.isSelected(position)) {
			if (quiz.getType() == 4) {
				// Type 4 clears the item through QuizActions with no chord list; other types
				// simply toggle it off.
				QuizActions.setChoice(quiz, position, null, false);
			} else {
				quiz.setChoice(position, false);
			}
		} else {
			if (quiz.getType() == 4) {
				// Remember the row and open the chooser; the choice is applied in loadContent on
				// return, so the list is not redrawn here.
				pendingResult = true;
				selectedPosition = position;
				AppContext.navigator.openChooser(this, true, false);
				return ;
			}
			quiz.setChoice(position, true);
		}
		// Redraws the visible rows so the toggled state shows.
		listView.invalidateViews();
	}

	public void finishWithResult() {
		// Resets the quiz before finishing; the result intent carries no extras.
		quiz.reset();

		setResult(RESULT_OK, new Intent());
		finish();
	}

	@Override
	public void goBack() {
		finishWithResult();
	}

	@Override
	protected boolean handleBack() {
		// Takes the same path as goBack and reports the back press as handled.
		finishWithResult();
		return true;
	}
}
