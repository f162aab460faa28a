/*
 * Image button that flips a checked state on each click and shows one image when checked and
 * another when unchecked. The state lives in an optional CheckableModel, and the checked field is
 * used only when no model is set. A click writes the new state to both, and fireToggle then
 * notifies the visibility info and updateImage swaps the image. The unchecked image comes from an
 * explicit resource id or from the model type, and the checked image is a tinted copy of a source
 * image. Both are cached, except for instrument models, until setDrawableResId changes the id.
 */
package de.ralribex.droid.widget;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import de.bravitro.droid.settings.InstrumentActivity;

import unnamed.App;
import unnamed.BaseActivity;
import unnamed.DrawableCache;
import unnamed.PresetColorToggleModel;
import unnamed.ThemeDrawables;
import unnamed.InstrumentToggleModel;
import unnamed.MenuItemAware;
import unnamed.MenuItemInfo;
import unnamed.ObjectUtil;
import unnamed.ResourceToggleModel;
import unnamed.CheckableModel;
import unnamed.ViewUtil;
import unnamed.VisibilityInfo;

public class ImageToggleButton extends ImageButton implements View.OnClickListener, MenuItemAware {

    public ImageToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers through super because this class's own setOnClickListener throws; the button
        // must stay its own listener for toggling to work.
        super.setOnClickListener(this);
        ViewUtil.updateFocus(this, false);
    }

    public final boolean isChecked() {

        // The model's state wins; the checked field is read only without a model, so setChecked
        // has no visible effect while a model is set.
        if (toggleModel != null) {
            return toggleModel.isChecked();
        }
        return checked;
    }

    public final void fireToggle() {

        if (visibilityInfo != null) {
            visibilityInfo.onToggled();
        }
        updateImage();
    }

    public final void updateImage() {

        // Without a model nothing is drawn here, even when drawableResId is set.
        if (toggleModel == null) {
            return;
        }

        setImageDrawable(isChecked() ? getDrawableChecked() : getDrawableUnchecked());
        invalidate();
    }

    @Override
    public Drawable getDrawable() {

        // Sources are tried in order: the explicit resource id, the instrument's favorite or plain
        // icon, the resource model's id, and then the parent's drawable.
        if (drawableResId != null) {
            return App.settingsStore.loadDrawable(drawableResId);
        }

        if (toggleModel instanceof InstrumentToggleModel) {
            InstrumentActivity ia = ((InstrumentToggleModel) toggleModel).activity;
            return ia.isFavorite() ? ia.favoriteIcon : ia.plainIcon;
        }

        if (toggleModel instanceof ResourceToggleModel) {
            ResourceToggleModel drawableSwitchModel = (ResourceToggleModel) toggleModel;
            return App.settingsStore.loadDrawable(drawableSwitchModel.getDrawableResId());
        }

        return super.getDrawable();
    }

    public Drawable getDrawableChecked() {

        // Instrument icons are returned directly and never cached, so a change to the favorite
        // flag shows on the next updateImage.
        if (toggleModel instanceof InstrumentToggleModel) {
            InstrumentActivity ia = ((InstrumentToggleModel) toggleModel).activity;
            return ia.isFavorite() ? ia.favoriteIcon : ia.plainIcon;
        }

        if (checkedDrawable == null) {
            // Called for its side effect of filling the uncheckedDrawable cache before the tint
            // source is read.
            getDrawableUnchecked();
            ThemeDrawables drawables = App.settingsStore;
            Drawable drawableSrc = getDrawableSrc();
            int drawableColor = getDrawableColor();
            Drawable drawable;
            // Bitmaps are tinted by DrawableCache.tintBitmap into a new drawable. Others get the tint on a new
            // instance from their constant state, not on drawableSrc itself.
            if (drawableSrc instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawableSrc;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                drawable = DrawableCache.tintBitmap(drawables.activity, bitmap, drawableColor);
            } else {
                drawable = drawableSrc.getConstantState().newDrawable();
                drawable.setTint(drawableColor);
            }
            // Built once and reused until setDrawableResId clears it or setToggleColor replaces
            // it.
            checkedDrawable = drawable;
        }
        return checkedDrawable;
    }

    public int getDrawableColor() {
        // Preset-color models use one fixed color resource, and all others tint with the theme's
        // themeBackground attribute.
        if (toggleModel instanceof PresetColorToggleModel) {
            return App.settingsStore.context.getColor(2131101272);
        }
        return ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeBackground);
    }

    public Drawable getDrawableUnchecked() {

        if (toggleModel instanceof InstrumentToggleModel) {
            InstrumentActivity ia = ((InstrumentToggleModel) toggleModel).activity;
            return ia.isFavorite() ? ia.favoriteIcon : ia.plainIcon;
        }

        if (uncheckedDrawable == null) {
            // Resolved once through getDrawable and reused, so a later change in the model's
            // resource is not picked up until the cache is cleared.
            uncheckedDrawable = getDrawable();
        }
        return uncheckedDrawable;
    }

    public CheckableModel getToggleModel() {
        return toggleModel;
    }

    @Override
    public final boolean isVisible() {
        // Without visibility info the button always reports visible.
        return visibilityInfo == null ? true : visibilityInfo.isVisibleNow();
    }

    @Override
    public final void onClick(View view) {
        // For example, if the model reports true, checked becomes false, the model is set to
        // false, and fireToggle shows the unchecked image.
        checked = !isChecked();
        if (toggleModel != null) {
            toggleModel.setChecked(checked);
        }
        fireToggle();
    }

    public void setChecked(boolean checked) {
        // Only the local field changes; the model is not updated and the image is not redrawn.
        this.checked = checked;
    }

    public void setDrawableResId(Integer drawableResId) {
        // An unchanged id returns early and keeps the cached images.
        if (ObjectUtil.equals(this.drawableResId, drawableResId)) {
            return;
        }

        this.drawableResId = drawableResId;
        // All cached images are dropped so that updateImage rebuilds them from the new id.
        this.drawable = null;
        this.checkedDrawable = null;
        this.uncheckedDrawable = null;
        updateImage();
    }

    @Override
    public void setMenuItemInfo(MenuItemInfo bar) {
        // Builds new visibility info from this button, the existing info and bar.
        visibilityInfo = VisibilityInfo.create(this, visibilityInfo, bar);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Blocked so that no other listener can replace the toggle behaviour registered in the
        // constructor.
        throw new RuntimeException("setOnClickListener not allowed");
    }

    /**
     * Replaces the cached checked image with one tinted in toggleColor, using the same bitmap or
     * constant-state path as getDrawableChecked; the screen changes only on the next updateImage.
     */
    public void setToggleColor(int toggleColor) {
        ThemeDrawables drawables = App.settingsStore;
        Drawable drawableSrc = getDrawableSrc();
        Drawable drawable;
        if (drawableSrc instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawableSrc;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            drawable = DrawableCache.tintBitmap(drawables.activity, bitmap, toggleColor);
        } else {
            drawable = drawableSrc.getConstantState().newDrawable();
            drawable.setTint(toggleColor);
        }
        checkedDrawable = drawable;
    }

    public void setToggleModel(CheckableModel toggleModel) {
        this.toggleModel = toggleModel;
        // A null model resets the local state to unchecked.
        this.checked = toggleModel != null ? toggleModel.isChecked() : false;
        updateImage();
        ViewUtil.updateFocus(this, false);
    }

    /**
     * When non-null, it takes precedence over the model in getDrawable.
     */
    public Integer drawableResId;
    public boolean checked;
    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;

    public CheckableModel toggleModel;

    /**
     * Null means the button is always visible.
     */
    public VisibilityInfo visibilityInfo;

}
