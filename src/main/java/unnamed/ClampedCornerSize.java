/*
 * Corner size with a fixed radius that is clamped to half of the rectangle's shorter side. Two
 * instances are equal when their radii are equal.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class ClampedCornerSize implements Measurer {
  public final float radius;

  public ClampedCornerSize(float radius) {
    this.radius = radius;
  }

  @Override
  public final float measure(RectF rectF) {
    // For a 30×100 rect and radius 20: min(15, 50) = 15, so the result is 15; a negative radius
    // gives 0.
    float halfRelativeSize = Math.min(rectF.width() / 2.0F, rectF.height() / 2.0F);
    return androidx.core.math.MathUtils.clamp(this.radius, 0.0F, halfRelativeSize);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    } else if (!(o instanceof ClampedCornerSize)) {
      return false;
    } else {
      ClampedCornerSize that = (ClampedCornerSize) o;
      return this.radius == that.radius;
    }
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[] {this.radius});
  }
}
