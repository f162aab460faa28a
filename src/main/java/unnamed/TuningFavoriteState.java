/*
 * A BooleanSupplier over TuningFavoriteActivity state, chosen by mode. Mode 0 is true when a
 * tuning is selected and the adapter holds more than one entry. Every other mode is true whenever
 * a tuning is selected.
 */
package unnamed;

import de.bravitro.droid.tuning.TuningFavoriteActivity;

public final class TuningFavoriteState implements BooleanSupplier {
    public final int mode;
    public final TuningFavoriteActivity activity;

    public TuningFavoriteState(TuningFavoriteActivity tuningFavoriteActivity, int mode) {
        this.mode = mode;
        this.activity = tuningFavoriteActivity;
    }

    @Override
    public final boolean get() {
        boolean result = false;
        switch (this.mode) {
            case 0:
                TuningFavoriteActivity tuningFavoriteActivity = this.activity;
                // With a single tuning in the adapter, mode 0 yields false even when that tuning
                // is selected.
                if (tuningFavoriteActivity.selectedTuning != null && tuningFavoriteActivity.tuningAdapter.getCount() > 1) {
                    result = true;
                    break;
                }
                break;
            case 1:
                if (this.activity.selectedTuning != null) {
                    result = true;
                    break;
                }
                break;
            default:
                if (this.activity.selectedTuning != null) {
                    result = true;
                    break;
                }
                break;
        }
        return result;
    }
}
