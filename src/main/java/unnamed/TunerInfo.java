package unnamed;

import android.graphics.Color;

import java.util.Locale;

/**
 * What the tuner shows for the last block of recorded sound: the detected frequency, the note it
 * is tuned to (the nearest string of the tuning, or the nearest semitone), the deviation in cents
 * and whether that is in tune, low or high, plus the band the tuner scale covers around the
 * target.
 * <p>
 * mode, state and colorIndex hold enum values as ints (ordinal + 1). Modes: 1 strings of the
 * tuning, 2 chromatic, 3 string chosen by the user, 4 pitch pipe. States and colours: 1 in tune,
 * 2 low, 3 high.
 */
public final class TunerInfo {

    public static final int MODE_STRINGS = 1;
    public static final int MODE_CHROMATIC = 2;
    public static final int MODE_SELECTED_STRING = 3;
    public static final int MODE_PITCH_PIPE = 4;

    public static final int STATE_IN_TUNE = 1;
    public static final int STATE_LOW = 2;
    public static final int STATE_HIGH = 3;

    /** A deviation of at most this many cents counts as in tune. */
    public static final int IN_TUNE_CENTS = 5;

    /** The scale covers this many cents either side of the target. */
    public static final int RANGE_CENTS = 50;

    public int mode = MODE_STRINGS;
    public int state = STATE_IN_TUNE;
    public int colorIndex = STATE_IN_TUNE;
    public int practiceMode;
    /** the open string the user picked to tune in MODE_SELECTED_STRING; -1 while none is picked */
    public int selectedPitch = -1;
    public int tuningState;

    public Tuning tuning;
    public AudioBuffer audioBuffer;
    public FrequencyFilter averageFilter;

    /** detected frequency in Hz, -1 when nothing was heard */
    public double frequency = -1.0d;
    /** the detected tone (MIDI note number), -1 when nothing was heard */
    public int pitch = -1;
    /** the tone tuned to */
    public int note = -1;
    public double targetFrequency;

    public int actualCents;
    public int referenceCents;
    public boolean showCents = true;
    public boolean showMarker = true;

    public double rangeOffset;
    public double rangeWidth;
    public int stepCount = 20;
    public int markCount = 8;
    public int noteCount = 12;

    public String infoHtml = "";

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Takes the result of a processed block and works out note, target and deviation. */
    public void update(AudioBuffer buffer) {
        this.audioBuffer = buffer;
        double detected = buffer == null ? -1.0d : buffer.frequency;
        if (detected <= 0) {
            frequency = -1.0d;
            pitch = -1;
            infoHtml = "";
            return;
        }
        frequency = averageFilter != null ? averageFilter.filter(detected) : detected;
        pitch = NoteNames.getNoteNumber(frequency);
        note = targetNote(pitch);
        targetFrequency = NoteNames.getFrequency(note);
        actualCents = (int) Math.round(1200.0d * Math.log(frequency / targetFrequency) / Math.log(2.0d));
        referenceCents = 0;
        int deviation = actualCents - referenceCents;
        if (Math.abs(deviation) <= IN_TUNE_CENTS) {
            state = STATE_IN_TUNE;
        } else if (deviation < 0) {
            state = STATE_LOW;
        } else {
            state = STATE_HIGH;
        }
        colorIndex = state;
        rangeOffset = targetFrequency * Math.pow(2.0d, -RANGE_CENTS / 1200.0d);
        rangeWidth = targetFrequency * Math.pow(2.0d, RANGE_CENTS / 1200.0d) - rangeOffset;
        infoHtml = "<b>" + NoteNames.getNoteName(note) + "</b> "
                + String.format(Locale.US, "%+d", deviation) + " cent";
    }

    /**
     * The tone to tune to: in the modes that follow the strings, the open string of the tuning
     * nearest to the detected tone; otherwise the detected tone itself.
     */
    public int targetNote(int detectedPitch) {
        if (mode == MODE_SELECTED_STRING && selectedPitch >= 0) {
            noteCount = tuning != null && tuning.strings != null ? tuning.strings.length : 12;
            return selectedPitch;
        }
        if ((mode == MODE_STRINGS || mode == MODE_SELECTED_STRING) && tuning != null && tuning.strings != null) {
            noteCount = tuning.strings.length;
            int best = -1;
            for (int i = 0; i < tuning.strings.length; i++) {
                int string = tuning.getMaxPitch(i);
                if (string >= 0 && (best < 0 || Math.abs(string - detectedPitch) < Math.abs(best - detectedPitch))) {
                    best = string;
                }
            }
            if (best >= 0) {
                return best;
            }
        }
        noteCount = 12;
        return detectedPitch;
    }

    /** Peak level (0..32768) of the last block. */
    public int getAmplitude() {
        return audioBuffer == null ? 0 : audioBuffer.amplitude;
    }

    /** Green in tune, orange when low, red when high; grey when nothing is heard. */
    public int getColor() {
        if (frequency <= 0) {
            return Color.GRAY;
        }
        switch (state) {
        case STATE_IN_TUNE:
            return Color.rgb(0x2e, 0xb8, 0x4b);
        case STATE_LOW:
            return Color.rgb(0xf0, 0x9a, 0x1a);
        default:
            return Color.rgb(0xe0, 0x3a, 0x2f);
        }
    }

    public int markerColor() {
        return getColor();
    }
}
