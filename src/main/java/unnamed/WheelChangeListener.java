package unnamed;

import de.bravitro.droid.timer.TimerActivity;

/**
 * Listens to the timer's hour, minute and second wheels: a turned wheel stores the chosen time in
 * the timer settings and shows it.
 */
public final class WheelChangeListener implements Callback2 {

    public final TimerActivity activity;

    public WheelChangeListener(TimerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void invoke() {
        activity.saveTimerValues();
        activity.updateUI();
    }
}
