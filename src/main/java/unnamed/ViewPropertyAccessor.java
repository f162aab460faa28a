/*
 * Reads and writes one float property of a View, chosen by the index given at construction,
 * through the FloatValueProperty contract. 0 is alpha, 1 scale X, 2 scale Y, 3 rotation, 4
 * rotation X, and any other value rotation Y.
 */
package unnamed;

import android.view.View;

public final class ViewPropertyAccessor extends FloatValueProperty {
    public final int property;

    public ViewPropertyAccessor(int i) {
        super();
        this.property = i;
    }

    /**
     * obj must be a View, or the cast throws. getValue and setValue use the same index mapping, so
     * a value read here can be written back to the same property.
     */
    @Override
    public final float getValue(Object obj) {
        switch (this.property) {
            case 0:
                return ((View) obj).getAlpha();
            case 1:
                return ((View) obj).getScaleX();
            case 2:
                return ((View) obj).getScaleY();
            case 3:
                return ((View) obj).getRotation();
            case 4:
                return ((View) obj).getRotationX();
            default:
                return ((View) obj).getRotationY();
        }
    }

    @Override
    public final void setValue(Object obj, float f) {
        switch (this.property) {
            case 0:
                ((View) obj).setAlpha(f);
                return;
            case 1:
                ((View) obj).setScaleX(f);
                return;
            case 2:
                ((View) obj).setScaleY(f);
                return;
            case 3:
                ((View) obj).setRotation(f);
                return;
            case 4:
                ((View) obj).setRotationX(f);
                return;
            default:
                ((View) obj).setRotationY(f);
                return;
        }
    }
}
