/*
 * Shared drawable state holding the shape settings, shape, tints, tint mode, ripple tint, padding,
 * alpha, radius, scale, offset, minimum size and paint style. The copy constructor shares the
 * settings, shape and tint objects with the original but gives padding its own Rect. newDrawable
 * wraps this state in a StateShapeDrawable with both path flags marked dirty.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * State to hold.
 */
public class ShapeConstantState extends Drawable.ConstantState {
	public ShapeSettings settings;
	public ShapeHelper shape;
	public ColorStateList fillTint = null;
	public ColorStateList strokeTint = null;
	public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
	public ColorStateList rippleTint = null;
	public Rect padding = null;
	public int alpha;
	public float radius;
	public float scaleX;
	public float scaleY;
	public float offsetX;
	public float offsetY;
	public int minWidth;
	public int minHeight;
	
	public Paint.Style paintStyle;	

	/**
	 * Constructor.
	 */
	public ShapeConstantState(ShapeSettings builder) {
		// Defaults are fully opaque, unscaled, with no offset and no minimum size; radius stays 0
		// until assigned.
		alpha = 255;
		scaleX = 1;
		scaleY = 1;
		offsetX = 0;
		offsetY = 0;
		minWidth = 0;
		minHeight = 0;

		paintStyle = Paint.Style.FILL_AND_STROKE;

		settings = builder;
		shape = null;
	}

	/**
	 * Copy Constructor.
	 */
	public ShapeConstantState(ShapeConstantState orig) {
		alpha = 255;
		scaleX = 1;
		scaleY = 1;
		offsetX = 0;
		offsetY = 0;
		minWidth = 0;
		minHeight = 0;

		paintStyle = Paint.Style.FILL_AND_STROKE;

		settings = orig.settings;
		shape = orig.shape;
		radius = orig.radius;
		fillTint = orig.fillTint;
		strokeTint = orig.strokeTint;
		tintMode = orig.tintMode;
		rippleTint = orig.rippleTint;
		alpha = orig.alpha;
		scaleX = orig.scaleX;
		minHeight = orig.minHeight;
		scaleY = orig.scaleY;
		offsetX = orig.offsetX;
		offsetY = orig.offsetY;
		minWidth = orig.minWidth;
		paintStyle = orig.paintStyle;

		// A null padding stays null in the copy; otherwise the copy gets its own Rect, so changing
		// one state's padding does not change the other's.
		if (orig.padding != null) {
			padding = new Rect(orig.padding);
		}
	}

	@Override
	public final int getChangingConfigurations() {
		// Reports no configuration changes that this state depends on.
		return 0;
	}

	@Override
	public Drawable newDrawable() {
		StateShapeDrawable mb = new StateShapeDrawable(this);
		mb.pathDirty = true;
		mb.strokePathDirty = true;
		return mb;
	}
}
