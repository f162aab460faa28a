/*
 * Constant state for a shape drawable bounded by a rectangle. Each newDrawable call creates a
 * ClippedDrawable that points back to this state and invalidates itself so it redraws. Copies
 * share the same RectF object.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RectDrawable extends ShapeConstantState {
	public RectDrawable(ShapeSettings settings, RectF bounds) {
		super(settings);
		this.bounds = bounds;
	}

	public RectDrawable(RectDrawable other) {
		super(other);
		this.bounds = other.bounds;
	}

	@Override
	public final Drawable newDrawable() {
		ClippedDrawable drawable = new ClippedDrawable(this);
		drawable.shape = this;
		drawable.invalidateSelf();
		return drawable;
	}

	public final RectF bounds;
}
