/*
 * Runs a countdown timer screen where three wheels choose hours, minutes and seconds and a
 * start/stop action turns that choice into an absolute end time. The end time is stored in the
 * shared timer model's duration field, which doubles as state: 0 means stopped, and any other
 * value is the wall-clock millisecond when the countdown ends. startTimer and stopTimer set that
 * field, then updateUI redraws the button, wheels and display from it. updateTask is posted on the
 * main handler when a countdown starts or resumes, and removed when it stops or pauses. On pause
 * the wheel values are persisted and, while a countdown runs, a timer service is started with the
 * end time; on resume that service is stopped again.
 */
package de.bravitro.droid.timer;

import de.bravitro.droid.R;

import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;

import kankan.wheel.widget.WheelView;

import unnamed.ActionClickListener4;
import unnamed.ActivityLauncher;
import unnamed.AppContext2;
import unnamed.AppModels;
import unnamed.App;
import unnamed.StringFormat2;
import unnamed.ThemeDrawables;
import unnamed.BaseActivity;
import unnamed.MenuBuilder2;
import unnamed.ActionPlacement;
import unnamed.PageNumberAdapter;
import unnamed.ResourceConfig;
import unnamed.TaskRunner4;
import unnamed.TimerNotifier;
import unnamed.TimerPreference;
import unnamed.WheelChangeListener;

