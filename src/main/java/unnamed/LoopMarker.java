package unnamed;

import java.io.Serializable;

/**
 * A MIDI sound as the metronome and a chord chart play it: the program (instrument; above 1000 a
 * percussion sound that brings its own note), the note, the velocity of an accented beat, the
 * volume, how long the note sounds (ms) and the channel. The metronome's beat and off-beat sounds
 * and a chart's own beat sounds are LoopMarkers; they travel in intents and are stored as text.
 */
public class LoopMarker implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /** How long a sound plays, in ms, unless its text says otherwise. */
    public static final int DEFAULT_DURATION = 100;

    public int program;
    public int note;
    public int velocity;
    public int volume = 127;
    public int duration = DEFAULT_DURATION;
    public int channel;

    public LoopMarker(int program, int note, int velocity) {
        this.program = program;
        this.note = note;
        this.velocity = velocity;
    }

    /** The sound as stored text: program, note, velocity, volume, duration and channel; "" for none. */
    public static String toText(LoopMarker sound) {
        if (sound == null) {
            return "";
        }
        return sound.program + "," + sound.note + "," + sound.velocity + "," + sound.volume + "," + sound.duration + "," + sound.channel;
    }

    /**
     * The sound that toText wrote, or null when the text is empty or not such a sound. Text with
     * only program, note and velocity keeps the default volume, duration and channel.
     */
    public static LoopMarker fromText(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String[] parts = text.trim().split(",");
        if (parts.length < 3) {
            return null;
        }
        try {
            LoopMarker sound = new LoopMarker(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
            if (parts.length > 3) {
                sound.volume = Integer.parseInt(parts[3].trim());
            }
            if (parts.length > 4) {
                sound.duration = Integer.parseInt(parts[4].trim());
            }
            if (parts.length > 5) {
                sound.channel = Integer.parseInt(parts[5].trim());
            }
            return sound;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoopMarker)) {
            return false;
        }
        LoopMarker other = (LoopMarker) obj;
        return program == other.program && note == other.note && velocity == other.velocity && volume == other.volume && duration == other.duration && channel == other.channel;
    }

    @Override
    public int hashCode() {
        return ((((program * 31 + note) * 31 + velocity) * 31 + volume) * 31 + duration) * 31 + channel;
    }

    @Override
    public String toString() {
        return toText(this);
    }
}
