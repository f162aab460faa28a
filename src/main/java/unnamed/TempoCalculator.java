package unnamed;

/**
 * Tempo and bar of the metronome: beats per minute, the bar type of BarTypes (beats per bar, note
 * value and accent groups), the time signature, swing, and the factor by which a beat of the bar
 * is longer or shorter than the counted beat unit (a 6/8 bar counted in quarters: 0.5).
 */
public class TempoCalculator {

    /** beats per minute of the counted unit */
    public int bpm = 120;
    /** beats per minute set by the metronome service */
    public int tempo = 120;
    public int barType = 40;
    /** beats per bar */
    public int beats = 4;
    /** note value of a beat of the bar (4 quarter, 8 eighth) */
    public int noteValue = 4;
    /** note value the tempo counts */
    public int beatUnit = 4;
    public float factor = 1.0f;
    public TimeSignature timeSignature;
    public int swing;
    /** for each beat of the bar whether it starts an accent group */
    public boolean[] accents = { true, false, false, false };

    public void setTempo(int tempo) {
        this.tempo = tempo;
        this.bpm = tempo;
    }

    /** Takes beats, note value and accents from the bar type; an unknown type is ignored. */
    public void setBarType(int barType) {
        int[] values = (int[]) BarTypes.barTypeMap.get(barType);
        if (values == null || values.length < 2) {
            return;
        }
        this.barType = barType;
        this.beats = values[0];
        this.noteValue = values[1];
        this.accents = new boolean[Math.max(1, beats)];
        accents[0] = true;
        if (values.length > 3) {
            int beat = 0;
            for (int i = 2; i < values.length; i++) {
                if (beat < accents.length) {
                    accents[beat] = true;
                }
                beat += values[i] / 10;
            }
        }
        updateFactor();
    }

    public void setBeatUnit(int beatUnit) {
        if (beatUnit > 0) {
            this.beatUnit = beatUnit;
            updateFactor();
        }
    }

    private void updateFactor() {
        factor = noteValue > 0 ? (float) beatUnit / noteValue : 1.0f;
    }

    public boolean isAccent(int beat) {
        return beat >= 0 && beat < accents.length && accents[beat];
    }

    /** Length of one beat of the bar in milliseconds. */
    public float getBeatMillis() {
        return 60000.0f / Math.max(1, bpm) * factor;
    }
}
