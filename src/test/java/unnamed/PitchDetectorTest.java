/*
 * Feeds synthetic sine tones to PitchDetector.detect and checks the detected flag, the pitch and
 * the clarity of the PitchResult.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The tuner's autocorrelation pitch detection on sampled tones (44100 Hz, 1280 samples). */
public class PitchDetectorTest {

    /**
     * Builds 1280 samples at 44100 Hz with amplitude 0.5, optionally adding a second harmonic at
     * amplitude 0.4 so that the detector could pick the octave instead of the fundamental.
     */
    private static float[] tone(double hz, boolean withOctave) {
        float[] samples = new float[1280];
        for (int i = 0; i < samples.length; i++) {
            double t = i / 44100.0;
            samples[i] = (float) (0.5 * Math.sin(2 * Math.PI * hz * t)
                    + (withOctave ? 0.4 * Math.sin(4 * Math.PI * hz * t) : 0));
        }
        return samples;
    }

    @Test
    public void findsTheFundamentalOfAToneWithOvertones() {
        PitchResult result = new PitchDetector().detect(tone(220.0, true));
        assertTrue(result.detected);
        assertEquals(220.0, result.pitch, 2.0);
        assertTrue(result.clarity > 0.9f);
    }

    @Test
    public void reportsNothingAtOrBelow80Hz() {
        PitchResult result = new PitchDetector().detect(tone(60.0, false));
        assertFalse(result.detected);
        // A result with no detection carries a pitch of -1.
        assertEquals(-1.0f, result.pitch, 0.0f);
    }
}
