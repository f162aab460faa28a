/*
 * Provides an embeddable countdown view: it inflates its own time display and start/stop button
 * and keeps the configured length in countdownTime and the running end time in endTime. An endTime
 * of 0 or less means stopped. startCountdown and stopCountdown set endTime, add or remove
 * updateTask on a main-looper handler, and redraw through updateUI. finishTimer stops the
 * countdown, posts a notification and shows a dialog. When a start/stop listener is set, starting
 * and stopping also drive the break tracker and the break activity's remote control listener.
 * onResume and onPause repost or remove the update task.
 */
package de.bravitro.droid.timer;

import de.bravitro.droid.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.bravitro.droid.setlist.BreakActivity;

import unnamed.RemoteControlListener;
import unnamed.AppModels;
import unnamed.ActionDispatcher3;
import unnamed.App;
import unnamed.StringFormat2;
import unnamed.ThemeDrawables;
import unnamed.BaseActivity;
import unnamed.BreakTracker;
import unnamed.Refreshable;
import unnamed.ChordLyricsAdapter;
import unnamed.StringUtils;
import unnamed.TaskRunner4;
import unnamed.TimerChangeListener;
import unnamed.TimerClickListener;

public class TimerCC extends RelativeLayout implements Refreshable {

    public static final int ZERO = 0;

    public final BaseActivity activity;

    /**
     * Configured length in milliseconds, set from outside through setCountdownTime.
     */
    public long countdownTime;

    /**
     * Absolute wall-clock end in milliseconds while running; 0 when stopped.
     */
    public long endTime;

    public long lastTickTime;

    public TextView timeView;

    public Button startStopButton;

    public ChordLyricsAdapter startStopListener;

    public TimerChangeListener changeListener;

    public final Handler handler;

    public final TaskRunner4 updateTask;

    public TimerCC(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // The context must be a BaseActivity; any other context throws ClassCastException here.
        activity = (BaseActivity) context;

        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Bound to the main looper, so updateTask always runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        updateTask = new TaskRunner4(29, this);
    }

    @Override
    public final void onStop() {
        // currently nothing to do
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();

        ((Activity) getContext()).getLayoutInflater().inflate(2131493229, this);

        final Typeface typeFace = Typeface.createFromAsset(activity.getAssets(), "font/digital-7(mono).ttf");

        timeView = (TextView) findViewById(2131298580);
        timeView.setTypeface(typeFace);
        timeView.setOnClickListener(new TimerClickListener(this, 0));

        startStopButton = (Button) findViewById(2131298579);
        startStopButton.setOnClickListener(new TimerClickListener(this, 1));

    }

    public final void finishTimer() {
        try {
            // stop Timer
            stopCountdown();

            // Splits the configured length into display units; 3,725,000 ms gives 3725 s, so 1 h,
            // then 125 s gives 2 min and 5 s.
            long time = (int) (countdownTime / 1000L);
            long hours = time / 3600L;
            final long newSeconds = time - 3600L * hours;
            final long seconds = newSeconds % 60L;
            final long minutes = newSeconds / 60L;
            final String message = StringUtils.getFormattedString(activity, 2131823122,
                    new Object[] { hours, minutes, seconds });

            // Light, sound and vibration come from the shared timer model, not from this view.
            App.vibrator.showTimerNotification(activity, 2131298573, activity.getString(2131822831) + " "
                    + activity.getString(2131823118), message, AppModels.getTimer().lightEnabled,
                    AppModels.getTimer().soundEnabled, AppModels.getTimer().vibrationEnabled);

            // show a dialog with the timer values
            showFinishedDialog();

        } catch (final Exception e) {
            App.logger.error(e);
        } finally {
            // A second stopCountdown finds endTime already 0, so changed is false and the tracker
            // is not told twice.
            stopCountdown();
        }

    }

    public final void showFinishedDialog() {
        // The cast narrows countdownTime to int before dividing, and the message gets the same
        // split of 3725 into 1, 2 and 5.
        final int time = (int) countdownTime / 1000;
        final String message = StringUtils.getFormattedString(activity, 2131823123,
                new Object[] { time / 3600, (time % 3600) / 60, time % 60 });
        final Bundle extras = App.dialogs.createTextBundle(message, 2131823118, 2131231350);
        App.dialogs.showTextDialog(activity, extras, new TimerClickListener(this, 2));
    }

    public long getCountdownTime() {
        return countdownTime;
    }

