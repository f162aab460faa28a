/*
 * Shows a list of ear-training modes, each built from a title and a hint string, and applies the
 * one the user taps. The item for each mode is inflated in onCreate, and its view id is its title
 * resource. onClick maps that id to one of the modes from the shared ear-training object in
 * AppContext, stores it with setMode and closes the screen.
 */
package de.bravitro.droid.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.ralribex.core.app.AppContext;
import unnamed.BaseActivity;
import unnamed.HelpInfo;
import de.bravitro.droid.R;

public class EarTrainingChooseActivity extends BaseActivity {

    /**
     * Set in onCreate before any addChooseItem call; calling addChooseItem earlier would throw a
     * NullPointerException here or on container.
     */
    private LayoutInflater inflater;

    private ViewGroup container;

    private TextView hintView;

    // the title resource id doubles as the view id, which onClick switches on
    protected void addChooseItem(int titleId, int hintId) {
	// Inflated without a parent, so the item is not attached until container.addView runs at the
	// end of this method.
	ViewGroup item = (ViewGroup) inflater.inflate(R.layout.quiz_choose_item, null);
	item.setId(titleId);
	((TextView) item.findViewById(R.id.title)).setText(titleId);
	((TextView) item.findViewById(R.id.hint)).setText(hintId);
	// The activity is the click listener for every item, so all taps arrive in onClick below.
	item.setOnClickListener(this);
	container.addView(item);
    }

    @Override
    public void refresh() {
    }

    @Override
    protected HelpInfo getHelpInfo() {
	return new HelpInfo(R.string.earTraining, R.string.earTrainingHelp);
    }

    @Override
    public int getCommandId() {
	return R.id.earTrainingChoose;
    }

    @Override
    public void onCancel() {
	finish();
    }

    @Override
    public int getTitleResId() {
	return R.string.earTraining;
    }

    @Override
    public int getIconResId() {
	return R.drawable.im_ear;
    }

    @Override
    public int getHelpId() {
	return 50610;
    }

    @Override
    public void onClick(View v) {
	// An id that matches no case changes no mode, but the activity still finishes below.
	switch (v.getId()) {
	case R.string.allTypesOfChords:
	    AppContext.getEarTraining().setMode(AppContext.getEarTraining().getAllChordsMode());
	    break;
	case R.string.diatonicFunction:
	    AppContext.getEarTraining().setMode(AppContext.getEarTraining().getDiatonicFunctionMode());
	    break;
	case R.string.majorChords:
	    AppContext.getEarTraining().setMode(AppContext.getEarTraining().getMajorChordsMode());
	    break;
	case R.string.minorChords:
	    AppContext.getEarTraining().setMode(AppContext.getEarTraining().getMinorChordsMode());
	    break;
	case R.string.tones:
	    AppContext.getEarTraining().setMode(AppContext.getEarTraining().getTonesMode());
	    break;
	}
	// Runs after every click, so choosing a mode always returns to the previous screen.
	finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	setContentView(R.layout.quiz_choose);

	container = (ViewGroup) findViewById(R.id.content);
	hintView = (TextView) findViewById(R.id.hint);
	hintView.setText(R.string.earTrainingChooseHint);

	inflater = LayoutInflater.from(this);

	// The order of these calls is the order the items appear on screen, with tones first.
	addChooseItem(R.string.tones, R.string.earTrainingChooseTonesHint);
	addChooseItem(R.string.majorChords, R.string.earTrainingChooseMajorHint);
	addChooseItem(R.string.minorChords, R.string.earTrainingChooseMinorHint);
	addChooseItem(R.string.diatonicFunction, R.string.earTrainingChooseFunctionHint);
	addChooseItem(R.string.allTypesOfChords, R.string.earTrainingChooseAllChordsHint);
    }
}
