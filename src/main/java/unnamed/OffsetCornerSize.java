/*
 * Measurer that adds a fixed offset to another Measurer's result, clamped at zero; nested offsets
 * are flattened into one.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetCornerSize implements Measurer {

	public final Measurer base;
	public final float offset;

	public OffsetCornerSize(float offset, Measurer size) {
		// Flattening sums the offsets, so wrapping a base in +2 and then -5 gives one instance
		// holding that base and -3; equals and hashCode then compare the flattened pair.
		while (size instanceof OffsetCornerSize) {
			offset += ((OffsetCornerSize)size).offset;
			size = ((OffsetCornerSize)size).base;
		}

		this.base = size;
		this.offset = offset;
	}

	@Override
	public final float measure(RectF drawingRect) {
		return Math.max(0.0F, this.base.measure(drawingRect) + this.offset);
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof OffsetCornerSize)) {
			return false;
		} else {
			OffsetCornerSize that = (OffsetCornerSize)other;
			return this.base.equals(that.base) && this.offset == that.offset;
		}
	}

	@Override
	public final int hashCode() {
		return Arrays.hashCode(new Object[]{this.base, Float.valueOf(this.offset)});
	}

}
