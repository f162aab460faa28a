package unnamed;

import android.view.View;

/**
 * The three buttons of the song writer's chord bar (index 0, 1, 2): 0 shows the chords of the
 * circle of fifths, 1 the chords of the song's scale (the stored circle mode the bar's setup
 * reads), 2 turns dragging chords from the bar into the song on or off.
 */
public final class ChordBarClickListener implements View.OnClickListener {

    public final ScaleViewFragment fragment;
    public final int index;

    public ChordBarClickListener(ScaleViewFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        switch (index) {
            case 0:
            case 1: {
                DisplaySettings settings = AppModels.getSongWriter();
                settings.circleMode = index == 0 ? CircleMode.CircleOfFifth : CircleMode.ChordScale;
                settings.save(null);
                break;
            }
            default:
                fragment.dragEnabled = !fragment.dragEnabled;
                break;
        }
        fragment.host.updateUI();
    }
}
