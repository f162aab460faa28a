/*
 * Builds and maintains a MaterialButton's background as a RippleDrawable. Its content is an
 * InsetDrawable around a two-layer LayerDrawable, a surface layer under a fill layer, and its mask
 * is a separately shaped drawable. The public fields hold the insets, tint, stroke, ripple and
 * shape settings. updateBackground reads them to build a fresh drawable tree and installs it on
 * the button. updateShapes and updateColors instead reach into the existing tree through
 * getBackgroundLayer and change shapes or strokes in place, so they do nothing until
 * updateBackground has created the ripple.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.focus.FocusRingDrawable;

import java.lang.ref.WeakReference;

public final class ButtonBackgroundHelper {

	public final MaterialButton button;
	public ShapeAppearance shapeModel;
	public int insetTop = 0;
	public int insetBottom = 0;

	public int insetStart = 0;
	public int insetEnd = 0;

	public ColorStateList tintList;
	public PorterDuff.Mode tintMode;
	public ColorStateList strokeColor;
	public int strokeWidth = 0;

	public int cornerRadius = 0;
	public ColorStateList rippleColor;
	public int rippleAlpha;
	public RippleDrawable rippleDrawable;
	/**
	 * Mask handed to the RippleDrawable, replaced on every rebuild; setTint(-1) paints it opaque
	 * white so the ripple covers the whole shaped area.
	 */
	public ShapedDrawable maskDrawable;

	// When set, setInsets() does not rebuild the background.
	public boolean backgroundUpdated = false;

	public PathFactory shapeAppearanceModel;
	public ActionDispatcher3 shapeChangeListener;
	/**
	 * When true, the surface layer's stroke takes the theme's colorSurface; otherwise it gets
	 * color 0, which is fully transparent.
	 */
	public boolean useRippleThemeColor = false;

	public boolean hasCheckedState = false;
	public boolean checked;
	public boolean toggleable = true;

	public ButtonBackgroundHelper(MaterialButton button, PathFactory shapeAppearanceModel) {
		this.button = button;
		this.shapeAppearanceModel = shapeAppearanceModel;
	}

	/**
	 * Walks the tree built by updateBackground: ripple layer 0 is the InsetDrawable, whose
	 * LayerDrawable holds {surface, fill}, so index 0 is the surface and 1 is the fill. Returns
	 * null before any ripple exists or when it has no layers.
	 */
	public final ShapedDrawable getBackgroundLayer(boolean surface) {
		return (rippleDrawable != null && rippleDrawable.getNumberOfLayers() > 0)?(ShapedDrawable) ((LayerDrawable)
				((InsetDrawable)rippleDrawable.getDrawable(0)).getDrawable())
				.getDrawable(surface?0:1):null;
	}

	/**
	 * The old padding and insets are captured before the fields change so padding can move by the
	 * difference. Example: padding top 10, inset top changing from 6 to 8 gives 10 + 8 - 6 = 12,
	 * so the content keeps its distance from the inset background edge.
	 */
	public final void setInsets(int start, int top, int end, int bottom) {
		MaterialButton button = this.button;
		int paddingStart = button.getPaddingStart();
		int paddingTop = button.getPaddingTop();
		int paddingEnd = button.getPaddingEnd();
		int paddingBottom = button.getPaddingBottom();
		int oldStart = this.insetStart;
		int oldTop = this.insetTop;
		int oldEnd = this.insetEnd;
		int oldBottom = this.insetBottom;
		this.insetStart = start;
		this.insetTop = top;
		this.insetEnd = end;
		this.insetBottom = bottom;
		// The rebuild reads the new inset fields, so they must be assigned first.
		if (!this.backgroundUpdated) {
			this.updateBackground();
		}

		button.setPaddingRelative(
				paddingStart + start - oldStart,
				paddingTop + top - oldTop,
				paddingEnd + end - oldEnd,
				paddingBottom + bottom - oldBottom);
	}

	/**
	 * Creates three new ShapedDrawables from shapeAppearanceModel, each also given shapeModel when
	 * set: a tinted, stroked fill, a transparent surface and a white mask. It wraps them in a new
	 * ripple and installs that on the button, replacing any earlier tree. It then pushes ripple
	 * alpha and the button's drawable state into the fill layer and links it to any focus ring in
	 * the background.
	 */
	public final void updateBackground() {
		MaterialButton button = this.button;
		ShapedDrawable fill = new ShapedDrawable(this.shapeAppearanceModel);
		ShapeAppearance shapeAppearance = this.shapeModel;
		if (shapeAppearance != null) {
			fill.applyShapeAppearance(shapeAppearance);
		}
		ActionDispatcher3 listener = this.shapeChangeListener;
		if (listener != null) {
			fill.shapeChangeListener = listener;
		}
		fill.initialize(button.getContext());
		fill.setTintList(this.tintList);
		PorterDuff.Mode mode = this.tintMode;
		if (mode != null) {
			fill.setTintMode(mode);
		}

		// The stroke width always changes the drawable and invalidates it, but onStateChange runs
		// only when the stroke colour reference differs, which re-resolves the colour for the
		// current state.
		float width = (float)this.strokeWidth;
		ColorStateList color = this.strokeColor;
		fill.state.strokeWidth = width;
		fill.invalidateSelf();
		ShapeConstantState state = fill.state;
		if (state.strokeColor != color) {
			state.strokeColor = color;
			fill.onStateChange(fill.getState());
		}

		ShapedDrawable surface = new ShapedDrawable(this.shapeAppearanceModel);
		shapeAppearance = this.shapeModel;
		if (shapeAppearance != null) {
			surface.applyShapeAppearance(shapeAppearance);
		}

		// Tint 0 is fully transparent, so the surface layer adds at most its stroke under the
		// fill.
		surface.setTint(0);
		width = (float)this.strokeWidth;
		int surfaceColor = 0;
		if (this.useRippleThemeColor)
			surfaceColor = ThemeColors.getColor(button.getContext(),
					ThemeAttrs.resolve(button, R.attr.colorSurface));
		surface.state.strokeWidth = width; surface.invalidateSelf();
		ColorStateList surfaceStroke = ColorStateList.valueOf(surfaceColor);
		color = surface.state.strokeColor;
		if (color != surfaceStroke) {
			surface.state.strokeColor = surfaceStroke;
			surface.onStateChange(surface.getState());
		}

		ShapedDrawable mask = this.maskDrawable = new ShapedDrawable(this.shapeAppearanceModel);
		shapeAppearance = this.shapeModel;
		if (shapeAppearance != null) {
			mask.applyShapeAppearance(shapeAppearance);
		}

		this.maskDrawable.setTint(-1);
		ColorStateList rippleColors = RippleColors.forRipple(this.rippleColor);
		// The order {surface, fill} draws the fill on top and fixes the indices getBackgroundLayer
		// relies on; the current inset fields are baked into the InsetDrawable here.
		Drawable content = new InsetDrawable(new LayerDrawable(new Drawable[] {surface, fill}), insetStart,
				insetTop, insetEnd, insetBottom);
		rippleDrawable = new RippleDrawable(rippleColors, content, this.maskDrawable);

		RippleDrawable drawable;
		drawable = this.rippleDrawable;
		FocusRingDrawable.e(button.getContext(), drawable, null);
		button.setInternalBackground(drawable);
		// The fill is a new drawable that has not seen the button's pressed or checked state yet,
		// so that state is copied in right away.
		fill = this.getBackgroundLayer(false);
		if (fill != null) {
			fill.setRippleAlpha(this.rippleAlpha);
			fill.setState(button.getDrawableState());
		}

		// Looks for a FocusRingDrawable as the background itself, inside a DrawableWrapper, or as
		// the first matching layer of a LayerDrawable. A RippleDrawable is itself a LayerDrawable,
		// so the loop also searches its layers.
		Drawable background = button.getBackground();
		Drawable inner;
		final FocusRingDrawable focusRingDrawable;
		if (background instanceof FocusRingDrawable) {focusRingDrawable = (FocusRingDrawable) background;
		} else if (background instanceof DrawableWrapper
				&& (inner = ((DrawableWrapper) background).getDrawable()) instanceof FocusRingDrawable) {
			focusRingDrawable = (FocusRingDrawable) inner;
		} else if (background instanceof LayerDrawable) {
			LayerDrawable layers = (LayerDrawable) background;
			FocusRingDrawable found = null;
			for (int i = 0; i < layers.getNumberOfLayers(); i++) {
				Drawable layer = layers.getDrawable(i);
				if (layer instanceof FocusRingDrawable) {
					found = (FocusRingDrawable) layer;
					break;
				}
			}
			focusRingDrawable = found;
		} else {
			focusRingDrawable = null;
		}

		if (focusRingDrawable != null) {
			// A weak reference keeps a fill layer that a later rebuild has discarded from being
			// held alive by this link.
			focusRingDrawable.n = new WeakReference<>(fill);
		}
	}

	/**
	 * Reapplies shapeAppearanceModel, and shapeModel when set, to the fill, the surface and the
	 * ripple's mask layer without rebuilding. The mask is found by android.R.id.mask, the id a
	 * RippleDrawable gives its mask. Masks that are not ShapedDrawables receive the converted
	 * model through setShapeAppearanceModel.
	 */
	public final void updateShapes() {
		ShapedDrawable layer = this.getBackgroundLayer(false);
		if (layer != null) {
			layer.setShapeModel(this.shapeAppearanceModel);
			ShapeAppearance shapeAppearance = this.shapeModel;
			if (shapeAppearance != null) {
				layer.applyShapeAppearance(shapeAppearance);
			}
		}

		layer = this.getBackgroundLayer(true);
		if (layer != null) {
			layer.setShapeModel(this.shapeAppearanceModel);
			ShapeAppearance shapeAppearance = this.shapeModel;
			if (shapeAppearance != null) {
				layer.applyShapeAppearance(shapeAppearance);
			}
		}

		ShapeAppearanceTarget target;
		LayerDrawable ripple = this.rippleDrawable;
		Drawable maskLayer = null;
		Drawable found;
		if (ripple != null) {
			found = ripple.findDrawableByLayerId(android.R.id.mask);
			if (found instanceof ShapeAppearanceTarget) {maskLayer = found;}
		}

		target = (ShapeAppearanceTarget) maskLayer;

		if (target != null) {
			PathFactory shape = shapeAppearanceModel;
			if (target instanceof ShapedDrawable) {
				ShapedDrawable maskShape = (ShapedDrawable) target;
				maskShape.setShapeModel(shape);
				ShapeAppearance shapeAppearance = this.shapeModel;
				if (shapeAppearance != null) {
					maskShape.applyShapeAppearance(shapeAppearance);
				}
			} else {
				target.setShapeAppearanceModel(shape.toModel());
			}
		}
	}

	/**
	 * Updates strokes only, not fill tint. The surface is touched only when the fill layer exists,
	 * since both come from the same tree.
	 */
	public final void updateColors() {
		ShapedDrawable fill = this.getBackgroundLayer(false);
		ShapedDrawable surface = this.getBackgroundLayer(true);
		if (fill != null) {
			float width = (float)this.strokeWidth;
			ColorStateList color = this.strokeColor;
			fill.state.strokeWidth = width;
			fill.invalidateSelf();
			ShapeConstantState state = fill.state;
			if (state.strokeColor != color) {
				state.strokeColor = color;
				fill.onStateChange(fill.getState());
			}

			if (surface != null) {
				width = (float)this.strokeWidth;
				int surfaceColor = 0;
				if (this.useRippleThemeColor)
					surfaceColor = ThemeColors.getColor(this.button.getContext(), ThemeAttrs.resolve(
							this.button, R.attr.colorSurface));

				surface.state.strokeWidth = width;
				surface.invalidateSelf();
				ColorStateList surfaceStroke = ColorStateList.valueOf(surfaceColor);
				ShapeConstantState surfaceState = surface.state;
				if (surfaceState.strokeColor != surfaceStroke) {
					surfaceState.strokeColor = surfaceStroke;
					surface.onStateChange(surface.getState());
				}
			}
		}
	}
}
