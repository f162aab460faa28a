package unnamed;

import de.bravitro.droid.R;
import de.ralribex.droid.widget.MinMaxRangeControl;

/**
 * The fret range a screen searches grips in (kind 0, the grip explorer): the instrument's first
 * and last fret, chosen on a range slider from fret 1 to the instrument's fret count.
 */
public final class FretRangeSetting extends MinMaxRangePreference {

    public final int kind;

    public FretRangeSetting(BaseActivity activity, int kind) {
        super(activity, 50219, R.string.grip_explorer_fret_range, R.string.grip_explorer_fret_range_summary);
        this.kind = kind;
    }

    @Override
    public void applySetting() {
        FontBase instrument = AppContext.get();
        if (minValue != null) {
            instrument.fretBegin = minValue;
        }
        if (maxValue != null) {
            instrument.fretEnd = maxValue;
        }
        instrument.clampFretRange();
        instrument.save(null);
    }

    @Override
    public String getMinText() {
        return String.valueOf(AppContext.get().fretBegin);
    }

    @Override
    public String getMaxText() {
        return String.valueOf(AppContext.get().fretEnd);
    }

    @Override
    public void updateRangeControl(MinMaxRangeControl rangeControl) {
        FontBase instrument = AppContext.get();
        int begin = minValue != null ? minValue : instrument.fretBegin;
        int end = maxValue != null ? maxValue : instrument.fretEnd;
        rangeControl.updateRange(1, instrument.fretCount, 1, instrument.fretCount, begin, end);
    }
}
