package de.ralribex.chords.drum.model;

import unnamed.MidiSoundInstrument;

/**
 * A drum sound of a kit or drum machine: the General MIDI percussion key (on channel 10) with its
 * volume, velocity and pan.
 */
public class DrumInstrument extends MidiSoundInstrument {

	/** Acoustic bass drum, the first key of the General MIDI percussion map. */
	public static final int DEFAULT_MIDI_INSTRUMENT = 35;

	/** The last key of the General MIDI percussion map (open triangle). */
	public static final int LAST_MIDI_INSTRUMENT = 81;

	public DrumInstrument() {
		super(-1);
	}

	public DrumInstrument(final int midiInstrument) {
		super(midiInstrument);
	}

	public DrumInstrument(final DrumInstrument other) {
		super(other.getMidiInstrument(), other.getVolume(), other.getVelocity(), other.getPan());
	}

	@Override
	public int getMidiInstrumentDefault() {
		return DEFAULT_MIDI_INSTRUMENT;
	}
}
