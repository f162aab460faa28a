/*
 * Pairs a drawable icon with a text label; both are fixed at construction.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableLabel {
    public final Drawable icon;
    public final String label;

    public DrawableLabel(Drawable icon, String label) {
        this.icon = icon;
        this.label = label;
    }
}
