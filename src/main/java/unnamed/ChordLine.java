package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import de.bravitro.droid.chord.ChordSimplifierActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of the chord simplifier: a toggle button for each alternative of a chord, from the
 * chord itself to its simplest form; the checked one is the chosen alternative (selectedIndex).
 */
public final class ChordLine {
    public final ChordSimplifierActivity activity;
    public final List<String> chords;
    public final LinearLayout view;
    public final ArrayList<ToggleButton> buttons;
    /** the chosen alternative, -1 before one is chosen */
    public int selectedIndex = -1;

    public ChordLine(ChordSimplifierActivity activity, List<String> chords) {
        this.activity = activity;
        this.chords = chords;
        this.buttons = new ArrayList<>(chords.size());
        this.view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.HORIZONTAL);
        view.setPadding(0, activity.spacing, 0, activity.spacing);
        for (int i = 0; i < chords.size(); i++) {
            final int index = i;
            String name = ChordNameUtils.toDisplayName(new ChordDef(chords.get(i)));
            ToggleButton button = new ToggleButton(activity);
            button.setText(name);
            button.setTextOn(name);
            button.setTextOff(name);
            button.setPadding(activity.padding, 0, activity.padding, 0);
            button.setOnClickListener((View v) -> select(index));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMarginEnd(activity.spacing);
            view.addView(button, params);
            buttons.add(button);
        }
    }

    /** Chooses the alternative at the index: its button is checked, the others not. */
    public final void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setChecked(i == index);
        }
    }
}
