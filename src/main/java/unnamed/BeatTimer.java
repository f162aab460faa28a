package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import de.ralribex.chords.practice.model.TimingModel;

import java.util.ArrayList;

/**
 * Clock of the practice tools: ticks once per beat at the timing model's tempo and tells its
 * listeners. The tick itself (counting beats, bars and speed-trainer loops, working out the next
 * beat's time) is TaskRunnable2 kind 0, which posts itself at absolute uptime times so that a late
 * tick does not shift the following ones.
 */
public class BeatTimer {

    public final ArrayList<TrackListener> listeners = new ArrayList<>();
    public final TickEvent status = new TickEvent();
    public Handler handler;
    public TimingModel timingModel;
    public Runnable task;

    public boolean running;
    /** stop after the configured number of speed-trainer loops */
    public boolean limitLoops;
    /** the loop limit was reached: the timer stops on the next beat */
    public boolean finishing;

    public int tickCount = -1;
    public int beat = -1;
    public int bar = 1;
    public int loop = 1;
    public int bpm;

    /** uptime in milliseconds of the next beat */
    public double nextTime;
    public long lastTickTime;

    public void addListener(TrackListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TrackListener listener) {
        listeners.remove(listener);
    }

    /** Starts ticking at the model's tempo; the first tick comes at once. */
    public void start(TimingModel model) {
        stop();
        timingModel = model;
        bpm = model.getBpm();
        tickCount = -1;
        beat = -1;
        bar = 1;
        loop = 1;
        finishing = false;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        if (task == null) {
            task = new TaskRunnable2(0, this);
        }
        running = true;
        nextTime = SystemClock.uptimeMillis();
        handler.post(task);
    }

    /** Stops ticking and tells the listeners. */
    public void stop() {
        if (handler != null && task != null) {
            handler.removeCallbacks(task);
        }
        boolean wasRunning = running;
        running = false;
        finishing = false;
        if (wasRunning) {
            for (TrackListener listener : new ArrayList<>(listeners)) {
                listener.onStop(status);
            }
        }
    }

    /** Stops ticking and goes back to the first beat; the listeners are told of both. */
    public void reset() {
        stop();
        tickCount = -1;
        beat = -1;
        bar = 1;
        loop = 1;
        for (TrackListener listener : new ArrayList<>(listeners)) {
            listener.onReset(status);
        }
    }

    /** Passes the current tick to the listeners. */
    public void notifyTime(TickEvent tick) {
        for (TrackListener listener : new ArrayList<>(listeners)) {
            listener.onTick(tick);
        }
    }

    /** Where the clock stands, for a screen that hands playing on (e.g. to a service): running, tempo, loop, bar, beat and tick. */
    public android.os.Bundle saveState() {
        android.os.Bundle state = new android.os.Bundle();
        state.putBoolean("running", running);
        state.putInt("bpm", bpm);
        state.putInt("loop", loop);
        state.putInt("bar", bar);
        state.putInt("beat", beat);
        state.putInt("tickCount", tickCount);
        return state;
    }
}
