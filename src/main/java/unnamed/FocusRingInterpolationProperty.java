/*
 * A float property named "interpolation" that reads and writes a focus-ring drawable's q field;
 * setting it also invalidates the drawable so it redraws with the new value.
 */
package unnamed;

import android.util.FloatProperty;

import com.google.android.material.focus.FocusRingDrawable;

public final class FocusRingInterpolationProperty extends FloatProperty {

    public FocusRingInterpolationProperty() {
        super("interpolation");
    }

    @Override
    public final Object get(Object o) {
        FocusRingDrawable object = (FocusRingDrawable) o;
        return object.q;
    }

    public final void setValue(Object o, float v) {
        FocusRingDrawable object = (FocusRingDrawable) o;
        object.q = v;
        object.invalidateSelf();
    }

}
