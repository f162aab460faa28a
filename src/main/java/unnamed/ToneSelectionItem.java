/*
 * A tuning chooser bound to either the input side (primary) or the output side of the
 * instrument-trainer settings. Every method picks the matching input or output field by primary,
 * and a chosen tuning is saved before the activity redraws.
 */
package unnamed;

import de.bravitro.droid.R;

import java.util.List;

public final class ToneSelectionItem extends TuningFavoritesSelector {
    public final boolean primary;

    public ToneSelectionItem(BaseActivity context, boolean primary) {
        // The id and title string are chosen by side.
        super(context, primary ? 54019 : 54049, primary ? R.string.soundSetup : R.string.tone, R.string.tuning);
        this.primary = primary;
    }

    @Override
    public final Tuning getCurrentTuning() {
        return this.primary ? AppModels.getInstTrans().getInputTuning() : AppModels.getInstTrans().getOutputTuning();
    }

    @Override
    public final boolean isEnabled() {
        // The chooser is disabled while that side's played flag is set.
        InTrainerSettings settings = AppModels.getInstTrans();
        return !(this.primary ? settings.inputPlayed : settings.outputPlayed);
    }

    @Override
    public final List loadFavorites() {
        String name;
        if (this.primary) {
            name = AppModels.getInstTrans().getInputName();
        } else {
            name = AppModels.getInstTrans().getOutputName();
        }
        return AppContext.createInstrument(name).getFavoriteTunings();
    }

    @Override
    public final void applyTuning(Tuning tuning) {
        InTrainerSettings settings = AppModels.getInstTrans();
        if (this.primary) {
            settings.inputTuning = tuning;
        } else {
            settings.outputTuning = tuning;
        }
        settings.save(null);
        this.context.updateUI();
    }
}
