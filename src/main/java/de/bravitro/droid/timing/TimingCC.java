/*
 * A compound timing panel that inflates component_timing into itself once its XML is done, keeps
 * the child views in fields, and wires a spinner, a seek bar and an optional tap button to helper
 * objects built around this view. onFinishInflate must run first: onResume hands the models it
 * created to the button and the two toggles, and refresh and the event callbacks use the looked-up
 * views. refresh turns the four boolean flags, set through the setters, into view visibility. The
 * timing event callbacks write a running-cue line into the label and a toast.
 */
package de.bravitro.droid.timing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.ralribex.chords.practice.model.TimingModel;
import de.ralribex.droid.widget.ButtonCC;
import de.ralribex.droid.widget.ManagedSpinner;
import de.ralribex.droid.widget.ManagedToggleButton;
import de.ralribex.droid.widget.SeekBarCC;
import de.bravitro.droid.R;

import java.util.ArrayList;

import unnamed.ActionHandler;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.Checks;
import unnamed.MessageType;
import unnamed.Refreshable;
import unnamed.SettingsItem;
import unnamed.SpinnerModelFactory;
import unnamed.TapTempoController;
import unnamed.TimingListener;
import unnamed.TimingMessage;
import unnamed.TimingToggleModel;
import unnamed.DialogUtil;
import unnamed.Tracker;
import unnamed.Utils;
import unnamed.ViewActionHandler;
import unnamed.ViewDelegate2;
import unnamed.ViewUtils;

public class TimingCC extends LinearLayout implements Refreshable,TimingListener {

  public ButtonCC button;
  /**
   * When true, refresh hides both timing containers and skips the precision handling, so
   * showPrecision then has no effect.
   */
  public boolean hideControls;
  public Button actionButton;
  public TimingToggleModel firstModel;
  public ManagedToggleButton firstToggle;
  public ViewDelegate2 secondModel;
  public ManagedToggleButton secondToggle;
  public SettingsItem thirdModel;
  public SeekBarCC seekBar;
  public ManagedSpinner spinner;
  public View precisionView;
  public boolean showPrecision;
  public TextView text;
  public boolean textGone;
  /**
   * textGone takes precedence over textInvisible in refresh: with both true the label is GONE and
   * takes no space.
   */
  public boolean textInvisible;
  public final BaseActivity activity;

  ////////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////////

  public TimingCC(Context context, AttributeSet attrs){
    super(context, attrs);
    // The view must be inflated with a BaseActivity context; any other context fails this cast
    // with a ClassCastException.
    activity = (BaseActivity)context;
  }

  ////////////////////////////////////////////////////////////////////
  // Logic
  ////////////////////////////////////////////////////////////////////
  
  @Override
  public final void onResume() {
    // Toggle models are created in onFinishInflate, so onResume must not run before inflation or
    // these calls get null models.
    button.setToggleModel(firstModel);
    // Models are paired across names: firstToggle gets secondModel and secondToggle gets
    // thirdModel.
    firstToggle.setToggleModel(secondModel);
    secondToggle.setToggleModel(thirdModel);
  }

  @Override
  public final void onPause() {
  }

  public TimingModel getTimingModel(){
    return AppModels.getTimingModel();
  }
  
  @Override
  public final void onDestroy(){
  }

