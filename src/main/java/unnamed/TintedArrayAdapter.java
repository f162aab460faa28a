/*
 * Array adapter of strings that highlights the row whose text equals the style's current text.
 * updateTint derives two color state lists from style: a ripple color for the pressed state, and a
 * fill that blends the style's selected and hovered colors with tintColor. getView gives the
 * matching row a tinted background, wrapped in a ripple when one exists, and clears the background
 * of all other rows. updateTint runs in the constructor and must be called again after the style's
 * colors change.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.google.android.material.focus.FocusRingDrawable;

public final class TintedArrayAdapter extends ArrayAdapter<String> {

    public final TintStyle style;

    public ColorStateList rippleTint;

    public ColorStateList fillTint;

    public TintedArrayAdapter(TintStyle tintStyle, Context context, int resource, String[] objects) {
	super(context, resource, objects);
	this.style = tintStyle;
	updateTint();
    }

    public final void updateTint() {
	if (style.colorStates != null) {
	    int[] normalColor = new int[] { android.R.attr.state_pressed };
	    // Pressed takes the pressed color from colorStates; every other state maps to 0, which is
	    // transparent.
	    rippleTint = new ColorStateList(new int[][] { normalColor, new int[0] },
		    new int[] { style.colorStates.getColorForState(normalColor, 0), 0 });
	} else {
	    rippleTint = null;
	}

	if (style.tintColor != 0 && style.colorStates != null) {
	    int[] checkedState = new int[] { android.R.attr.state_hovered, -android.R.attr.state_pressed };
	    int[] hoverSelectionState = new int[] { android.R.attr.state_selected, -android.R.attr.state_pressed };
	    int checkedColor = style.colorStates.getColorForState(hoverSelectionState, 0);
	    int normalColor = style.colorStates.getColorForState(checkedState, 0);
	    // Order matters: selected-not-pressed is matched before hovered-not-pressed, and the empty
	    // state set catches everything else with plain tintColor.
	    fillTint = new ColorStateList(
		    new int[][] { hoverSelectionState, checkedState, new int[0] }, new int[] {
			    ColorMath.blendArgb(checkedColor, style.tintColor),
			    ColorMath.blendArgb(normalColor, style.tintColor), style.tintColor });
	} else {
	    fillTint = null;
	}

    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
	View newView = super.getView(position, convertView, parent);
	if (newView instanceof TextView) {
	    TextView textView = (TextView) newView;
	    Drawable background = null;
	    boolean test = style.getText().toString().contentEquals(textView.getText());
	    
	    // Without a tintColor, even the matching row stays unhighlighted.
	    if (test && style.tintColor != 0) {
		background = new ColorDrawable(style.tintColor);
		if (rippleTint != null) {
		    background.setTintList(fillTint);
		    RippleDrawable rippleDrawable = new RippleDrawable(rippleTint, background, null);
		    FocusRingDrawable focusRing = FocusRingDrawable.e(getContext(), rippleDrawable, null);
		    if (focusRing != null) {
			focusRing.u.x = style.focusStates;
		    }
		    background = rippleDrawable;
		}
	    }
	    // Setting null on non-matching rows is needed because a recycled convertView may still
	    // carry the highlight.
	    textView.setBackground(background);
	}
	return newView;
    }

}
