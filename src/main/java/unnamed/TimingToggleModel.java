package unnamed;

import de.bravitro.droid.timing.TimingCC;

/**
 * The tempo controls of a timing view: the tempo chosen on its seek bar (or tapped) goes to the
 * timing model, and its toggle switches the count-in (one bar) before playing.
 */
public final class TimingToggleModel implements CheckableModel, ProgressListener {

    public final TimingCC timing;

    public TimingToggleModel(TimingCC timing) {
        this.timing = timing;
    }

    @Override
    public void onProgress(int value) {
        timing.getTimingModel().setBpm(value);
    }

    @Override
    public boolean isChecked() {
        return timing.getTimingModel().getCountIn() > 0;
    }

    @Override
    public void setChecked(boolean checked) {
        timing.getTimingModel().setCountIn(checked ? 1 : 0);
        timing.refresh();
    }
}
