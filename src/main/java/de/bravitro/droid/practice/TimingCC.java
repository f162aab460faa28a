/*
 * Composite timing control that inflates its own layout, wires the BPM seek bar, optional
 * tap-tempo button, toggle buttons and precision spinner to models built around this view, and
 * reports loop progress in a text view and a toast. onFinishInflate assigns all child view fields,
 * so it must run before onResume, updateVisibility or any loop callback, or those hit null fields.
 * The setters only store flags; updateVisibility reads them later, so a flag change shows only
 * after that call. Loop updates and speed-trainer updates route through showLoopInfo, which keeps
 * at most one loop toast alive.
 */
package de.bravitro.droid.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import util.Preconditions;

import de.ralribex.chords.practice.model.TimingModel;
import de.ralribex.chords.util.MessageType;
import de.ralribex.droid.widget.ImageToggleButton;
import de.ralribex.droid.widget.ManagedSpinner;
import de.ralribex.droid.widget.ManagedToggleButton;
import de.ralribex.droid.widget.SeekBarCC;
import de.bravitro.droid.R;

import timing.BpmModel;
import timing.BpmListener;
import timing.BpmSeekBarListeners.SeekBarValueListener;
import timing.BpmSeekBarListeners.TempoTapListener;
import timing.CountInToggleModel;
import timing.SpeedTrainerToggleModel;
import timing.SpinnerModel;
import timing.TempoButtonHandler;
import timing.TempoChangeListener;
import timing.TimerToggleModel;

import unnamed.BaseActivity;
import base.LifecycleListener;
import base.AppServices;

import practice.PracticeService;

/**
 * A composite Control for Timing functionality.
 */
public class TimingCC extends LinearLayout implements LifecycleListener, LoopListener {

    public final BaseActivity activity;

    public ImageToggleButton countInButton;

    public CountInToggleModel countInModel;

    public boolean hideControls;

    public View precisionLayout;

    public ManagedSpinner precisionSpinner;

    public SpeedTrainerToggleModel speedTrainerModel;

    public ManagedToggleButton speedTrainerButton;

    public Button tempoButton;

    public Toast toast;

    public TextView textView;

    public ManagedToggleButton timerButton;

    public TimerToggleModel timerModel;

    public SeekBarCC bpmSeekBar;

    public boolean textGone;

    public boolean textInvisible;

    public boolean showPrecision;

    /**
     * Expects a BaseActivity context, since the activity field is used for inflation, strings,
     * visibility and the tempo handler.
     */
    public TimingCC(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The cast requires the view to be inflated with a BaseActivity context; any other Context
        // throws ClassCastException at construction.
        activity = (BaseActivity) context;
    }

    /**
     * Empties the text and cancels any live toast; nulling the field keeps a later call from
     * cancelling it twice.
     */
    @Override
    public final void clearMessage(LoopInfo loopInfo) {
        textView.setText("");
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    @Override
    public final void onLoopStart(LoopInfo loopInfo) {
        // nothing to do
    }

    @Override
    public final void onLoopStop(LoopInfo loopInfo) {
        // nothing to do
    }

    @Override
    public final void updateVisibility() {
        // The count-in button state is refreshed on every call, whatever the flags say.
        countInButton.updateState();
        if (hideControls) {
            activity.setViewVisibility(R.id.timingCCBpmLayout, View.GONE);
            activity.setViewVisibility(R.id.timingCCBottomBar, View.GONE);
        } else {
            activity.setViewVisibility(R.id.timingCCBpmLayout, View.VISIBLE);
            activity.setViewVisibility(R.id.timingCCBottomBar, View.VISIBLE);

            // The precision layout is only changed while controls are shown; when hidden it keeps
            // its last visibility inside the hidden areas.
            if (showPrecision) {
                // The spinner is refreshed before it is shown so it displays current data.
                precisionSpinner.refresh();
                precisionLayout.setVisibility(View.VISIBLE);
            } else {
                precisionLayout.setVisibility(View.GONE);
            }
        }
        // textGone takes priority: with both textGone and textInvisible true, the text becomes
        // GONE.
        if (textGone) {
            textView.setVisibility(View.GONE);
        } else if (textInvisible) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(View.VISIBLE);
        }
    }

