package unnamed;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Locale;

/**
 * A dialog to type a number between minValue and maxValue instead of moving a slider. OK hands
 * the number, limited to that range and rounded, to the slider listener; text that is no number
 * changes nothing.
 */
public final class NumberSliderDialog extends DialogFragmentBase {

    public float value;

    public float minValue;

    public float maxValue;

    public int decimalPlaces;

    public ProgressListener sliderListener;

    public EditText input;

    public NumberSliderDialog(BaseActivity activity, String title, int... features) {
        super(activity, title, features);
    }

    @Override
    public void setupExtra(LinearLayout layout) {
        input = new EditText(getContext());
        int type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
        if (decimalPlaces > 0) {
            type |= InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
        input.setInputType(type);
        input.setText(String.format(Locale.ROOT, "%." + decimalPlaces + "f", value));
        input.selectAll();
        layout.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void handlePositiveClick(View src) {
        if (input != null && sliderListener != null) {
            try {
                float entered = Float.parseFloat(input.getText().toString().trim());
                sliderListener.onProgress(Math.round(Math.max(minValue, Math.min(maxValue, entered))));
            } catch (NumberFormatException e) {
                App.logger.warn("Not a number: " + input.getText());
            }
        }
        super.handlePositiveClick(src);
    }
}
