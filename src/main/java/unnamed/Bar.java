package unnamed;

import java.util.Arrays;

/**
 * A bar of a chord progression: its beats, the chord on each beat (null where the chord goes on
 * sounding) and how often it is repeated after the first time.
 */
public final class Bar {

    public int beats;

    public int repeats;

    public BeatSlot[] beatSlots = new BeatSlot[0];

    public ChordSlot[] chordSlots = new ChordSlot[0];

    /** The label shown over the bar */
    public String name = "";

    /** Chords that replace the progression's chord on a beat, null where none does */
    public ChordVoicing[] overrideChords;

    public Bar() {
    }

    /** A bar of the given beats, each with the chord slot at its index (null for none). */
    public Bar(String name, int repeats, BeatSlot[] beatSlots, ChordSlot[] chordSlots) {
        this.name = name;
        this.repeats = repeats;
        this.beatSlots = beatSlots;
        this.chordSlots = chordSlots;
        this.beats = beatSlots.length;
    }

    public int getBeatCount() {
        return beatSlots.length;
    }

    public int beatCount() {
        return getBeatCount();
    }

    public void setOverrideChord(int index, ChordVoicing chord) {
        if (overrideChords == null || overrideChords.length < beatSlots.length) {
            overrideChords = overrideChords == null ? new ChordVoicing[beatSlots.length]
                    : Arrays.copyOf(overrideChords, beatSlots.length);
        }
        overrideChords[index] = chord;
    }

    /**
     * Reads a bar as ChordChart writes it: "v1§beats§repeats§v1;beat;beat…§v1;chordId;;chordId…",
     * an empty chord id leaving the beat without a chord.
     */
    public static Bar parse(String text) {
        String[] parts = StringUtils.splitByChar(text, '\u00a7');
        Bar bar = new Bar();
        bar.beats = Integer.parseInt(parts[1]);
        bar.repeats = Integer.parseInt(parts[2]);
        String[] beatParts = parts.length > 3 && !parts[3].isEmpty() ? StringUtils.splitByChar(parts[3], ';')
                : new String[] { "v1" };
        bar.beatSlots = new BeatSlot[beatParts.length - 1];
        for (int i = 1; i < beatParts.length; i++) {
            bar.beatSlots[i - 1] = new BeatSlot(Integer.parseInt(beatParts[i]));
        }
        bar.chordSlots = new ChordSlot[bar.beatSlots.length];
        if (parts.length > 4 && !parts[4].isEmpty()) {
            String[] chordParts = StringUtils.splitByChar(parts[4], ';');
            for (int i = 1; i < chordParts.length && i - 1 < bar.chordSlots.length; i++) {
                if (!chordParts[i].isEmpty()) {
                    bar.chordSlots[i - 1] = new ChordSlot(Integer.parseInt(chordParts[i]));
                }
            }
        }
        bar.name = Integer.toString(bar.beatSlots.length);
        return bar;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Bar)) {
            return false;
        }
        Bar other = (Bar) o;
        return beats == other.beats && repeats == other.repeats && Arrays.equals(beatSlots, other.beatSlots)
                && Arrays.equals(chordSlots, other.chordSlots);
    }

    @Override
    public int hashCode() {
        return (beats * 31 + repeats) * 31 + Arrays.hashCode(beatSlots);
    }
}