    public final void showLoopInfo(LoopInfo loopInfo) {
        StringBuilder builder = new StringBuilder();
        // With index 2 and bpm 120 the text reads "<loop string> 2: 120 <bpm string>".
        builder.append(activity.getString(R.string.loop)).append(" ").append(loopInfo.index).append(": ")
                .append(loopInfo.bpm).append(" ").append(activity.getString(R.string.bpm));
        textView.setText(builder.toString());

        // Cancelling the previous toast first keeps rapid loop updates from stacking messages.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        // The new toast is kept so the next message or clearMessage can cancel it.
        toast = AppServices.toastHelper.makeToast(activity, MessageType.Info, builder.toString(), false);
    }

    public TimingModel getTimingModel() {
        // Fetched on each call rather than cached, so it reflects the service's current model.
        return PracticeService.getTimingModel();
    }

    @Override
    public final void onLoopUpdate(LoopInfo loopInfo) {
        showLoopInfo(loopInfo);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Inflating into this view must come before the lookups below, which search this view's
        // children.
        activity.getLayoutInflater().inflate(R.layout.timing_cc, this);

        textView = (TextView) findViewById(R.id.timingCCText);

        bpmSeekBar = findViewById(R.id.timingCCBpmCC);

        countInButton = findViewById(R.id.timingCCCountIn);
        tempoButton = findViewById(R.id.timingCCTempo);
        speedTrainerButton = findViewById(R.id.timingCCSpeedTrainer);
        timerButton = findViewById(R.id.timingCCTimer);

        precisionLayout = findViewById(R.id.timingCCPrecisionLayout);
        precisionSpinner = (ManagedSpinner) findViewById(R.id.timingCCPrecision);
        int textColor = AppServices.theme.getColor(R.attr.color_1_text);
        precisionSpinner.setTextColor(textColor);
        precisionSpinner.setSpinnerItemResId(android.R.layout.simple_spinner_dropdown_item);
        // The spinner model is built with this view so it can reach the shared timing state.
        precisionSpinner.setSpinnerModel(new SpinnerModel(this));

        // models
        countInModel = new CountInToggleModel(this);
        // The toggle models are created here but only attached to their buttons in onResume.
        speedTrainerModel = new SpeedTrainerToggleModel(this);
        timerModel = new TimerToggleModel(this);
        BpmModel bpmModel = new BpmModel(this);

        BpmListener bpmListener = new BpmListener(this);

        // seekbar
        SeekBarCC seekBarCC = bpmSeekBar;
        Button tempoBtn = tempoButton;

        TempoChangeListener tempoChangeListener = new TempoChangeListener(this);
        Preconditions.checkNotNull("seekBarCC must not be null", seekBarCC);
        // The seek bar's value listener and the tap-tempo listener share one tempo change
        // listener.
        seekBarCC.init(bpmModel, bpmListener, new SeekBarValueListener(tempoChangeListener));

        // The tempo button is optional in the layout; the handler is made only when it exists and
        // is not stored.
        if (tempoBtn != null) {
            new TempoButtonHandler(activity, tempoBtn,
                    new TempoTapListener(seekBarCC, tempoChangeListener));
        }
    }

    @Override
    public final void onPause() {
        // nothing to do
    }

    @Override
    public final void onResume() {
        // Rebinds the toggle models on each resume; this needs onFinishInflate to have filled the
        // button and model fields.
        countInButton.setToggleModel(countInModel);
        speedTrainerButton.setToggleModel(speedTrainerModel);
        timerButton.setToggleModel(timerModel);
    }

    @Override
    public final void updateIfSpeedTrainer(LoopInfo loopInfo) {
        // Loop info is shown here only while the speed trainer is active.
        if (getTimingModel().isSTActive()) {
            showLoopInfo(loopInfo);
        }
    }

    /**
     * Takes effect at the next updateVisibility call.
     */
    public void setHideControls(boolean hideControls) {
        this.hideControls = hideControls;
    }

    public void setShowPrecision(boolean showPrecision) {
        this.showPrecision = showPrecision;
    }

    public void setTextGone(boolean textGone) {
        this.textGone = textGone;
    }

    public void setTextInvisible(boolean textInvisible) {
        this.textInvisible = textInvisible;
    }

}
