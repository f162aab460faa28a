package unnamed;

import de.ralribex.droid.widget.MinMaxRangeControl;

/**
 * The secondary flag picks which fret range in the trainer settings is read and written: set, the
 * input side's first and last fret, else the output side's.
 */
public final class RangeSettingItem extends MinMaxRangePreference {
    public boolean secondary;

    public RangeSettingItem(BaseActivity baseActivity, int i, int i2, int i3) {
        super(baseActivity, i, i2, i3);
    }

    // Values below 0 fall back to 1, values above 12 are capped at 12.
    @Override
    public final void applySetting() {
        boolean secondary = this.secondary;
        InTrainerSettings instTrans = AppModels.getInstTrans();
        Integer num = this.minValue;
        // End falls back to 1 for negative values, so -2 gives 1, while 15 gives 12.
        int end = 1;
        if (num != null) {
            int begin = num;
            if (begin < 0) {
                begin = 1;
            } else if (begin > 12) {
                begin = 12;
            }
            if (secondary) {
                instTrans.inputFirstFret = begin;
            } else {
                instTrans.outputFirstFret = begin;
            }
            // Each bound is committed on its own, so a set begin is saved even if end is null.
            instTrans.save(null);
        }
        Integer max = this.maxValue;
        if (max != null) {
            int value = max;
            if (value >= 0) {
                if (value > 12) {
                    end = 12;
                } else {
                    end = value;
                }
            }
            if (secondary) {
                instTrans.inputLastFret = end;
            } else {
                instTrans.outputLastFret = end;
            }
            instTrans.save(null);
        }
    }

    @Override
    public final String getMaxText() {
        InTrainerSettings instTrans = AppModels.getInstTrans();
        return String.valueOf(this.secondary ? instTrans.inputLastFret : instTrans.outputLastFret);
    }

    @Override
    public final String getMinText() {
        InTrainerSettings instTrans = AppModels.getInstTrans();
        return String.valueOf(this.secondary ? instTrans.inputFirstFret : instTrans.outputFirstFret);
    }

    @Override
    public final boolean isEnabled() {
        // The range control is disabled while the matching side's played option is on (as ToneSelectionItem).
        return this.secondary ? !AppModels.getInstTrans().inputPlayed : !AppModels.getInstTrans().outputPlayed;
    }

    @Override
    public final void updateRangeControl(MinMaxRangeControl minMaxRangeControl) {
        Integer num = this.minValue;
        String minText = num != null ? String.valueOf(num) : getMinText();
        // Unparseable text leaves Integer.MIN_VALUE as the current bound passed to the control.
        int i = Integer.MIN_VALUE;
        int min = Integer.MIN_VALUE;
        try {
            min = Integer.parseInt(minText);
        } catch (NumberFormatException | NullPointerException unused) {
        }
        Integer max = this.maxValue;
        String maxText = max != null ? String.valueOf(max) : getMaxText();
        try {
            i = Integer.parseInt(maxText);
        } catch (NumberFormatException | NullPointerException unused2) {
        }
        // The control range is fixed at 1 to 12 whatever values were stored.
        minMaxRangeControl.updateRange(1, 12, 3, 12, min, i);
    }
}
