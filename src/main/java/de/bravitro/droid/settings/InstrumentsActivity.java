/*
 * Lets the user pick an instrument from a grid and a skill level from four radio buttons. refresh
 * copies the current instrument and level from AppContext into the views, and the updating flag
 * keeps those programmatic changes from reaching onCheckedChanged. A user's check on basic,
 * advanced or expert opens a confirmation dialog that carries a listener for that mode plus a
 * shared cancel listener. Individual instead sets level 0 at once and hands off to the settings
 * command. Levels 0 to 3 map to individual, basic, advanced and expert.
 */
package de.bravitro.droid.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RadioButton;

import de.ralribex.core.app.AppContext;
import de.ralribex.core.util.StringUtil;
import de.ralribex.droid.AppUtil;
import unnamed.BaseActivity;
import de.ralribex.droid.DialogHost;
import unnamed.HelpInfo;
import de.bravitro.droid.R;

/**
 * The activity to set the instrument, mode, etc.
 */
public class InstrumentsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * The adapter.
     */
    InstrumentListAdapter adapter;

    /**
     * The instrument grid
     */
    GridView instrumentGrid;

    private RadioButton basicButton;

    private RadioButton advancedButton;

    private RadioButton expertButton;

    private RadioButton individualButton;

    private View.OnClickListener cancelListener;

    /**
     * True only while refresh is setting the buttons, so onCheckedChanged ignores those calls and
     * opens no dialogs.
     */
    private boolean updating;

    @Override
    public void refresh() {
	updating = true;
	int instrumentPosition = StringUtil.indexOf(AppContext.getInstruments(), AppContext.getInstrument());
	// The adapter is set again on every refresh before the selection is applied to it.
	instrumentGrid.setAdapter(adapter);
	adapter.setSelectedPosition(instrumentPosition);
	instrumentGrid.setSelection(instrumentPosition);

	// All four are cleared first so that at most one ends up checked; a level outside 0 to 3
	// leaves none checked.
	basicButton.setChecked(false);
	advancedButton.setChecked(false);
	expertButton.setChecked(false);
	individualButton.setChecked(false);
	switch (AppContext.getSettings().getLevel()) {
	case 0:
	    individualButton.setChecked(true);
	    break;
	case 1:
	    basicButton.setChecked(true);
	    break;
	case 2:
	    advancedButton.setChecked(true);
	    break;
	case 3:
	    expertButton.setChecked(true);
	    break;
	}
	updating = false;
    }

    @Override
    protected HelpInfo getHelpInfo() {
	return new HelpInfo(R.string.chooseInstrument, R.string.chooseInstrumentHelp);
    }

    @Override
    public int getCommandId() {
	return R.id.instruments;
    }

    @Override
    public int getTitleResId() {
	return R.string.chooseInstrument;
    }

    @Override
    public int getIconResId() {
	return R.drawable.im_guitar;
    }

    @Override
    public int getHelpId() {
	return 50202;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	// Unchecking events are ignored, so only the newly checked button triggers an action.
	if (isChecked && !updating) {
	    if (buttonView == basicButton) {
		// No level is set here; the choice is passed to the confirm listener, and cancelListener
		// is used if the user declines.
		AppUtil.dialogs.confirm(this, R.string.changeModeQuestion, new BasicModeConfirmListener(this), cancelListener);
	    } else if (buttonView == advancedButton) {
		AppUtil.dialogs.confirm(this, R.string.changeModeQuestion, new AdvancedModeConfirmListener(this), cancelListener);
	    } else if (buttonView == expertButton) {
		AppUtil.dialogs.confirm(this, R.string.changeModeQuestion, new ExpertModeConfirmListener(this), cancelListener);
	    } else if (buttonView == individualButton) {
		// Individual needs no confirmation; level 0 matches case 0 in refresh.
		AppContext.getSettings().setLevel(0);
		handleCommand(R.id.settings);
	    }
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.createActivity(savedInstanceState, true);

	setContentView(R.layout.instruments);

	instrumentGrid = (GridView) findViewById(R.id.instruments);
	instrumentGrid.setOnItemClickListener(new InstrumentItemClickListener(this));
	adapter = new InstrumentListAdapter(this, R.layout.instruments_item, AppContext.getInstruments());

	basicButton = (RadioButton) findViewById(R.id.basic);
	advancedButton = (RadioButton) findViewById(R.id.advanced);
	expertButton = (RadioButton) findViewById(R.id.expert);
	individualButton = (RadioButton) findViewById(R.id.individual);

	basicButton.setOnCheckedChangeListener(this);
	advancedButton.setOnCheckedChangeListener(this);
	expertButton.setOnCheckedChangeListener(this);
	individualButton.setOnCheckedChangeListener(this);

	// Created before refresh and before any user input, so it exists by the time onCheckedChanged
	// can pass it to a dialog.
	cancelListener = new CancelChangeListener(this);
	// The flag is stored before the dialog opens, so the hint appears only once.
	if (!AppContext.getPreferences().isInstrumentHintShown()) {
	    AppContext.getPreferences().setInstrumentHintShown(true);
	    AppUtil.dialogs.showInfo((DialogHost) this, (CharSequence) getString(R.string.chooseInstrumentAndLevelFirstHint));
	}
	refresh();
    }

    @Override
    protected void onResume() {
	super.onResume();
	// Android calls onResume after onCreate, so on first start refresh runs twice; here it also
	// picks up changes made on other screens.
	refresh();
    }
}
