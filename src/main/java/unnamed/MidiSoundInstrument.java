package unnamed;

import java.io.Serializable;

/**
 * A MIDI sound instrument with volume, velocity and pan.
 */
public abstract class MidiSoundInstrument implements Serializable {

	/**
	 * The MIDI instrument number
	 */
	protected int midiInstrument;

	/**
	 * The volume
	 */
	protected int volume;

	/**
	 * The velocity
	 */
	protected int velocity;

	/**
	 * The pan of this instrument
	 */
	protected int pan;

	/**
	 * The id for this instrument
	 */
	protected transient int id;

	/**
	 * Constructor
	 *
	 * @param midiInstrument the MIDI instrument id
	 */
	public MidiSoundInstrument(int midiInstrument) {
		this(midiInstrument, 96, 96, 64);
	}

	/**
	 * Constructor
	 *
	 * @param midiInstrument the MIDI instrument id, negative for the default
	 */
	public MidiSoundInstrument(int midiInstrument, int volume,
			int velocity, int pan) {
		super();
		this.midiInstrument = (midiInstrument < 0 ? getMidiInstrumentDefault()
				: midiInstrument);
		this.volume = volume;
		this.velocity = velocity;
		this.pan = pan;
		this.id = java.util.concurrent.ThreadLocalRandom.current().nextInt(0x7fffffff);
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof MidiSoundInstrument)) {
			return false;
		}

		final MidiSoundInstrument m = (MidiSoundInstrument) o;
		if (this.midiInstrument != m.midiInstrument) {
			return false;
		}
		if (this.volume != m.volume) {
			return false;
		}
		if (this.velocity != m.velocity) {
			return false;
		}
		if (this.pan != m.pan) {
			return false;
		}
		if (this.id != m.id) {
			return false;
		}
		return true;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return this.id;
	}

	/**
	 * @return the midiInstrumentId
	 */
	public int getMidiInstrument() {
		return this.midiInstrument;
	}

	public abstract int getMidiInstrumentDefault();

	/**
	 * @return the pan
	 */
	public int getPan() {
		return this.pan;
	}

	/**
	 * @return the velocity
	 */
	public int getVelocity() {
		return this.velocity;
	}

	/**
	 * @return the volume
	 */
	public int getVolume() {
		return this.volume;
	}

	@Override
	public int hashCode() {
		int result = this.midiInstrument;
		result = 31 * result + this.volume;
		result = 31 * result + this.velocity;
		result = 31 * result + this.pan;
		result = 31 * result + this.id;
		return result;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @param midiInstrument the midiInstrument to set
	 */
	public void setMidiInstrument(int midiInstrument) {
		this.midiInstrument = midiInstrument;
	}

	/**
	 * @param pan the pan to set
	 */
	public void setPan(int pan) {
		this.pan = pan;
	}

	/**
	 * @param velocity the velocity to set
	 */
	public void setVelocity(int velocity) {
		this.velocity = velocity;
	}

	/**
	 * @param volume the volume to set
	 */
	public void setVolume(int volume) {
		this.volume = volume;
	}


	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("MIDISoundInstrument{midiInstrument=");
		sb.append(this.midiInstrument);
		sb.append(", volume=").append(this.volume);
		sb.append(", velocity=").append(this.velocity);
		sb.append("").append(this.pan);
		sb.append("");
		return Strings2.appendAndClose(sb, this.id, "}");
	}

}
