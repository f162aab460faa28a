package unnamed;

import de.bravitro.droid.R;


/**
 * Changes the tuning of a chord progression in the background (ChordTaskRoles): the chart is
 * rebuilt with every chord found again for the new tuning, transposed by the given number. On
 * success the screen takes the rebuilt chart as its progression and stores it; a chord that cannot
 * be found leaves the progression as it was and its message is shown.
 */
public final class TuningChangeTask extends ProgressTask {
    public final ChordProgressionController controller;
    public final BaseActivity activity;
    public final ChordChart source;
    public final Tuning tuning;
    public final int transpose;
    /** the rebuilt chart, made by ChordTaskRoles */
    public ChordChart chart;
    /** set by ChordTaskRoles when a chord has no grip in the new tuning */
    public String errorMessage;

    public TuningChangeTask(ChordProgressionController controller, BaseActivity activity, ChordChart source, Tuning tuning, int transpose) {
        super(activity, null, R.string.loading);
        this.controller = controller;
        this.activity = activity;
        this.source = source;
        this.tuning = tuning;
        this.transpose = transpose;
    }

    @Override
    public Runnable createRunnable() {
        return new ChordTaskRoles(this, source, tuning, transpose);
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        if (errorMessage != null || chart == null) {
            DialogUtil.show(activity, errorMessage != null ? errorMessage : activity.getString(R.string.noChordFound), false, MessageType.Warning);
            return;
        }
        controller.activity.setChordProgression(chart);
        ChordProgressionSettings settings = AppModels.getChordProgression();
        settings.progression = chart;
        settings.save(null);
        activity.updateUI();
    }
}
