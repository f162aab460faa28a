package unnamed;

import android.os.Handler;

/**
 * The ticking metronome of the metronome service: each tick (TaskRunner4 kind 18, posted on the
 * handler) advances the beat of the bar, plays the accent or the normal sound of the pattern on the
 * app's player and posts the next tick at nextTickTime (uptime millis). In speed-trainer mode the
 * tempo rises by bpmStep every barsPerStep bars, up to maxSteps times.
 */
public final class Metronome {

    public boolean playing;
    public Handler handler;
    public TempoCalculator tempoCalculator;
    public TimerNotifier timerNotifier;
    public TaskRunner4 tickRunnable;
    public MetronomeSettings settings;
    public BeatPattern pattern;

    /** beat of the bar, -1 before the first tick */
    public int beat = -1;
    /** milliseconds between two beats */
    public int beatInterval;
    public int bpm;
    /** tempo changes done by the speed trainer, counted from 1 */
    public int step = 1;
    /** bars played since the last tempo change */
    public int counter;
    public long nextTickTime;

    public boolean speedTrainer;
    public int barsPerStep;
    public int bpmStep;
    public int maxSteps;

    /**
     * Takes the settings and builds the bar from the tempo calculator: one beat per beat of the bar,
     * accented where an accent group starts; the speed trainer from its keys msta (on), mstBapl
     * (bars a step), mstbppl (bpm a step) and mstl (steps); the counters start again.
     */
    public void reset() {
        settings = AppModels.getMetronome();
        TempoCalculator tempo = tempoCalculator;
        BeatPattern bar = new BeatPattern();
        bar.beatCount = Math.max(1, tempo.beats);
        bar.beats = new Beat[bar.beatCount];
        for (int i = 0; i < bar.beatCount; i++) {
            Beat b = new Beat();
            b.accented = tempo.isAccent(i);
            bar.beats[i] = b;
        }
        bar.bpm = Math.max(1, tempo.bpm);
        bar.accentSound = settings.getInSchedule();
        bar.normalSound = settings.getOutSchedule();
        pattern = bar;
        speedTrainer = settings.stateBlink;
        barsPerStep = settings.stateBeepLevel;
        bpmStep = settings.volumeStep;
        maxSteps = settings.stateLevel;
        bpm = bar.bpm;
        beatInterval = 60000 / bpm;
        beat = -1;
        step = 1;
        counter = 0;
    }
}
