package unnamed;

import android.widget.CompoundButton;

/**
 * The switches of the transpose panel (kind 0 the option, kind 1 sharps): either change applies
 * the selected tone anew with both switch states.
 */
public final class ScaleGalleryCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ScaleGalleryPanel panel;

    public final int kind;

    public ScaleGalleryCheckedListener(ScaleGalleryPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        panel.applySharpsSwitch();
    }
}
