package unnamed;

import android.content.Context;

import de.ralribex.chords.practice.model.TimingModel;

import java.util.ArrayList;

/**
 * The beat player of one tool (chord progression, practice, drum machine), named after it: plays
 * the current timing model's beats on its clock (the sequencer) to the tracks registered with it,
 * and tells its beat, practice and timing listeners how playback goes.
 */
public final class PreferenceStore implements ScreenLifecycleListener, TrackListener {
    public final Context context;
    public final String name;
    /** The clock the tracks play on. */
    public final BeatTimer sequencer = new BeatTimer();
    public final PracticeTimer timer = new PracticeTimer();
    public final ArrayList<BeatListener> beatListeners = new ArrayList<>();
    public final ArrayList<PracticeListener> practiceListeners = new ArrayList<>();
    public final ArrayList<TimingListener> timingListeners = new ArrayList<>();
    /** The practice model's playback, told of each run; null without a practice model. */
    public TabPlaybackListener controller;
    public final BeatEvent beatEvent = new BeatEvent();
    /**
     * The timer service that plays on after the tool's screen closes, with the screen's title and
     * icon; null when the player does not belong to a screen.
     */
    public final MetronomeSoundHelper metronomeHelper;

    public PreferenceStore(Context context, String name) {
        this.context = context;
        this.name = name;
        if (context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            metronomeHelper = new MetronomeSoundHelper(activity, new BackoffPolicy(12), name, activity.getTitleResId(), activity.getIconResId());
        } else {
            metronomeHelper = null;
        }
        sequencer.addListener(this);
    }

    public void addListener(BeatListener listener) {
        if (!beatListeners.contains(listener)) {
            beatListeners.add(listener);
        }
    }

    public void addListener(PracticeListener listener) {
        if (!practiceListeners.contains(listener)) {
            practiceListeners.add(listener);
        }
    }

    public void addListener(TimingListener listener) {
        if (!timingListeners.contains(listener)) {
            timingListeners.add(listener);
        }
    }

    /** Registers a track: it plays on the player's beats. */
    public void register(TrackListener track) {
        sequencer.addListener(track);
    }

    public void setController(TabPlaybackListener controller) {
        this.controller = controller;
    }

    /** Whether a run is on: its start is scheduled (timer) or the clock ticks. */
    public boolean isRunning() {
        return timer.running || sequencer.running;
    }

    /**
     * Plays the current timing model from its first beat; without a timing model nothing plays.
     * The timer's task starts the clock; stopping before it runs cancels it.
     */
    public void start() {
        if (AppModels.timingModel == null) {
            App.logger.warn("start: no timing model for " + name);
            return;
        }
        stop();
        TimingModel model = AppModels.timingModel;
        timer.running = true;
        timer.task = DelayedExecutor.runDelayed(0, context, () -> sequencer.start(model));
    }

    public void stop() {
        if (timer.running) {
            timer.running = false;
            if (timer.task != null) {
                timer.task.cancelled = true;
            }
        }
        sequencer.stop();
    }

    @Override
    public void onPause() {
        stop();
    }

    @Override
    public void onDestroy() {
        stop();
    }

    private BeatEvent beatEvent(TickEvent tick) {
        BeatEvent event = beatEvent;
        event.bar = tick.bar;
        event.beatIndex = tick.beatIndex;
        event.beat = tick.beatIndex;
        event.index = tick.tickCount;
        event.bpm = tick.bpm;
        return event;
    }

    @Override
    public void onStart(TickEvent tick) {
        if (controller != null) {
            controller.onPrepare(tick);
            controller.onStart(tick);
        }
        beatEvent(tick);
        PracticeEvent practiceEvent = new PracticeEvent(this);
        for (PracticeListener listener : new ArrayList<>(practiceListeners)) {
            listener.onPracticeStart(practiceEvent);
        }
        TimingMessage message = new TimingMessage(name, null);
        for (TimingListener listener : new ArrayList<>(timingListeners)) {
            listener.onEventStart(message);
        }
    }

    @Override
    public void onStop(TickEvent tick) {
        timer.running = false;
        if (controller != null) {
            controller.onStop(tick);
        }
        BeatEvent event = beatEvent(tick);
        for (BeatListener listener : new ArrayList<>(beatListeners)) {
            listener.onBeatStopped(event);
        }
        PracticeEvent practiceEvent = new PracticeEvent(this);
        for (PracticeListener listener : new ArrayList<>(practiceListeners)) {
            listener.onPracticePause(practiceEvent);
        }
        TimingMessage message = new TimingMessage(name, null);
        for (TimingListener listener : new ArrayList<>(timingListeners)) {
            listener.onEventEnd(message);
        }
    }

    @Override
    public void onTick(TickEvent tick) {
        if (controller != null) {
            controller.onTime(tick);
        }
        int beatIndex = beatEvent.beatIndex;
        BeatEvent event = beatEvent(tick);
        for (BeatListener listener : new ArrayList<>(beatListeners)) {
            listener.onBeatTick(event);
            listener.onBeatStarted(event); // each tick starts a beat
            if (event.beatIndex != beatIndex || event.index == 0) {
                listener.onBeatChanged(event);
            }
        }
    }

    @Override
    public void onPause(TickEvent tick) {
        PracticeEvent practiceEvent = new PracticeEvent(this);
        for (PracticeListener listener : new ArrayList<>(practiceListeners)) {
            listener.onPracticePause(practiceEvent);
        }
    }

    @Override
    public void onReset(TickEvent tick) {
        beatEvent(tick);
    }

    @Override
    public void onNextLoop(TickEvent tick) {
        if (controller != null) {
            controller.onNextLoop(tick);
        }
        TimingMessage message = new TimingMessage(name, String.valueOf(tick.loop));
        for (TimingListener listener : new ArrayList<>(timingListeners)) {
            listener.onEventSync(message);
        }
    }
}
