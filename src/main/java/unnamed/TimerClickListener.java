/*
 * Maps a button's fixed click id to a timer action. Id 0 edits the countdown through a number
 * dialog, 1 starts or stops it, and any other id cancels the vibrator notification.
 */
package unnamed;

import android.view.View;

import de.bravitro.droid.timer.TimerCC;

/**
 * The click listener for the timer buttons.
 */
public final class TimerClickListener implements View.OnClickListener {
    public final int clickId;
    public final TimerCC timer;

    /**
     * @param timer1 The timer
     * @param it     The click id
     */
    public TimerClickListener(TimerCC timer1, int it) {
        clickId = it;
        timer = timer1;
    }

    @Override
    public void onClick(View v) {
        switch (clickId) {
            case 0 -> {
                timer.stopCountdown();
                // The countdown is stopped before the dialog opens. Its time is divided by 1000
                // and truncated, so 90500 shows as 90.
                App.dialogs.createNumberDialog(timer.activity, 2131821229, 2131821230,
                        (int) (timer.getCountdownTime() / 1000L), new ActionCallback(10, timer)).show();
            }
            case 1 -> handleOnStartClick();
            default -> handleStopClick();
        }
    }

    private void handleOnStartClick() {
        // An endTime of zero or less counts as not running, so the click starts the countdown.
        if (timer.endTime <= 0L) {
            timer.startCountdown();
        } else {
            timer.stopCountdown();
        }
    }

    private void handleStopClick() {
        App.vibrator.cancelNotification(timer.activity);
    }
}
