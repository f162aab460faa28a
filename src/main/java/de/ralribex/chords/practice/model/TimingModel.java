package de.ralribex.chords.practice.model;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import de.ralribex.chords.drum.model.DrumMachine;
import unnamed.NoteValue;

/**
 * Tempo and practice timing of an exercise, metronome or drum pattern: beats per minute, beats
 * per bar, the finest step (precision), a count-in, the speed trainer (each loop of barsPerLoop
 * bars, for loops times, raises the tempo by bpmPerLoop) and a practice timer. Listeners hear of
 * each change by property name.
 */
public class TimingModel implements Serializable {

	/** Where the beats per bar come from when the exercise itself decides them (a chord chart's bars). */
	public interface TimingModelSource {
		int getBeatsPerBar();
	}

	public static final int MIN_BPM = 20;
	public static final int MAX_BPM = 300;

	private int bpm = 100;
	private int beatsPerBar = 4;
	private int precision = 4;
	private int countIn;
	private boolean stActive;
	private int stBPMPerLoop = 5;
	private int stLoops = 4;
	private int stBarsPerLoop = 4;
	private boolean timerActive;
	private int timerTime = 300;

	private transient TimingModelSource timingModelSource;
	private transient PropertyChangeSupport changes;

	public TimingModel() {
	}

	/** A copy of the other model's settings, without its source and listeners. */
	public TimingModel(TimingModel other) {
		if (other != null) {
			bpm = other.bpm;
			beatsPerBar = other.beatsPerBar;
			precision = other.precision;
			countIn = other.countIn;
			stActive = other.stActive;
			stBPMPerLoop = other.stBPMPerLoop;
			stLoops = other.stLoops;
			stBarsPerLoop = other.stBarsPerLoop;
			timerActive = other.timerActive;
			timerTime = other.timerTime;
		}
	}

	private PropertyChangeSupport changes() {
		if (changes == null) {
			changes = new PropertyChangeSupport(this);
		}
		return changes;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changes().addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changes().removePropertyChangeListener(listener);
	}

	private void fire(String property, int oldValue, int newValue) {
		if (changes != null) {
			changes.firePropertyChange(property, oldValue, newValue);
		}
	}

	private void fire(String property, boolean oldValue, boolean newValue) {
		if (changes != null) {
			changes.firePropertyChange(property, oldValue, newValue);
		}
	}

	public void setTimingModelSource(TimingModelSource source) {
		this.timingModelSource = source;
	}

	public int getBpm() {
		return bpm;
	}

	/** The tempo, kept within MIN_BPM and MAX_BPM. */
	public void setBpm(int bpm) {
		int old = this.bpm;
		this.bpm = Math.max(MIN_BPM, Math.min(MAX_BPM, bpm));
		fire("bpm", old, this.bpm);
	}

	/** The source's beats per bar when there is a source, else the model's own. */
	public int getBeatsPerBar() {
		return timingModelSource != null ? timingModelSource.getBeatsPerBar() : beatsPerBar;
	}

	public void setBeatsPerBar(int beatsPerBar) {
		int old = this.beatsPerBar;
		this.beatsPerBar = beatsPerBar;
		fire("beatsPerBar", old, beatsPerBar);
	}

