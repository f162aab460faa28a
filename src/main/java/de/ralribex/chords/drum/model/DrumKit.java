package de.ralribex.chords.drum.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * A named set of drum instruments, in the order they are shown. Stored as JSON
 * (JsonUtil.drumKitToJson).
 */
public class DrumKit implements Serializable {

	/** A kit or a drum machine holds at most this many instruments. */
	public static final int MAX_INSTRUMENTS = 16;

	private String name;

	/** the instruments; the first commit's sample pattern (AppStartup) names them drumInstruments */
	@SerializedName(value = "instruments", alternate = "drumInstruments")
	protected ArrayList<DrumInstrument> instruments = new ArrayList<>();

	/** A new kit (and a new drum pattern) has one instrument, the default one. */
	public DrumKit() {
		addInstrument(new DrumInstrument(DrumInstrument.DEFAULT_MIDI_INSTRUMENT), 0);
	}

	public DrumKit(final DrumKit other) {
		this.name = other.name;
		for (DrumInstrument instrument : other.getInstruments()) {
			this.instruments.add(new DrumInstrument(instrument));
		}
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	protected List<DrumInstrument> getInstruments() {
		if (instruments == null) {
			// read from JSON without instruments
			instruments = new ArrayList<>();
		}
		return instruments;
	}

	public int size() {
		return getInstruments().size();
	}

	public boolean hasMaxInstruments() {
		return size() >= MAX_INSTRUMENTS;
	}

	public DrumInstrument getInstrument(final int index) {
		return getInstruments().get(index);
	}

	/** Position of the instrument (the same object) in the kit, -1 when it is not part of it. */
	public int getInstrumentPos(final DrumInstrument instrument) {
		List<DrumInstrument> list = getInstruments();
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) == instrument) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Inserts the instrument at the position (clamped to the list), unless the kit is full.
	 * Returns whether it was added.
	 */
	public boolean addInstrument(final DrumInstrument instrument, final int position) {
		if (hasMaxInstruments()) {
			return false;
		}
		getInstruments().add(Math.max(0, Math.min(position, size())), instrument);
		return true;
	}

	public boolean removeInstrument(final DrumInstrument instrument) {
		int pos = getInstrumentPos(instrument);
		if (pos < 0) {
			return false;
		}
		getInstruments().remove(pos);
		return true;
	}

	/**
	 * The percussion key for a new instrument: the lowest General MIDI percussion key after the
	 * highest one in use that no instrument uses yet; when none is left above, the lowest unused
	 * one, and the default key for a full map.
	 */
	public int getNextMidiInstrument() {
		int highest = DrumInstrument.DEFAULT_MIDI_INSTRUMENT - 1;
		for (DrumInstrument instrument : getInstruments()) {
			highest = Math.max(highest, instrument.getMidiInstrument());
		}
		for (int key = highest + 1; key <= DrumInstrument.LAST_MIDI_INSTRUMENT; key++) {
			if (!usesMidiInstrument(key)) {
				return key;
			}
		}
		for (int key = DrumInstrument.DEFAULT_MIDI_INSTRUMENT; key <= DrumInstrument.LAST_MIDI_INSTRUMENT; key++) {
			if (!usesMidiInstrument(key)) {
				return key;
			}
		}
		return DrumInstrument.DEFAULT_MIDI_INSTRUMENT;
	}

	private boolean usesMidiInstrument(final int key) {
		for (DrumInstrument instrument : getInstruments()) {
			if (instrument.getMidiInstrument() == key) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || o.getClass() != getClass()) {
			return false;
		}
		DrumKit other = (DrumKit) o;
		return (name == null ? other.name == null : name.equals(other.name))
				&& getInstruments().equals(other.getInstruments());
	}

	@Override
	public int hashCode() {
		return 31 * (name == null ? 0 : name.hashCode()) + getInstruments().hashCode();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{" + name + ", " + size() + " instruments}";
	}
}
