package unnamed;

import android.view.View;

/**
 * The labels beside the switches of the transpose panel: kind 0 toggles the option switch, kind 1
 * the sharps switch.
 */
public final class ScaleGalleryClickListener implements View.OnClickListener {

    public final ScaleGalleryPanel panel;

    public final int kind;

    public ScaleGalleryClickListener(ScaleGalleryPanel panel, int kind) {
        this.panel = panel;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        de.ralribex.droid.widget.SwitchCC toggle = kind == 0 ? panel.optionSwitch : panel.sharpsSwitch;
        toggle.setChecked(!toggle.switchView.isChecked());
    }
}
