/*
 * Toggle button whose checked and unchecked images are loaded from a SwitchModel's resource ids
 * instead of the parent's tinted images. Each image is loaded once and cached until a new model is
 * set.
 */
package de.ralribex.droid.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import unnamed.App;
import unnamed.SwitchModel;

public class ImageSwitchToggleButton extends ImageToggleButton {

    public ImageSwitchToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Drawable getDrawableChecked() {

        // Loaded lazily on first use and then reused.
        if (checkedDrawable == null) {
            checkedDrawable = App.settingsStore.loadDrawable(switchModel.getCheckedResId());
        }
        return checkedDrawable;
    }

    @Override
    public Drawable getDrawableUnchecked() {

        if (uncheckedDrawable == null) {
            uncheckedDrawable = App.settingsStore.loadDrawable(switchModel.getUncheckedResId());
        }
        return uncheckedDrawable;
    }

    public void setToggleModel(SwitchModel switchModel) {
        this.switchModel = switchModel;
        // The caches are cleared before super.setToggleModel, whose updateImage call then reloads
        // both images from the new model instead of showing the old ones.
        checkedDrawable = null;
        uncheckedDrawable = null;
        super.setToggleModel(switchModel);
    }

    public SwitchModel switchModel;

}
