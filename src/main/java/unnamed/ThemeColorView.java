/*
 * On each configuration change, this view copies its parent's solid background color into a shared
 * color model and notifies the model's listeners only when that color differs from the stored one.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ThemeColorView extends View {
	
	public ThemeColorView(ColorModel colorModel, Context context, ViewGroup parent) {
		super(context);
		this.model = colorModel;
		this.parent = parent;
	}
	
	public final ViewGroup parent;

	public final ColorModel model;
	
	@Override
	public final void onConfigurationChanged(Configuration param1Configuration) {
		ColorModel colorModel = this.model;
		ArrayList<ColorListener> listeners = colorModel.listeners;
		Drawable background = parent.getBackground();
		int colorOfParent;
		if (background instanceof ColorDrawable) {
			colorOfParent = ((ColorDrawable)background).getColor();
		} else {
			// A background that is not a plain color counts as 0.
			colorOfParent = 0;
		}
		if (colorModel.color != colorOfParent) {
			colorModel.color = colorOfParent;
			// Walking from the end lets a listener remove itself during its callback without
			// causing another to be skipped.
			for(int i = listeners.size() - 1; i >= 0; --i) {
				listeners.get(i).onColorChanged(colorOfParent);
			}
		}
	}
}
