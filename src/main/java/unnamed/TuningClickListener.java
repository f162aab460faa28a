/*
 * Handles clicks for a TuningCC view. When the view's supportChangeTuning flag is set, it passes a
 * resource id to the view's activity through accepts. Otherwise the click does nothing.
 */
package unnamed;

import android.view.View;

import de.bravitro.droid.tuning.TuningCC;

public final class TuningClickListener implements View.OnClickListener {

    public final int mode;

    public final TuningCC tuning;

    public TuningClickListener(TuningCC tuningView, int i) {
        this.mode = i;
        this.tuning = tuningView;
    }

    @Override
    public final void onClick(View e) {
        int i = this.mode;
        TuningCC tuning = this.tuning;
        // Mode 0 sends one id, and every other mode sends the other.
        switch (i) {
            case 0:
                if (tuning.supportChangeTuning) {
                    tuning.activity.accepts(2131298160);
                    return;
                }
                return;
            default:
                if (tuning.supportChangeTuning) {
                    tuning.activity.accepts(2131298155);
                    return;
                }
                return;
        }
    }
}
