/*
 * Click handler shared by the color picker dialog's views. In mode 0 it clears the hex field and
 * opens the soft keyboard on it. In any other mode it copies one of eight swatch colors into the
 * picker as its initial color, chosen by the id of the clicked view.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ColorPickerClickListener implements View.OnClickListener
{
    /**
     * 0 for the hex text field; any other value makes clicks act as swatch taps.
     */
    public final int mode;
    public final ColorPickerDialog dialog;

    /**
     * Listener for all clicks in the dialog
     */
    public ColorPickerClickListener(final ColorPickerDialog dialog, final int mode)
    {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view)
    {
        switch (mode)
        {
            case 0: // HexText
                dialog.hexEditText.setText("");
                // "input_method" is the platform's name for the input method service.
                final InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
                if (inputMethodManager != null)
                {
                    // The system service may be missing, hence the null check.
                    inputMethodManager.showSoftInput(dialog.hexEditText, InputMethodManager.SHOW_IMPLICIT);
                }
                break;

            default: // swatch
                switch (view.getId())
                {
                    // View ids map to swatchColors indexes: color_custom to 0, and color1 to
                    // color7 to 1 through 7, so the array needs at least eight entries. A view
                    // with any other id changes nothing.
                    case R.id.color_custom:
                        dialog.colorPicker.setInitialColor(dialog.swatchColors[0]);
                        break;
                    case R.id.color1:
                        dialog.colorPicker.setInitialColor(dialog.swatchColors[1]);
                        break;
                    case R.id.color2:
                        dialog.colorPicker.setInitialColor(dialog.swatchColors[2]);
                        break;
                    case R.id.color3:
                        dialog.colorPicker.setInitialColor(dialog.swatchColors[3]);
                        break;
                    case R.id.color4:
                        dialog.colorPicker.setInitialColor(dialog.swatchColors[4]);
                        break;
                    case R.id.color5:
                        dialog.colorPicker.setInitialColor(dialog.swatchColors[5]);
                        break;
                    case R.id.color6:
                        dialog.colorPicker.setInitialColor(dialog.swatchColors[6]);
                        break;
                    case R.id.color7:
                        dialog.colorPicker.setInitialColor(dialog.swatchColors[7]);
                        break;
                }
                break;
        }
    }

}
