package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.fret.FretboardView;

/**
 * The views of one row of the theme list: its title, the fretboard drawn in the theme's colours,
 * the select button and the toggle button.
 */
public final class ThemeItemHolder {
    public View root;
    public TextView title;
    public FretboardView fretboard;
    public Button selectButton;
    public ButtonCC toggleButton;
}
