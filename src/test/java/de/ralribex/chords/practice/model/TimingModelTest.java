/*
 * Exercises TimingModel through its setters and getters: clamping of the BPM, durations per beat
 * and per note, the speed-trainer tempo for each loop, and a round trip through the serialized
 * string. It also checks that a MultiNote rest has no grips.
 */
package de.ralribex.chords.practice.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import unnamed.NoteValue;

/** Rules of the practice timing: tempo limits, note durations, the speed trainer and the stored form. */
public class TimingModelTest {

    @Test
    public void tempoIsClampedAndGivesTheNoteDurations() {
        TimingModel model = new TimingModel();
        model.setBpm(1000);
        assertEquals(TimingModel.MAX_BPM, model.getBpm());
        model.setBpm(120);
        // At 120 BPM a beat is 60000 / 120 = 500 ms, and a dotted quarter is 1.5 beats, so 750 ms.
        assertEquals(500f, model.getDurationPerBeat(), 0.01f);
        assertEquals(750f, model.getDuration(NoteValue.QuarterDotNote), 0.01f);
    }

    @Test
    public void speedTrainerRaisesTheTempoEachLoopUpToTheLastLoop() {
        TimingModel model = new TimingModel();
        model.setBpm(100);
        model.setSTBPMPerLoop(10);
        model.setSTLoops(3);
        // Loop 0 plays the base 100 BPM and loop 2 adds 2 × 10 to reach 120; loop 7 also gives
        // 120, so the rise stops at the last of the three loops.
        assertEquals(100, model.getSTBpm(0));
        assertEquals(120, model.getSTBpm(2));
        assertEquals(120, model.getSTBpm(7));
    }

    @Test
    public void storedFormReadsBackAndBeatsComeFromTheSource() {
        TimingModel model = new TimingModel();
        model.setBpm(90);
        model.setSTActive(true);
        model.setTimerActive(true);
        TimingModel copy = TimingModel.fromSerializedString(model.toSerializedString());
        assertEquals(model, copy);
        assertNull(TimingModel.fromSerializedString(""));
        // a rest presses no string
        assertFalse(new MultiNote(new int[] { -1, -1 }, NoteValue.QuarterNote).hasGrips());
    }
}
