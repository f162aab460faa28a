package de.ralribex.chords.model;

import java.util.Objects;

import unnamed.ChordDef;
import unnamed.AppLog;
import unnamed.MidiSoundInstrument;
import unnamed.StringUtils;
import unnamed.Strings2;

/**
 * Model Object for one item in a chord pad
 *
 */
public class ChordPadItem extends MidiSoundInstrument {

    public static final int DEFAULT_MIDI_INSTRUMENT = 25;

    /** the chord */
    private String chord;

    /** the chord definition object */
    private transient ChordDef chordDef;

    /**
     * @param chord
     * @param midiInstrument
     */
    public ChordPadItem(String chord, int midiInstrument) {
        // Defaults: attack and sustain volume 96, pan 64.
        this(chord, midiInstrument, 96, 96, 64);
    }

    public ChordPadItem(ChordPadItem other) {
        // getVolume() is passed as both attack and sustain volume, so a different sustain volume
        // on other is not copied.
        this(other.getChord(), other.getMidiInstrument(), other.getVolume(), other.getVolume(), other.getPan());
    }

    /**
     * @param chord
     * @param midiInstrument
     * @param attackVolume
     * @param sustainVolume
     * @param pan
     */
    public ChordPadItem(String chord, int midiInstrument, int attackVolume, int sustainVolume, int pan) {
        super(midiInstrument, attackVolume, sustainVolume, pan);
        setChord(chord);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof ChordPadItem) {
            ChordPadItem otherItem = (ChordPadItem) other;
            if (!super.equals(other)) {
                return false;
            }
            // chordDef is transient and left out of equality and the hash; only the chord string
            // counts.
            return Objects.equals(chord, otherItem.chord);
        }
        return false;
    }

    /**
     * @return a string representation of the chord
     */
    public String getChord() {
        return chord;
    }

    /**
     * Returns the chord defintion, which might have to be created first
     *
     * @return chordDef
     */
    public ChordDef getChordDef() {
        // chordDef is built lazily from chord, and setChord clears it so it is rebuilt on the next
        // call.
        if (chordDef == null && StringUtils.isNotBlank(chord)) {
            chordDef = new ChordDef(chord);
        }
        if (chordDef == null) {
            // A blank chord is replaced by "C" and a warning is logged, so this getter can change
            // the item's state.
            chord = "C";
            chordDef = new ChordDef(chord);
            AppLog.getInstance().logWarning("Error getChordDef: chord is blank");
        }
        return chordDef;
    }

    @Override
    public int getMidiInstrumentDefault() {
        return DEFAULT_MIDI_INSTRUMENT;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (chord != null ? chord.hashCode() : 0);
        return result;
    }

    /**
     * chord aus string einsetzten
     *
     * @param chord
     */
    public void setChord(String chord) {
        // An unchanged chord keeps the cached chordDef.
        if (StringUtils.notEquals(this.chord, chord)) {
            this.chord = chord;
            chordDef = null;
        }
    }

    /**
     * @param chordDef chordDef zum setzen
     */
    public void setChordDef(ChordDef chordDef) {
        this.chordDef = chordDef;
        // Keeps chord in step with the definition; a null definition clears the chord too.
        this.chord = chordDef != null ? chordDef.getName() : null;
    }

    @Override
    public String toString() {
        return Strings2.concatThree("ChordPadItem{chord='", chord, "'}");
    }

    /**
     * Transpose
     *
     * @param semiTones
     */
    public void transpose(int semiTones) {
        ChordDef chordDef = getChordDef();
        if (chordDef != null) {
            chordDef.transpose(semiTones);
            // The cached definition is transposed in place, and chord is refreshed from its new
            // name.
            this.chord = chordDef.getName();
        }
    }
}
