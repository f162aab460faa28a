package de.ralribex.chords.drum.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import de.ralribex.chords.practice.model.TimingModel;

/**
 * A drum pattern: a drum kit whose instruments form the rows of a grid of beats (steps), played
 * step by step at the tempo of its timing model. The grid always has one row per instrument and
 * the same number of steps in every row. Stored as JSON (JsonUtil.drumMachineToJson).
 */
public class DrumMachine extends DrumKit implements TimingModel.TimingModelSource {

	/** A pattern holds at most this many steps. */
	public static final int MAX_BEATS = 64;

	/** Longest note length in milliseconds, also used for an instrument that sounds only once. */
	public static final int MAX_DURATION = 1500;

	/** rows (one per instrument) of steps; the first commit's sample pattern names them drumBeats */
	@SerializedName(value = "beats", alternate = "drumBeats")
	private ArrayList<ArrayList<DrumBeat>> beats = new ArrayList<>();

	/** steps of a new pattern */
	private int beatCount = 16;

	private TimingModel timingModel = new TimingModel();

	/** the timing as the first commit's sample pattern keeps it: its third value the tempo, its eleventh the steps per beat */
	private String timingModelString;

	/** A new pattern has one row, the new kit's default instrument (the pattern view draws from row 0). */
	public DrumMachine() {
	}

	public DrumMachine(final DrumMachine other) {
		super(other);
		this.beatCount = other.beatCount;
		for (List<DrumBeat> row : other.getRows()) {
			ArrayList<DrumBeat> copy = new ArrayList<>();
			for (DrumBeat beat : row) {
				copy.add(new DrumBeat(beat));
			}
			this.beats.add(copy);
		}
		this.timingModel = new TimingModel(other.getTimingModel());
	}

	/**
	 * Takes in what the first commit's sample pattern (AppStartup) keeps in its own form: a step
	 * that is off as null, its sounds as programs above 1000 (1036 is percussion key 36), its tempo
	 * and steps per beat in timingModelString, and its step count as its rows' length. Returns this.
	 */
	public DrumMachine readSample() {
		for (ArrayList<DrumBeat> row : beats) {
			for (int b = 0; b < row.size(); b++) {
				if (row.get(b) == null) {
					row.set(b, new DrumBeat());
				}
			}
		}
		for (DrumInstrument instrument : getInstruments()) {
			instrument.setMidiInstrument(instrument.getMidiInstrument() % 1000);
		}
		if (timingModelString != null) {
			String[] t = timingModelString.split(";");
			getTimingModel().setBpm(Integer.parseInt(t[2]));
			getTimingModel().setPrecision(Integer.parseInt(t[10]));
			beatCount = beats.get(0).size();
			timingModelString = null;
		}
		return this;
	}

	private List<ArrayList<DrumBeat>> getRows() {
		if (beats == null) {
			beats = new ArrayList<>();
		}
		// keep one row per instrument, each as long as the pattern
		while (beats.size() < size()) {
			beats.add(newRow());
		}
		for (ArrayList<DrumBeat> row : beats) {
			while (row.size() < beatCount) {
				row.add(new DrumBeat());
			}
		}
		return beats;
	}

	private ArrayList<DrumBeat> newRow() {
		ArrayList<DrumBeat> row = new ArrayList<>();
		for (int i = 0; i < beatCount; i++) {
			row.add(new DrumBeat());
		}
		return row;
	}

	public TimingModel getTimingModel() {
		if (timingModel == null) {
			timingModel = new TimingModel();
		}
		timingModel.setTimingModelSource(this);
		return timingModel;
	}

	/** Number of steps in the pattern. */
	public int getBeats() {
		return beatCount;
	}

	/** The clock plays the pattern a step a tick, so its bar is the pattern's steps. */
	@Override
	public int getBeatsPerBar() {
		return beatCount;
	}

	public boolean hasMaxBeats() {
		return beatCount >= MAX_BEATS;
	}

	public DrumInstrument[] getDrumInstruments() {
		return getInstruments().toArray(new DrumInstrument[0]);
	}

	public DrumInstrument getDrumInstrument(final Integer index) {
		return getInstrument(index.intValue());
	}

