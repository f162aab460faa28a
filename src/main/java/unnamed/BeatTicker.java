package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Refreshes an activity every interval milliseconds while a beat player plays (the elapsed time,
 * the bar shown); it starts with the playback and stops with it.
 */
public final class BeatTicker implements BeatListener, Runnable {
    public BaseActivity activity;
    /** Milliseconds between two refreshes. */
    public int interval = 1000;
    public boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void run() {
        if (!running) {
            return;
        }
        if (activity != null) {
            activity.updateUI();
        }
        handler.postDelayed(this, interval);
    }

    @Override
    public void onBeatStarted(BeatEvent event) {
        if (running) {
            return; // a run's later beats keep its refreshes going
        }
        handler.removeCallbacks(this);
        running = true;
        handler.postDelayed(this, interval);
    }

    @Override
    public void onBeatStopped(BeatEvent event) {
        running = false;
        handler.removeCallbacks(this);
        if (activity != null) {
            activity.updateUI();
        }
    }

    /** The refresh runs on its own interval, not on each beat. */
    @Override
    public void onBeatTick(BeatEvent event) {
    }

    @Override
    public void onBeatChanged(BeatEvent event) {
    }

    @Override
    public void onBeatNotice(BeatEvent event) {
    }
}