    public final void startCountdown() {
        long currentTime = System.currentTimeMillis();
        App.logger.debug(StringFormat2.prefix(currentTime, "start: "));

        // A countdown under one second finishes without ever setting endTime, so the stop inside
        // finishTimer reports no change to the tracker.
        if (getCountdownTime() < 1000) {
            finishTimer();
            return;
        }

        // 90,000 ms started at t gives an end of t + 90,000.
        endTime = getCountdownTime() + currentTime;

        updateUI();
        // set the time of the next update
        lastTickTime = currentTime + 1000;
        // start countdown
        handler.removeCallbacks(updateTask);
        // The first tick lands one second after the start, because the delay is measured against a
        // fresh clock reading taken after updateUI.
        handler.postDelayed(updateTask, lastTickTime - System.currentTimeMillis());

        if (startStopListener != null) {
            // When a listener is set it is assumed to be a ChordLyricsAdapter whose target is a
            // BreakActivity; anything else fails these casts.
            final ChordLyricsAdapter startStopHandler = startStopListener;
            final BreakTracker tracker = BreakTracker.getInstance();
            final BreakActivity breakActivity = (BreakActivity) startStopHandler.target;
            final TextView titleView = breakActivity.titleView;
            // The tracker records the break activity's title text, or a fixed fallback when that
            // view is missing; the remote listener gets (1, 1) on start, while a stop sends (2,
            // 1).
            tracker.start(titleView != null ? titleView.getText().toString() : "Not initialized");
            final RemoteControlListener stateNotifier = breakActivity.listener;
            if (stateNotifier != null) {
                stateNotifier.onRemoteControl(1, 1);
            }
        }
    }

    public final void stopCountdown() {
        // changed is true only if a countdown was running, so the tracker and listener hear only
        // about real running-to-stopped transitions. endTime is cleared before they are called.
        final boolean changed = endTime > 0;
        endTime = ZERO;

        if (startStopListener != null && changed) {
            final ChordLyricsAdapter startStopHandler = startStopListener;
            final BreakTracker tracker = BreakTracker.getInstance();
            final BreakActivity breakActivity = (BreakActivity) startStopHandler.target;
            final TextView titleView = breakActivity.titleView;
            tracker.stop(titleView != null ? titleView.getText().toString() : "Not initialized");
            final RemoteControlListener stateNotifier = breakActivity.listener;
            if (stateNotifier != null) {
                stateNotifier.onRemoteControl(2, 1);
            }
        }

        handler.removeCallbacks(updateTask);

        updateUI();
    }

    @Override
    public final void onResume() {
        // if endTime is greater than ZERO then the timer is running...
        if (endTime <= ZERO) {
            return;
        }

        handler.removeCallbacks(updateTask);
        // The first update after resuming comes 100 ms later, with lastTickTime set to now.
        lastTickTime = System.currentTimeMillis();
        if (!handler.postDelayed(updateTask, 100)) {
            App.logger.warn("Problems to post updateTimeTask");
        }
    }

    @Override
    public final void onPause() {
        // Only the task is removed; endTime stays, and because it is absolute, onResume shows the
        // correct remaining time.
        handler.removeCallbacks(updateTask);
    }

    public void setCountdownTime(final long countdownTime) {
        this.countdownTime = countdownTime;
    }

    public void setOnChangeListener(final TimerChangeListener listener) {
        this.changeListener = listener;
    }

    public void setStartStopListener(final ChordLyricsAdapter startStopListener) {
        this.startStopListener = startStopListener;
    }

    public final void updateTimeText() {
        int duration;

        if (endTime > ZERO) {
            // While running, shows the whole seconds left, clamped to 0 once the end has passed;
            // when stopped, shows the configured length.
            duration = (int) ((endTime - System.currentTimeMillis()) / 1000L);
            if (duration < ZERO) {
                duration = ZERO;
            }
        } else {
            duration = (int) (countdownTime / 1000L);
        }

        long hours = duration / 3600L;
        final int newSeconds = (int) (duration - 3600 * hours);
        final int minutes = (int) (newSeconds / 60L);
        final int seconds = newSeconds % 60;

        // set the new text and force to be shown
        timeView.setText(String.format("%02d:%02d:%02d", (int) hours, minutes, seconds));
        timeView.postInvalidate();

    }

    @Override
    public final void updateUI() {
        // Anything at or below zero counts as stopped, matching onResume and updateTimeText.
        final boolean stopped = endTime <= ZERO;

        if (stopped) {
            startStopButton.setText(2131822987);
            startStopButton.setCompoundDrawables(null, null, App.settingsStore
                    .getDrawableById(2131231274), null);
            timeView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView));
        } else {
            startStopButton.setText(2131823005);
            startStopButton.setCompoundDrawables(null, null, App.settingsStore
                    .getDrawableById(2131231336), null);
            timeView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.quizStateCC_updateFeedbackView));
        }

        updateTimeText();
    }

}