	/** The grid as [instrument][step]. */
	public DrumBeat[][] getDrumBeats() {
		List<ArrayList<DrumBeat>> rows = getRows();
		DrumBeat[][] grid = new DrumBeat[size()][];
		for (int i = 0; i < grid.length; i++) {
			grid[i] = rows.get(i).toArray(new DrumBeat[0]);
		}
		return grid;
	}

	/** Switches the beat of the instrument on the step (a step past the last, as a tap at the grid's right edge names, is the last) and returns it. */
	public DrumBeat toggleBeat(final Integer instrument, final Integer beat) {
		DrumBeat drumBeat = getRows().get(instrument.intValue()).get(Math.min(beat.intValue(), beatCount - 1));
		drumBeat.toggle();
		return drumBeat;
	}

	/** Inserts an empty step at the position (clamped), unless the pattern is full. */
	public boolean addBeat(final int position) {
		if (hasMaxBeats()) {
			return false;
		}
		int pos = Math.max(0, Math.min(position, beatCount));
		for (ArrayList<DrumBeat> row : getRows()) {
			row.add(pos, new DrumBeat());
		}
		beatCount++;
		return true;
	}

	/** Removes the step; the last step is never removed. */
	public boolean removeBeat(final int position) {
		if (beatCount <= 1 || position < 0 || position >= beatCount) {
			return false;
		}
		for (ArrayList<DrumBeat> row : getRows()) {
			row.remove(position);
		}
		beatCount--;
		return true;
	}

	/** Inserts the instrument with an empty row of beats, unless the machine is full. */
	@Override
	public boolean addInstrument(final DrumInstrument instrument, final int position) {
		List<ArrayList<DrumBeat>> rows = getRows();
		int pos = Math.max(0, Math.min(position, size()));
		if (!super.addInstrument(instrument, pos)) {
			return false;
		}
		rows.add(pos, newRow());
		return true;
	}

	@Override
	public boolean removeInstrument(final DrumInstrument instrument) {
		int pos = getInstrumentPos(instrument);
		return pos >= 0 && removeInstrument(pos);
	}

	/** Removes the instrument at the position together with its row of beats. */
	public boolean removeInstrument(final int position) {
		List<ArrayList<DrumBeat>> rows = getRows();
		if (position < 0 || position >= size()) {
			return false;
		}
		getInstruments().remove(position);
		rows.remove(position);
		return true;
	}

	/**
	 * How long a note of that percussion key may ring: the shortest time in milliseconds between
	 * two of its beats (the pattern repeats, so the gap from the last beat wraps around to the
	 * first), at the pattern's tempo and steps per beat; at most MAX_DURATION, which is also the
	 * length for a key that sounds once or not at all.
	 */
	public int getMinDuration(final int midiInstrument) {
		List<ArrayList<DrumBeat>> rows = getRows();
		boolean[] hits = new boolean[beatCount];
		int count = 0;
		for (int i = 0; i < size(); i++) {
			if (getInstrument(i).getMidiInstrument() != midiInstrument) {
				continue;
			}
			ArrayList<DrumBeat> row = rows.get(i);
			for (int b = 0; b < beatCount; b++) {
				if (row.get(b).isOn() && !hits[b]) {
					hits[b] = true;
					count++;
				}
			}
		}
		if (count < 2) {
			return MAX_DURATION;
		}
		int minSteps = beatCount;
		int first = -1;
		int previous = -1;
		for (int b = 0; b < beatCount; b++) {
			if (hits[b]) {
				if (previous >= 0) {
					minSteps = Math.min(minSteps, b - previous);
				} else {
					first = b;
				}
				previous = b;
			}
		}
		minSteps = Math.min(minSteps, beatCount - previous + first);
		TimingModel timing = getTimingModel();
		int bpm = Math.max(1, timing.getBpm());
		int precision = Math.max(1, timing.getPrecision());
		long millis = 60000L * minSteps / ((long) bpm * precision);
		return (int) Math.min(MAX_DURATION, millis);
	}

	@Override
	public boolean equals(final Object o) {
		if (!super.equals(o)) {
			return false;
		}
		DrumMachine other = (DrumMachine) o;
		return beatCount == other.beatCount && getRows().equals(other.getRows());
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + getRows().hashCode();
	}
}
