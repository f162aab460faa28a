/*
 * Float property that reads and writes the entry at index in a ButtonBackgroundDrawable's insets
 * array. When a write changes the value, it derives a shift from the drawable's radius, pushes it
 * into the MaterialButton held by the corner-size listener, and invalidates the drawable.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;

public final class ButtonInsetProperty extends FloatValueProperty {
  public final int index;

  public ButtonInsetProperty(int index) {
    this.index = index;
  }

  @Override
  public final float getValue(Object object) {
    float[] inset = ((ButtonBackgroundDrawable) object).insets;
    // Without an insets array, reads give 0 and writes are ignored.
    return inset != null ? inset[this.index] : 0.0F;
  }

  @Override
  public final void setValue(Object object, float value) {
    ButtonBackgroundDrawable background = (ButtonBackgroundDrawable) object;
    float[] inset = background.insets;
    if (inset != null && inset[this.index] != value) {
      inset[this.index] = value;
      CornerSizeListener innerCornerSize = background.cornerSizeListener;
      if (innerCornerSize != null) {
        float radius = background.getRadius();
        MaterialButton button = (MaterialButton) innerCornerSize.target;
        // The shift is 11% of the radius, truncated: radius 20 gives 2.2, so 2.
        int shift = (int) (radius * 0.11F);
        // The button is updated only when the shift changes, which avoids needless invalidation.
        if (button.L != shift) {
          button.L = shift;
          button.x();
          button.invalidate();
        }
      }
      background.invalidateSelf();
    }
  }
}