  /* (non-Javadoc)
   * @see android.view.View#onFinishInflate()
   */
  @Override
  public final void onFinishInflate(){
    super.onFinishInflate();
    // The layout is inflated with this view as parent, so the findViewById lookups below search
    // the children just added and must come after this call.
    activity.getLayoutInflater().inflate(R.layout.component_timing, this);
    text = (TextView)findViewById(R.id.labelView);
    seekBar = (SeekBarCC)findViewById(R.id.seekBarCC);
    button = (ButtonCC)findViewById(R.id.buttonCC);
    actionButton = (Button)findViewById(R.id.actionButton);
    firstToggle = (ManagedToggleButton)findViewById(R.id.firstToggle);
    secondToggle = (ManagedToggleButton)findViewById(R.id.secondToggle);
    precisionView = findViewById(R.id.precisionView);
    spinner = (ManagedSpinner)findViewById(R.id.spinner);
    // The spinner is used without a null check, so the layout must contain R.id.spinner.
    spinner.setSpinnerModel(new SpinnerModelFactory(10, this));
    firstModel = new TimingToggleModel(this);
    secondModel = new ViewDelegate2(20, this);
    thirdModel = new SettingsItem(17, this);

    ActionHandler actionDelegate =
      new ActionHandler(19, this);
    ViewActionHandler actionHandler =
      new ViewActionHandler(17, this);
    // A TimingToggleModel separate from firstModel; the seek bar's third handler and the tap
    // tracker share it.
    TimingToggleModel toggleModel = new TimingToggleModel(this);

    Checks.notNull(seekBar, "seekBarCC must not be null");
    seekBar.bind(actionDelegate, actionHandler,
      new ViewActionHandler(16, toggleModel));
    // The action button is optional; without it no tap-tempo controller is created.
    if(actionButton != null){
      // tapping the action button feeds the seek bar
      Tracker tracker = new Tracker(8, seekBar, toggleModel, false);
      TapTempoController tapTempoController = new TapTempoController();
      tapTempoController.context = activity;
      tapTempoController.indicatorView = actionButton;
      tapTempoController.tempoView = tracker;
      // Tap intervals start with room for ten entries in a list owned by this controller.
      tapTempoController.tapIntervals = new ArrayList<>(10);
      actionButton.setOnClickListener(tapTempoController);
      ViewUtils.setFeedbackEnabled(actionButton, false);
    }
  }
  
  @Override
  public final void onEventClear(TimingMessage event){
    // Clearing empties the label and cancels any toast still shown from showMessage.
    text.setText("");
    DialogUtil.cancelCurrentToast();
  }

  @Override
  public final void onEventEnd(TimingMessage event){
  }

  @Override
  public final void onEventMessage(TimingMessage event){
    showMessage(event);
  }

  @Override
  public final void onEventStart(TimingMessage event){
  }

  @Override
  public final void onEventSync(TimingMessage event){
    // Sync events reach the label only while the timing model reports isSTActive; otherwise they
    // are dropped.
    if(getTimingModel().isSTActive()){
      showMessage(event);
    }
  }

  @Override
  public final void refresh(){
    button.refresh();
    if(hideControls){
      // The timing layout and a second view looked up through the activity are hidden together
      // here and shown together in the else branch.
      activity.setViewVisibility(R.id.timingLayout,View.GONE);
      activity.setViewVisibility(2131298583,View.GONE);
    } else{
      activity.setViewVisibility(R.id.timingLayout,View.VISIBLE);
      activity.setViewVisibility(2131298583,View.VISIBLE);
      if(showPrecision){
        // The spinner is refreshed only when the precision row is made visible.
        spinner.refresh();
        precisionView.setVisibility(View.VISIBLE);
      } else{
        precisionView.setVisibility(View.GONE);
      }
    }
    if(textGone){
      text.setVisibility(View.GONE);
    } else{
      if(textInvisible){
        text.setVisibility(View.INVISIBLE);
      } else{
        text.setVisibility(View.VISIBLE);
      }
    }
  }

  public final void showMessage(TimingMessage event){
    StringBuilder sb = new StringBuilder();
    Utils.appendResString(activity,R.string.running_cue,sb," ");
    // The text is cue, space, title, colon and space, text, space, suffix; title "Bar 3" with text
    // "count in" gives "<cue> Bar 3: count in <suffix>".
    sb.append(event.title);
    sb.append(": ");
    sb.append(event.text);
    sb.append(" ");
    sb.append(activity.getString(R.string.PLuS));
    String labelText = sb.toString();
    text.setText(labelText);
    
    // The toast shows the same text that was just put in the label.
    DialogUtil.show(activity, sb.toString(), false, MessageType.Info);
  }

  /**
   * Each setter only stores its flag; nothing changes on screen until refresh runs.
   */
  public void setHideControls(boolean hideControls){
    this.hideControls = hideControls;
  }

  public void setShowPrecision(boolean showPrecision){
    this.showPrecision = showPrecision;
  }

  public void setTextGone(boolean textGone){
    this.textGone = textGone;
  }

  public void setTextInvisible(boolean textInvisible){
    this.textInvisible = textInvisible;
  }
}
