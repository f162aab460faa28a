/*
 * An AudioBuffer subclass with extra playback counters, levels and helper objects. resetWav
 * returns the counters, levels and noteSet to a start state, and the constructor passes its
 * argument straight to AudioBuffer.
 */
package unnamed;

import java.util.Arrays;

public final class GridState extends AudioBuffer {
    public int columns;
    public int rows;
    public double tempo;
    public int frameCount;
    public int currentFrame;
    public int currentBeat;
    public double swing;
    public double volume;
    public PeakTracker noteSet;
    public ComplexNumber[] sampleArray;
    public double[] levels;
    public ColorTable player;

    @Override
    public final void resetWav() {
        // noteSet and levels must be assigned before the first reset; frameCount takes the current
        // length of samples.
        this.writePos = -1.0d;
        this.noteSet.clear();
        Arrays.fill(this.levels, 0.0d);
        this.currentBeat = 0;
        this.tempo = 0.0d;
        this.swing = 0.0d;
        this.volume = 0.0d;
        this.frameCount = this.samples.length;
        this.currentFrame = 1;
    }

    public GridState(int i) {
        super(i);
    }
}
