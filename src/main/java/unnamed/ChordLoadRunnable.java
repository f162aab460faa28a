package unnamed;

/**
 * The work of a chord fragment's chord load task: mode 0 finds the grips of the chord on the
 * instrument translator's output tuning and leaves them as the task's result; mode 1 starts the
 * load of the chord anew (posted after a cancelled load).
 */
public final class ChordLoadRunnable implements Runnable {

    public final ImportTask task;
    public final ChordVoicing chord;
    public final int mode;

    public ChordLoadRunnable(ImportTask task, ChordVoicing chord, int mode) {
        this.task = task;
        this.chord = chord;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 1) {
            ((ChordFragment) task.owner).startChordTask(chord);
            return;
        }
        Tuning tuning = AppModels.getInstTrans().getOutputTuning();
        task.data = Checks.find(tuning, chord, AppContext.getInstance());
    }
}