	/** Steps a beat is divided into. */
	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
		int old = this.precision;
		this.precision = precision;
		fire("precision", old, precision);
	}

	public int getCountIn() {
		return countIn;
	}

	public void setCountIn(int countIn) {
		int old = this.countIn;
		this.countIn = countIn;
		fire("countIn", old, countIn);
	}

	/** Milliseconds of one beat (a quarter note) at the tempo. */
	public float getDurationPerBeat() {
		return 60000f / bpm;
	}

	/** Milliseconds of the given beat (tick) of the bar at the tempo: a quarter, or a step (a quarter / precision) of a drum pattern. */
	public float getDuration(int beat) {
		return getDuration(beat, bpm);
	}

	/** Milliseconds of the given beat (tick) of the bar at another tempo (the speed trainer's current one). */
	public float getDuration(int beat, int bpm) {
		return 60000f / Math.max(1, bpm) / (timingModelSource instanceof DrumMachine ? Math.max(1, precision) : 1);
	}

	/** Milliseconds of the note value at the tempo. */
	public float getDuration(NoteValue noteValue) {
		return getDurationPerBeat() * NoteValue.getLength(noteValue);
	}

	public boolean isSTActive() {
		return stActive;
	}

	public void setSTActive(boolean active) {
		boolean old = this.stActive;
		this.stActive = active;
		fire("stActive", old, active);
	}

	public int getSTBPMPerLoop() {
		return stBPMPerLoop;
	}

	public void setSTBPMPerLoop(int bpmPerLoop) {
		int old = this.stBPMPerLoop;
		this.stBPMPerLoop = bpmPerLoop;
		fire("stBPMPerLoop", old, bpmPerLoop);
	}

	public int getSTLoops() {
		return stLoops;
	}

	public void setSTLoops(int loops) {
		int old = this.stLoops;
		this.stLoops = loops;
		fire("stLoops", old, loops);
	}

	public int getSTBarsPerLoop() {
		return stBarsPerLoop;
	}

	public void setSTBarsPerLoop(int barsPerLoop) {
		int old = this.stBarsPerLoop;
		this.stBarsPerLoop = barsPerLoop;
		fire("stBarsPerLoop", old, barsPerLoop);
	}

	/** The tempo of the given speed-trainer loop (0 is the first): raised by bpmPerLoop each loop, up to MAX_BPM. */
	public int getSTBpm(int loop) {
		return Math.min(MAX_BPM, bpm + Math.max(0, Math.min(loop, stLoops - 1)) * stBPMPerLoop);
	}

	public boolean isTimerActive() {
		return timerActive;
	}

	public void setTimerActive(boolean active) {
		boolean old = this.timerActive;
		this.timerActive = active;
		fire("timerActive", old, active);
	}

	/** Seconds the practice timer runs. */
	public int getTimerTime() {
		return timerTime;
	}

	public void setTimerTime(int seconds) {
		int old = this.timerTime;
		this.timerTime = seconds;
		fire("timerTime", old, seconds);
	}

	/**
	 * The stored form: the settings separated by ';', in the order bpm, beats per bar, precision,
	 * count-in, speed trainer on, its bpm per loop, loops, bars per loop, timer on, timer time.
	 */
	public String toSerializedString() {
		return bpm + ";" + beatsPerBar + ";" + precision + ";" + countIn + ";" + stActive + ";" + stBPMPerLoop + ";"
				+ stLoops + ";" + stBarsPerLoop + ";" + timerActive + ";" + timerTime;
	}

	/** Reads the stored form back; null for blank text. Missing or broken trailing values keep their defaults. */
	public static TimingModel fromSerializedString(String serialized) {
		if (serialized == null || serialized.trim().length() == 0) {
			return null;
		}
		TimingModel model = new TimingModel();
		String[] t = serialized.split(";");
		try {
			if (t.length > 0) model.bpm = Integer.parseInt(t[0].trim());
			if (t.length > 1) model.beatsPerBar = Integer.parseInt(t[1].trim());
			if (t.length > 2) model.precision = Integer.parseInt(t[2].trim());
			if (t.length > 3) model.countIn = Integer.parseInt(t[3].trim());
			if (t.length > 4) model.stActive = Boolean.parseBoolean(t[4].trim());
			if (t.length > 5) model.stBPMPerLoop = Integer.parseInt(t[5].trim());
			if (t.length > 6) model.stLoops = Integer.parseInt(t[6].trim());
			if (t.length > 7) model.stBarsPerLoop = Integer.parseInt(t[7].trim());
			if (t.length > 8) model.timerActive = Boolean.parseBoolean(t[8].trim());
			if (t.length > 9) model.timerTime = Integer.parseInt(t[9].trim());
		} catch (NumberFormatException e) {
			// the values read so far stay, the rest keep their defaults
		}
		return model;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TimingModel && toSerializedString().equals(((TimingModel) o).toSerializedString());
	}

	@Override
	public int hashCode() {
		return toSerializedString().hashCode();
	}
}
