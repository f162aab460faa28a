package unnamed;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Starts and stops a timing task posted on a handler and notifies the timing listener.
 */
public final class TimingController {
    public Handler handler;
    public TaskRunnable2 timingTask;
    public PlayerFragment timingListener;
    /**
     * Set when a timing is started.
     */
    public boolean timing;
    /**
     * The cursor the timing definition is taken from.
     */
    public CircularCursor timingTag;
    /**
     * Marks the timing task as running.
     */
    public boolean playing;
    /**
     * Set to replay the current definition's duration once instead of taking the next one.
     */
    public boolean resumePending;
    public TimingModelItem timingDefinition;
    public ViewDelegate2 timingStatus;
    public long startTime;
    public long endTime;

    /**
     * Stops a running timing and starts a new one with the next definition of the cursor
     *
     * @param tag the cursor to take the timing definition from
     */
    public final void play(CircularCursor tag) {
        TaskRunnable2 task = timingTask;
        Handler handler = this.handler;
        // Stopping first means a running timing notifies its listener before the new definition is
        // installed.
        stop();
        timingTag = tag;
        timing = true;
        // Advances the cursor, so each start takes the next definition.
        timingDefinition = tag.nextElement();
        timingStatus.target = timingDefinition;
        PlayerFragment listener = timingListener;
        if (listener != null) {
            App.logger.info("onPrepare");
            listener.onSetup();
        } else {
            App.logger.warn("callOnPrepare: timingStatus or timingListener is null");
        }
        // stop() treats this flag as "running"; it is set only after the listener has refreshed.
        playing = true;
        // Drops any pending post of the task so at most one is queued.
        handler.removeCallbacks(task);
        // Both times are one millisecond ahead, matching the post delay. Uptime 1000 gives 1001.
        endTime = startTime = SystemClock.uptimeMillis() + 1;
        handler.postDelayed(task, 1);
    }


    /**
     * Stops the timing task and notifies the timing listener
     *
     * @return true if the timing was running, false otherwise
     */
    public final boolean stop() {
        // A second call returns false without notifying again. The timing flag is left unchanged.
        if(!playing) return false;
        playing = false;
        handler.removeCallbacks(timingTask);
        PlayerFragment listener = timingListener;
        if(listener!=null) {
            App.logger.info("onStop: ");
            listener.host.getLifecycleHelper().releaseAllNotes();
            listener.onSetup();
        }
        return true;
    }
}
