/*
 * Rebuilds a tuning session's chord chart for another tuning. run starts from a copy of the source
 * chart emptied of chord instances and set to the new tuning, then transposes each source chord by
 * value and fingers it there: first from the tuning's grip set by key, then by a search, then by
 * building a grip. The first chord that gets no fingering stops the run and puts the noChordFound
 * text in the session's errorMessage; any exception is logged and reported the same way.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;

import java.util.HashMap;
import java.util.Set;

/**
 * The work of a tuning change (ChordTask's action 0): the task's chart rebuilt from a chart for
 * another tuning, each chord transposed by value. It stood in ChordTask; TuningChangeTask runs it.
 */
public final class ChordTaskRoles implements Runnable {
    /**
     * target is the TuningChangeTask whose chart and errorMessage run writes, first the source
     * ChordChart, second the new Tuning.
     */
    public final Object target;
    public final Object first;
    public final int value;
    public final Object second;

    /**
     * value is the transposition applied to every chord.
     */
    public ChordTaskRoles(TuningChangeTask tuningSession, ChordChart chordChart, Tuning tuning, int value) {
        this.target = tuningSession;
        this.first = chordChart;
        this.second = tuning;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object second = this.second;
        int value = this.value;
        Object first = this.first;
        Object target = this.target;
        TuningChangeTask tuningSession = (TuningChangeTask) target;
        ChordChart chordChart = (ChordChart) first;
        Tuning tuning = (Tuning) second;
        Context context = tuningSession.activity;
        try {
            HashMap hashMap = new HashMap();
            // The copy is emptied so that only chords fingered on the new tuning go in; the loop
            // walks the source chart's own list.
            tuningSession.chart = new ChordChart(chordChart);
            tuningSession.chart.chordInstances.clear();
            ChordChart chordChart2 = tuningSession.chart;
            if (!chordChart2.chordInstances.isEmpty()) {
                throw new CodedException(14500, "setTuning is unexpected. There are already chords. Use change tuning.");
            }
            chordChart2.tuning = tuning;
            // The tuning's grip set is looked up once and reused for every chord.
            Set<Grip> setFor = ChordFingeringUtils.getSetFor(tuning);
            for (ChordInstance chordInstance : chordChart.chordInstances) {
                ChordInstance chordInstance2 = (ChordInstance) hashMap.get(chordInstance.chord.chord.getName());
                if (chordInstance2 == null) {
                    ChordVoicing transpose = AppUtils.transpose(value, chordInstance.chord);
                    Grip findByKey = ChordFingeringUtils.findByKey(setFor, transpose);
                    chordInstance2 = findByKey != null ? new ChordInstance(findByKey, tuning) : Checks.findChordInstance(tuning, transpose, AppContext.getInstrument());
                    if (chordInstance2 == null) {
                        chordInstance2 = Checks.createChordInstance(tuning, transpose, AppContext.getInstrument());
                    }
                    if (chordInstance2 == null) {
                        // Returning here leaves the chart holding only the chords placed before
                        // this one.
                        tuningSession.errorMessage = context.getString(R.string.noChordFound);
                        return;
                    }
                } else {
                    chordInstance2 = new ChordInstance(new Grip(chordInstance2.grip), chordInstance2.tuning);
                }
                // The new instance keeps the source chordId, so chord slots that refer to that id
                // still find their chord.
                chordInstance2.chordId = chordInstance.chordId;
                tuningSession.chart.addChordInstance(chordInstance2);
            }
            return;
        } catch (Exception e) {
            App.logger.error(e);
            tuningSession.errorMessage = context.getString(R.string.noChordFound);
            return;
        }
    }
}
