package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import de.bravitro.droid.R;

/**
 * Picks a colour: a preview of the chosen colour, eight swatches (the custom colour and seven of
 * the palette), the colour as hex text, and a list of named colours. OK hands the chosen colour
 * to the callback.
 */
public class ColorPickerDialog extends DialogFragmentBase {

    private static final int[] SWATCH_IDS = {R.id.color_custom, R.id.color1, R.id.color2, R.id.color3,
            R.id.color4, R.id.color5, R.id.color6, R.id.color7};

    /** The palette of eight colours shown as swatches. */
    public int[] colors = new int[8];
    public int selectedColor = Color.BLACK;
    /** Colour names (row 0) and their colour texts (row 1). */
    public String[][] colorNames;
    /** The names shown in the list, an empty one first. */
    public String[] displayNames;
    /** The colour texts of the list's rows, an empty one first. */
    public String[] presetLabels;
    public FretSetter callback;

    /** The swatch colours: the custom colour first, then the palette from its second entry. */
    public int[] swatchColors;
    public EditText hexEditText;
    public View previewView;
    /** What sets the colour a swatch, a list row or a key picks. */
    public ColorPickerDialog colorPicker = this;
    private boolean updatingHex;

    public ColorPickerDialog(BaseActivity activity, String title, int... features) {
        super(activity, title, features);
    }

    /** Makes the colour the chosen one; updateViews also shows it in the preview and the hex text. */
    public void setColor(int color, boolean updateViews) {
        selectedColor = color;
        if (updateViews) {
            if (previewView != null) {
                previewView.setBackgroundColor(color);
            }
            if (hexEditText != null) {
                updatingHex = true;
                hexEditText.setText(String.format("#%08X", color));
                updatingHex = false;
            }
        }
    }

    public void setInitialColor(int color) {
        setColor(color, true);
    }

    public void updateColor(int color, boolean updateViews) {
        setColor(color, updateViews);
    }

    @Override
    public void setupExtra(LinearLayout layout) {
        super.setupExtra(layout);
        layout.setOrientation(LinearLayout.VERTICAL);
        int size = (int) (36 * activity.getResources().getDisplayMetrics().density);

        previewView = new View(activity);
        layout.addView(previewView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));

        swatchColors = new int[SWATCH_IDS.length];
        swatchColors[0] = selectedColor;
        for (int i = 1; i < SWATCH_IDS.length; i++) {
            swatchColors[i] = i < colors.length ? colors[i] : Color.BLACK;
        }
        LinearLayout swatches = new LinearLayout(activity);
        ColorPickerClickListener swatchListener = new ColorPickerClickListener(this, 1);
        for (int i = 0; i < SWATCH_IDS.length; i++) {
            View swatch = new View(activity);
            swatch.setId(SWATCH_IDS[i]);
            swatch.setBackgroundColor(swatchColors[i]);
            swatch.setOnClickListener(swatchListener);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, size, 1f);
            params.setMargins(2, 2, 2, 2);
            swatches.addView(swatch, params);
        }
        layout.addView(swatches);

        hexEditText = new EditText(activity);
        hexEditText.setSingleLine(true);
        hexEditText.setOnClickListener(new ColorPickerClickListener(this, 0));
        hexEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (updatingHex) {
                    return;
                }
                try {
                    setColor(Color.parseColor(s.toString().trim()), false);
                    previewView.setBackgroundColor(selectedColor);
                } catch (IllegalArgumentException e) {
                    // not a colour yet while the user types
                }
            }
        });
        layout.addView(hexEditText);

        if (colorNames != null && displayNames != null) {
            presetLabels = new String[colorNames[1].length + 1];
            presetLabels[0] = "";
            System.arraycopy(colorNames[1], 0, presetLabels, 1, colorNames[1].length);
            Spinner spinner = new Spinner(activity);
            spinner.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, displayNames));
            spinner.setOnItemSelectedListener(new ItemSelectionListener(2, this));
            layout.addView(spinner);
        }
        setColor(selectedColor, true);
    }

    @Override
    public void handlePositiveClick(View view) {
        if (callback != null) {
            callback.setCapo(selectedColor);
        }
        super.handlePositiveClick(view);
    }
}
