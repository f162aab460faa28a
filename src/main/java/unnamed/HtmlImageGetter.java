/*
 * Supplies images for Html-parsed text, with the way chosen by the mode fixed at construction.
 * Mode 0 looks the source name up as a drawable resource, first in the app package and then in the
 * framework package, and sizes it for screen density. Any other mode returns an empty
 * OverlayDrawable at once and fills it through an ImageLoadTask that holds this getter. For mode
 * 0, context must already be set to a Context before getDrawable is called.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

public final class HtmlImageGetter implements Html.ImageGetter {

	public final int mode;

	public Object context;

	public HtmlImageGetter(int mode) {
		this.mode = mode;
	}

	@Override
	public Drawable getDrawable(String source) {
		switch (mode) {
			case 0:
				return getDrawable0(source);
			default:
				return getDrawable1(source);
		}
	}

	private Drawable getDrawable0(String source) {
		Context c = (Context) context;
		Resources resources = c.getResources();
		String packageName = c.getPackageName();
		int id = resources.getIdentifier(source, "drawable",
				packageName);

		// fall back to the framework's drawables
		if (id == 0) {
			resources = c.getResources();
			packageName = "android";
			id = resources.getIdentifier(source, "drawable",
					packageName);

		}
		Drawable d = null;
		// Found in neither package: the name is logged and null is returned.
		if (id == 0) {
			Log.e("HtmlTextView", "source could not be found: "
					+ source);
		} else {
			d = c.getResources().getDrawable(
					id);
			TypedValue val = new TypedValue();
			c.getResources().getValue(id, val, true);
			float multiplier;
			// 0xffff is TypedValue.DENSITY_NONE, a resource without a density; its size is
			// multiplied by the display density, so a 24x24 image at density 2.0 gets bounds
			// 48x48.
			if (val.density == 0xffff) {
				DisplayMetrics metrics = c.getResources()
						.getDisplayMetrics();
				multiplier = metrics.density;
			} else {
				multiplier = 1;
			}
			int w = Math.round(d.getIntrinsicWidth() * multiplier);
			int h = Math.round(d.getIntrinsicHeight() * multiplier);
			d.setBounds(0, 0, w, h);
		}

		return d;
	}

	private Drawable getDrawable1(String source) {
		final OverlayDrawable overlay = new OverlayDrawable();
		new ImageLoadTask(this, overlay).execute(source);
		return overlay;
	}


}