public class TimerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sentinel compared against the model's duration to decide whether the timer is stopped.
     */
    public static final int ZERO = 0;

    public TextView timeView;

    public ButtonCC startStopButton;

    public WheelView hourWheel;

    public WheelView minuteWheel;

    public WheelView secondWheel;

    /**
     * Wall-clock millisecond when the next update is due; startTimer sets it one second after the
     * start, and onAfterResume resets it to the current time.
     */
    public long nextUpdateTime;

    /**
     * Created in initContent; start, resume, stop and pause all remove it from the handler first,
     * so these paths never leave two pending copies.
     */
    public TaskRunner4 updateTask;

    /**
     * Stopped only while duration is exactly 0; startTimer briefly sets it to 1, so during that
     * window the timer counts as running.
     */
    public static boolean isTimerStopped() {
        return AppModels.getTimer().duration == ZERO;
    }

    @Override
    public final boolean accepts(final int itemId) {
        // The first id always starts, the second toggles by current state and is the id the action
        // menu item uses, and the third always stops; all other ids go to the base class.
        switch (itemId) {
        case 2131298356:
            startTimer();
            return true;
        case 2131298371:
            if (isTimerStopped()) {
                startTimer();
            } else {
                stopTimer();
            }
            return true;
        case 2131298398:
            stopTimer();
            return true;
        default:
            break;
        }
        return super.accepts(itemId);
    }

    public final long getCountdownMillis() {
        // Adds up whole seconds, then scales to milliseconds as a long; wheels at 1, 2 and 3 give
        // 3723 s, so 3,723,000 ms.
        return (hourWheel.getCurrentItem() * 3600 + minuteWheel.getCurrentItem() * 60 + secondWheel.getCurrentItem())
                * 1000L;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return 2131298573;
    }

    @Override
    public final int getForcedOrientation() {
        return 2131298573;
    }

    @Override
    public final int getHelpId() {
        return 50800;
    }

    @Override
    public final int getIconResId() {
        return 2131231350;
    }

    @Override
    public final int getTitleResId() {
        return 2131823118;
    }

    @Override
    public final void initContent() {
        setContentView(2131493228);

        setGestureFlags(true, false, false, false);

        // While this screen is shown, the hardware volume keys adjust the notification stream.
        setVolumeControlStream(AudioManager.STREAM_NOTIFICATION);

        final Typeface typeFace = Typeface.createFromAsset(getAssets(), "font/digital-7(mono).ttf");

        timeView = (TextView) findViewById(2131298580);
        timeView.setTypeface(typeFace);

        hourWheel = (WheelView) findViewById(2131297327);
        minuteWheel = (WheelView) findViewById(2131297634);
        secondWheel = (WheelView) findViewById(2131298074);

        // Setting the cyclical factor of wheel
        if (AppModels.appStore.wordCountEnabled) {
            hourWheel.setCyclic(true);
            minuteWheel.setCyclic(true);
            secondWheel.setCyclic(true);
        }

        // The hour wheel gets no format string, while minutes and seconds use %02d and so show a
        // leading zero below 10.
        hourWheel.setViewAdapter(new PageNumberAdapter(23, this, null));
        minuteWheel.setViewAdapter(new PageNumberAdapter(59, this, "%02d"));
        secondWheel.setViewAdapter(new PageNumberAdapter(59, this, "%02d"));

        // A single listener instance is shared by all three wheels.
        final WheelChangeListener listener = new WheelChangeListener(this);
        hourWheel.addChangingListener(listener);
        minuteWheel.addChangingListener(listener);
        secondWheel.addChangingListener(listener);

        startStopButton = (ButtonCC) findViewById(2131298371);

        updateTask = new TaskRunner4(28, this);
    }

    @Override
    public final void onAfterResume() {
        // The service that kept the countdown alive while paused is stopped here, because this
        // screen takes over the updates again.
        ActivityLauncher.finishOthers(this);
        TimerNotifier.stopTimerService(this);

        // if timer is started, post the updateTimeTask again
        if (!isTimerStopped()) {
            // When running, any pending task is dropped and one is reposted after 100 ms, with
            // nextUpdateTime reset to now so the first update is due immediately.
            getMainHandler().removeCallbacks(updateTask);
            nextUpdateTime = System.currentTimeMillis();
            // postDelayed returns false when the main looper is quitting; that is only logged.
            if (!getMainHandler().postDelayed(updateTask, 100)) {
                App.logger.warn("Problems to post updateTimeTask");
            }
        }
    }

    @Override
    public final void onPause() {
        try {
            // save time values
            saveTimerValues();

            // stop updateTimeTask
            getMainHandler().removeCallbacks(updateTask);

            App.vibrator.cancelNotification(this);

            // check if the timer is running
            if (!isTimerStopped()) {
                TimerNotifier.showToast(this, 2131823118);
                // The service gets the absolute end time plus the configured total in seconds;
                // 0:05:30 gives 5 * 60 + 30 = 330.
                final long endTime = AppModels.getTimer().duration;
                final TimerPreference timer = AppModels.getTimer();
                TimerNotifier.startTimerService(this, endTime, timer.hours * 3600 + timer.minutes * 60 + timer.seconds,
                        "de.bravitro.droid.timer.action.MAIN", buildFinishedExtras());
            }

            super.onPause();
        } catch (Exception e) {
            App.logger.error(e);
        }
    }

    /**
     * Copies each wheel position into the timer model, fetching the model again and persisting it
     * after every field.
     */
    public final void saveTimerValues() {
        // get the time from the layout and store the timer
        TimerPreference timer = AppModels.getTimer();
        timer.hours = hourWheel.getCurrentItem();
        timer.persist(null);
        timer = AppModels.getTimer();
        timer.minutes = minuteWheel.getCurrentItem();
        timer.persist(null);
        timer = AppModels.getTimer();
        timer.seconds = secondWheel.getCurrentItem();
        timer.persist(null);
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://music.example/docs/tools/timer/", 2131823118, 50800);
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 builder) {
        builder.addItem(2131298371, 2131822987, 2131231274, ActionPlacement.BOTTOM, null);
        super.populateActionMenu(builder);
    }

    /**
     * duration is set to 1 first so the timer counts as running. A countdown shorter than one
     * second finishes at once, and notifyTimerFinished resets duration to 0. Otherwise the end
     * time is now plus the countdown: 90 s started at t ends at t + 90,000.
     */
    public final void startTimer() {
        final long currentTime = System.currentTimeMillis();

        App.logger.debug(StringFormat2.prefix(currentTime, "start: "));

        // prepare starting countdown
        AppModels.getTimer().duration = 1L;

        // All wheels at zero give 0 ms, which takes this branch.
        if (getCountdownMillis() < 1000) {
            notifyTimerFinished();

        } else {
            AppModels.getTimer().duration = currentTime + getCountdownMillis();
            // With duration now set, updateUI takes its running branch: it locks the wheels and
            // shows the remaining time.
            updateUI();

            // remove notification in notification bar
            App.vibrator.cancelNotification(getApplicationContext());
            // save the timer values
            saveTimerValues();
            // set the time of the next update
            nextUpdateTime = currentTime + 1000;
            // start countdown
            getMainHandler().removeCallbacks(updateTask);
            // The delay is measured against a fresh clock reading, so time spent in updateUI and
            // saving shortens it and the first update still lands one second after the start.
            getMainHandler().postDelayed(updateTask, nextUpdateTime - System.currentTimeMillis());
        }
    }

    public final void stopTimer() {
        // stop the timer
        AppModels.getTimer().duration = 0L;
        // Dropping the pending task ensures no further update runs after the stop.
        getMainHandler().removeCallbacks(updateTask);

        updateUI();
    }

    public final void updateRemainingDisplay() {
        // Whole seconds left, truncated; 3,725,400 ms left gives 3725 s, so 1 h, then 125 s gives
        // 2 min and 5 s, shown as 01:02:05.
        final int timeStillRemaining = (int) ((AppModels.getTimer().duration - System.currentTimeMillis()) / 1000L);

        int hours = (int) (timeStillRemaining / 3600L);
        final int newSeconds = timeStillRemaining - 3600 * hours;
        final int minutes = (int) (newSeconds / 60L);
        final int seconds = newSeconds % 60;
        setTimeDisplay(hours, minutes, seconds);
    }

    public final void notifyTimerFinished() {
        // timer is finished
        try {
            // stop Timer
            stopTimer();

            // The message is built only after the stop, from the model's stored hours, minutes and
            // seconds.
            final String message = getResources().getString(
                    2131823122,
                    new Object[] { AppModels.getTimer().hours, AppModels.getTimer().minutes,
                            AppModels.getTimer().seconds });

            // Light, sound and vibration follow the flags stored in the timer model.
            App.vibrator.showTimerNotification(this, 2131298573, getString(2131822831) + " "
                    + getString(2131823118), message, AppModels.getTimer().lightEnabled,
                    AppModels.getTimer().soundEnabled, AppModels.getTimer().vibrationEnabled);

            // show a dialog with the timer values
            App.dialogs.showTextDialog(this, buildFinishedExtras(), new ActionClickListener4(17, this));

        } catch (final Exception e) {
            App.logger.error(e);
        } finally {
            // Runs even when the notification or dialog throws, so the timer always ends up
            // stopped.
            stopTimer();
        }

    }

    /**
     * Builds the dialog contents with a second string resource formatted from the same three
     * fields; onPause also passes this bundle to the timer service.
     */
    public final Bundle buildFinishedExtras() {
        final String message = getResources().getString(
                2131823123,
                new Object[] { AppModels.getTimer().hours, AppModels.getTimer().minutes,
                        AppModels.getTimer().seconds });
        return App.dialogs.createTextBundle(message, 2131823118, 2131231350);
    }

    /**
     * set the time correctly decorated in the leds
     */
    public final void setTimeDisplay(final int hours, final int minutes, final int seconds) {
        // set the new text and force to be shown
        timeView.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        // Requests a redraw, and unlike invalidate it can be called from any thread.
        timeView.postInvalidate();
    }

    @Override
    public final void updateUI() {
        // Base-class updates run first; the timer-specific state follows.
        super.updateUI();

        // Stopped: the start label and icon appear, the wheels unlock and the configured time is
        // shown. Running: the stop label and icon appear, the wheels lock and the remaining time
        // is shown.
        if (isTimerStopped()) {
            startStopButton.setText(Integer.valueOf(2131822987));
            startStopButton.setIcon(2131231274);
            hourWheel.setEnabled(true);
            minuteWheel.setEnabled(true);
            secondWheel.setEnabled(true);
            timeView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView));

            setTimeDisplay(AppModels.getTimer().hours, AppModels.getTimer().minutes,
                    AppModels.getTimer().seconds);
        } else {
            startStopButton.setText(Integer.valueOf(2131823005));
            startStopButton.setIcon(2131231336);
            hourWheel.setEnabled(false);
            minuteWheel.setEnabled(false);
            secondWheel.setEnabled(false);

            timeView.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.quizStateCC_updateFeedbackView));

            updateRemainingDisplay();
        }

        // In both states the wheels are moved to the model's stored values.
        hourWheel.setCurrentItem(AppModels.getTimer().hours);
        minuteWheel.setCurrentItem(AppModels.getTimer().minutes);
        secondWheel.setCurrentItem(AppModels.getTimer().seconds);
    }
}
