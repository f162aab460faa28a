package unnamed;

import android.view.View;

/**
 * Holds the panel a chord screen shows or hides (AbstractChordFragment keeps one; nothing sets it
 * yet).
 */
public final class PanelController {

    /** the panel's view */
    public View panel;

    /** Shows or hides the panel */
    public void setVisible(boolean visible) {
        if (panel != null) {
            panel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
