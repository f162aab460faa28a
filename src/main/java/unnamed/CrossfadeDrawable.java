package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * Transitions between two drawables with a crossfade.
 */
public final class CrossfadeDrawable extends BitmapDrawable {

	/** Duration for transitions. */
	private static final int TRANSITION_DURATION = 200;
	
	private static final Paint sPaint = new Paint();

	/** Drawable being transitioned away from. */
	public Drawable startDrawable;

	/** Alpha level being transitioned from. */
	public int alpha = 0xff;

	/** True if animating just now. */
    public boolean animating;

	/** Flags used for transitions - for now, unused */
	public final static int transitionFlag = 0;

	/** Timestamp (from {@link SystemClock#uptimeMillis}) of when the current animation started. */
	public long startTime;

	/**
	 * Any flags value other than 1 starts a fade from drawable; with 1 the bitmap is drawn
	 * directly.
	 */
	public CrossfadeDrawable(Context context, Bitmap bitmap, Drawable drawable,
			int flags) {
		super(context.getResources(), bitmap);
        float density = context.getResources().getDisplayMetrics().density;
		if (flags != 1) {
			startDrawable = drawable;
			animating = true;
			startTime = SystemClock.uptimeMillis();
		}
	}

	/** {@inheritDoc} */
	@Override
	public final void draw(Canvas canvas) {
		if (!animating) {
			super.draw(canvas);
		} else {
			// Progress runs from 0 to 1 over 200 ms; at 100 ms, normalized is 0.5 and alpha 255
			// draws at 127.
			final float normalized = (float) (SystemClock.uptimeMillis() - startTime)
					/ TRANSITION_DURATION;
			// Once complete, the old drawable is dropped so it can be collected.
			if (normalized >= 1.0f) {
				animating = false;
				startDrawable = null;
				super.draw(canvas);
			} else {
				if (startDrawable != null) {
					startDrawable.draw(canvas);
				}
				// The new bitmap fades in over the old one, and the stored alpha is restored
				// afterwards so later draws use it.
				super.setAlpha((int) (alpha * normalized));
				super.draw(canvas);
				super.setAlpha(alpha);
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public final void onBoundsChange(Rect bounds) {
		if (startDrawable != null) {
			// Both drawables share bounds so they overlap during the fade.
			startDrawable.setBounds(bounds);
		}
		super.onBoundsChange(bounds);
	}

	/** {@inheritDoc} */
	@Override
	public final void setAlpha(int alpha) {
		this.alpha = alpha;
		if (startDrawable != null) {
			startDrawable.setAlpha(alpha);
		}
		super.setAlpha(alpha);
	}

	/** {@inheritDoc} */
	@Override
	public final void setColorFilter(ColorFilter cf) {
		if (startDrawable != null) {
			startDrawable.setColorFilter(cf);
		}
		super.setColorFilter(cf);
	}
}
