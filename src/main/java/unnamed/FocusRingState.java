/*
 * Holds the shared option values for a FocusRingDrawable, so new drawables can be created from one
 * state through newDrawable. The copy constructor duplicates the mutable parts: shape models of
 * two known types, the bounds Rect and the tint array. Other references, such as delegateState and
 * other shape objects, are shared. getChangingConfigurations merges this state's own flags with
 * the delegate's.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

// copyable Drawable.ConstantState carrying render options
public final class FocusRingState extends Drawable.ConstantState {
    /**
     * Optional wrapped state whose changing configurations are merged into this one's. Copies
     * share the same object.
     */
    public Drawable.ConstantState delegateState;
    public int changingConfigurations;
    public boolean dirty;
    public int minWidth;
    public boolean dirtyY;
    public int minHeight;
    public int maxWidth;
    public int maxHeight;
    public int gravity;
    public float strokeWidth;
    public int marginStart;
    public float cornerRadius;
    public int marginEnd;
    public float elevation;
    public int paddingStart;
    public float padding;
    public int paddingEnd;
    public float scale;
    public int inset;
    public PathFactory shapeModel;
    public int layoutWidth;
    public int layoutHeight;
    public Rect bounds;
    public int[] tintColors;
    {
        // Integer and dimension fields start at Integer.MIN_VALUE or NaN. A NaN field never
        // compares equal to itself, so only Float.isNaN detects it.
        changingConfigurations = 0;
        dirty = false;
        minWidth = Integer.MIN_VALUE;
        dirtyY = false;
        minHeight = Integer.MIN_VALUE;
        maxWidth = Integer.MIN_VALUE;
        maxHeight = Integer.MIN_VALUE;
        gravity = Integer.MIN_VALUE;
        strokeWidth = Float.NaN;
        marginStart = Integer.MIN_VALUE;
        cornerRadius = Float.NaN;
        marginEnd = Integer.MIN_VALUE;
        elevation = Float.NaN;
        paddingStart = Integer.MIN_VALUE;
        padding = Float.NaN;
        paddingEnd = Integer.MIN_VALUE;
        scale = Float.NaN;
        inset = Integer.MIN_VALUE;
        shapeModel = null;
        layoutWidth = Integer.MIN_VALUE;
        layoutHeight = Integer.MIN_VALUE;
        bounds = null;
        tintColors = FocusRingDrawable.w;
    }

    // copies configurable options; other shape values are reused directly
    public FocusRingState(FocusRingState other) {
        // A null source leaves every field at the initializer's values.
        if (other != null) {
            delegateState = other.delegateState;
            changingConfigurations = other.changingConfigurations;
            dirty = other.dirty;
            minWidth = other.minWidth;
            dirtyY = other.dirtyY;
            minHeight = other.minHeight;
            maxWidth = other.maxWidth;
            maxHeight = other.maxHeight;
            gravity = other.gravity;
            strokeWidth = other.strokeWidth;
            marginStart = other.marginStart;
            cornerRadius = other.cornerRadius;
            marginEnd = other.marginEnd;
            elevation = other.elevation;
            paddingStart = other.paddingStart;
            padding = other.padding;
            paddingEnd = other.paddingEnd;
            scale = other.scale;
            inset = other.inset;
            layoutWidth = other.layoutWidth;
            layoutHeight = other.layoutHeight;
            // mutable shape types are copied through their builders; anything else is shared
            PathFactory shape = other.shapeModel;
            // ShapeState and ColorStateSelector models are rebuilt through their builders, so the
            // copy gets its own instance.
            if (shape instanceof ShapeState) {
                shapeModel = ((ShapeState) shape).getState().build();
            } else if (shape instanceof ColorStateSelector) {
                shapeModel = ((ColorStateSelector) shape).toBuilder().build();
            } else {
                shapeModel = shape;
            }
            // A null source Rect leaves bounds null in the copy.
            if (other.bounds != null) {
                bounds = new Rect(other.bounds);
            }
            // Requires other.tintColors to be non-null; the copy gets its own array of the same
            // length.
            tintColors = Arrays.copyOf(other.tintColors, other.tintColors.length);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        int delegateChanges;
        Drawable.ConstantState constantState = delegateState;
        // include the changing configurations of the delegate state
        if (constantState != null) {
            delegateChanges = constantState.getChangingConfigurations();
        } else {
            delegateChanges = 0;
        }
        // Example: own flags 0x1 and delegate flags 0x4 give 0x5. With no delegate, only the own
        // flags are returned.
        return changingConfigurations | delegateChanges;
    }

    @Override
    public final Drawable newDrawable() {
        // Passes this state object itself to the new drawable.
        return new FocusRingDrawable(this, null, null);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return new FocusRingDrawable(this, resources, null);
    }
}
