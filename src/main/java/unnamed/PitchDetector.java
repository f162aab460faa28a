/*
 * Estimates the pitch of a block of samples taken at 44100 Hz, using a normalized autocorrelation
 * and peak picking. detect fills the fixed autoCorrelation table and keeps the highest maximum of
 * each positive region after the first zero crossing. It refines every such peak above 0.5 by
 * parabolic interpolation and turns the first peak reaching 97% of the best into a frequency. The
 * lists and the PitchResult are reused on every call, so each detect overwrites the result
 * returned by the one before.
 */
package unnamed;

import java.util.ArrayList;

public final class PitchDetector {
    public final ArrayList peakIndices = new ArrayList();
    public final ArrayList pitchPositions = new ArrayList();
    public final ArrayList peakValues = new ArrayList();
    public final float sampleRate = 44100.0f;
    /**
     * Sized for buffers of at most 1280 samples; a longer buffer writes past the end of this
     * table.
     */
    public final float[] autoCorrelation = new float[1280];
    public final double threshold = 0.97d;
    public float peakPosition;
    public float peakValue;
    public final PitchResult result;

    public PitchDetector() {
        this.result = new PitchResult();
    }

    public final PitchResult detect(float[] buffer) {
        this.peakIndices.clear();
        this.pitchPositions.clear();
        this.peakValues.clear();
        int i = 0;
        float[] correlation;
        while (true) {
            int length = buffer.length;
            correlation = this.autoCorrelation;
            if (i >= length) {
                break;
            }
            float product = 0.0f;
            float energy = 0.0f;
            for (int j = 0; j < buffer.length - i; j++) {
                float current = buffer[j];
                float shifted = buffer[j + i];
                product += current * shifted;
                energy += (shifted * shifted) + (current * current);
            }
            // Each lag i gets twice the cross product divided by the summed energy of both
            // overlapping parts, which keeps the value between -1 and 1; lag 0 gives 1 for any
            // buffer that is not silent.
            correlation[i] = (product * 2.0f) / energy;
            i++;
        }
        int lag;
        // skip the positive lobe around lag zero
        for (lag = 0; lag < (correlation.length - 1) / 3 && correlation[lag] > 0.0f; lag++) {
        }
        // skip the following non-positive region
        for (; lag < correlation.length - 1 && correlation[lag] <= 0.0d; lag++) {
        }
        // Starting at 1 keeps correlation[lag - 1] inside the array for the peak test below.
        if (lag == 0) {
            lag = 1;
        }
        // pick the highest local maximum of every positive region
        int bestLag = 0;
        while (lag < correlation.length - 1) {
            float value = correlation[lag];
            if (value >= 0.0f) {
                // A lag is a local maximum when it is above its left neighbour and not below its
                // right one; within one positive region only the highest such lag survives.
                if (value > correlation[lag - 1] && value >= correlation[lag + 1] && (bestLag == 0 || value > correlation[bestLag])) {
                    bestLag = lag;
                }
                lag++;
                // When a region ends at a non-positive value, its best lag is stored and the scan
                // jumps to the next positive value.
                if (lag < correlation.length - 1 && correlation[lag] <= 0.0f) {
                    if (bestLag > 0) {
                        this.peakIndices.add(Integer.valueOf(bestLag));
                        bestLag = 0;
                    }
                    for (; lag < correlation.length - 1 && correlation[lag] <= 0.0f; lag++) {
                    }
                }
                continue;
            }
            lag++;
        }
        // The last region can run to the end of the table without a closing zero, so its best lag
        // is stored here.
        if (bestLag > 0) {
            this.peakIndices.add(Integer.valueOf(bestLag));
        }
        // maxValue also counts stored peaks at or below 0.5 that are never interpolated, and it
        // becomes the reported clarity; with no peaks it stays at negative infinity.
        double maxValue = Double.NEGATIVE_INFINITY;
        for (Integer index : (ArrayList<Integer>) this.peakIndices) {
            maxValue = Math.max(maxValue, correlation[index.intValue()]);
            if (correlation[index.intValue()] > 0.5d) {
                int intValue = index.intValue();
                float left = correlation[intValue - 1];
                float center = correlation[intValue];
                float right = correlation[intValue + 1];
                float position = intValue;
                float curvature = right + left - (center * 2.0f);
                if (curvature == 0.0d) {
                    this.peakPosition = position;
                    this.peakValue = center;
                } else {
                    // parabolic interpolation around the peak
                    float slope = left - right;
                    // For example, left 0.8, center 0.9 and right 0.6 at lag 100 give curvature
                    // -0.4 and slope 0.2, so the peak moves to 99.75 with height 0.9125.
                    this.peakPosition = (slope / (curvature * 2.0f)) + position;
                    this.peakValue = center - ((slope * slope) / (curvature * 8.0f));
                }
                this.peakValues.add(Float.valueOf(this.peakValue));
                this.pitchPositions.add(Float.valueOf(this.peakPosition));
                maxValue = Math.max(maxValue, this.peakValue);
            }
        }
        float pitch;
        if (!this.pitchPositions.isEmpty()) {
            // The first interpolated peak that reaches 97% of maxValue wins, which favours the
            // shortest period over its multiples; if none reaches the limit, the first
            // interpolated peak is used.
            double limit = this.threshold * maxValue;
            int selected = 0;
            while (true) {
                if (selected >= this.peakValues.size()) {
                    selected = 0;
                    break;
                }
                if (((Float) this.peakValues.get(selected)).floatValue() >= limit) {
                    break;
                }
                selected++;
            }
            double position = ((Float) this.pitchPositions.get(selected)).floatValue();
            // Positions are in samples, so lag 100 gives 441 Hz; 80 Hz or less, meaning positions
            // of 551.25 and above, is reported as -1.
            pitch = (float) (this.sampleRate / position);
            if (!(pitch > 80.0d)) {
                pitch = -1.0f;
            }
        } else {
            pitch = -1.0f;
        }
        float clarity = (float) maxValue;
        PitchResult pitchResult = this.result;
        pitchResult.clarity = clarity;
        pitchResult.pitch = pitch;
        // detected is derived from the -1 marker, so it matches pitch on every path.
        pitchResult.detected = pitch != -1.0f;
        return pitchResult;
    }
}
