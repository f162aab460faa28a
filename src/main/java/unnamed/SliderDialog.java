package unnamed;

import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A dialog with a slider from 0 to maxValue; each move of the slider goes to the range listener
 * as the new start, except while the dialog itself sets the slider up (updating).
 */
public final class SliderDialog extends DialogFragmentBase implements SeekBar.OnSeekBarChangeListener {

    public int maxValue;

    public int value;

    /** true while the dialog sets up its slider: moves are not passed on */
    public boolean updating;

    public RangeListener rangeListener;

    public SeekBar seekBar;

    public SliderDialog(BaseActivity activity, String title, int... features) {
        super(activity, title, features);
    }

    /** Gives the slider the current maximum (and keeps the value within it). */
    public void updateRange() {
        if (value > maxValue) {
            value = maxValue;
        }
        if (seekBar != null) {
            seekBar.setMax(maxValue);
            seekBar.setProgress(value);
        }
    }

    @Override
    public void setupExtra(LinearLayout layout) {
        seekBar = new SeekBar(getContext());
        updating = true;
        updateRange();
        updating = false;
        seekBar.setOnSeekBarChangeListener(this);
        layout.addView(seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        value = progress;
        if (!updating && rangeListener != null) {
            rangeListener.setRangeStart(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
