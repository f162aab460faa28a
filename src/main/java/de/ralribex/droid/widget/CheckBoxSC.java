package de.ralribex.droid.widget;

import de.bravitro.droid.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import unnamed.App;
import unnamed.AttrIds2;
import androidx.appcompat.widget.AppCompatCheckBox;
import unnamed.ThemeDrawables;

/**
 * a checkbox with an optional button tint
 * 
 */
public class CheckBoxSC extends AppCompatCheckBox {

	/**
	 * the checked change listener, restored after silent changes
	 */
	public OnCheckedChangeListener checkedChangeListener;

	/**
	 * when true the button is tinted with a theme attribute color
	 */
	public boolean tintEnabled;

	/**
	 * constructor from xml
	 * 
	 * @param context
	 * @param attributeSet
	 */
	public CheckBoxSC(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		if (attributeSet != null) {
			// A failure while reading attributes is logged and leaves tinting off.
			try (TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, AttrIds2.ICON_ATTRS);) {
				tintEnabled = typedArray.getBoolean(0, false);
			} catch (Exception e) {
				App.logger.error(e, "init: CheckBoxSC_button");
			}
		}

		Drawable drawable = getBackground();
		// The background drawable, when present, is tinted in place.
		if (drawable != null) {
			drawable.setTint(Color.GRAY);
			setBackground(drawable);
		}
		// The tint is chosen from the flag, as setButton does on a later change.
		setButton(tintEnabled);
	}

	/**
	 * the button tint flag
	 * 
	 * @param buttonEnabled
	 * 
	 */
	public void setButton(boolean buttonEnabled) {
		this.tintEnabled = buttonEnabled;
		setButtonTintList(ColorStateList.valueOf(tintEnabled ? ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeText) : App.settingsStore.getSecondaryColor()));
	}

	/**
	 * set the checked state without triggering the checked change listener
	 * 
	 * @param checked the state
	 * 
	 */
	public void setCheckedSilent(boolean checked) {

		// trigger silently
		super.setOnCheckedChangeListener(null);
		// The listener is detached around the change so the state update does not notify it, then
		// restored.
		super.setChecked(checked);
		super.setOnCheckedChangeListener(checkedChangeListener);
	}

	/**
	 * set a checked change listener
	 * 
	 * @param listener
	 * 
	 */
	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		// Kept so setCheckedSilent can reattach the same listener.
		checkedChangeListener = listener;
		super.setOnCheckedChangeListener(checkedChangeListener);
	}
}
