/*
 * Provides an image view with two display modes for one source drawable kept in the drawable
 * field. In transparent mode it gets a fixed background colour and shows a copy of the source
 * tinted with a theme colour; otherwise it shows the source unchanged. getDrawable produces the
 * tinted copy and never replaces the stored source, so switching modes can always return to the
 * original. The one-argument, two-argument and drawable-id constructors finish through
 * applyAttributes, which reads the mode from XML, sets the padding and picks the image.
 */
package de.ralribex.droid.widget;

import de.bravitro.droid.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import unnamed.App;
import unnamed.AttrIds2;
import unnamed.BaseActivity;
import unnamed.DrawableCache;
import unnamed.ThemeDrawables;
import unnamed.ThemeUtil;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The ImageButton provides a themed icon.
 */
public class ImageButton extends AppCompatImageView
{
  public boolean transparentMode;
  
  /**
   * Untinted source drawable; tinted versions are produced from it on each getDrawable call.
   */
  public Drawable drawable;
  
  /**
   * Kept so that applyAttributes can read the styled attributes; it is null for the constructors
   * created from code.
   */
  public AttributeSet attrs;
  
  public ImageButton(Context context, int drawableId)
    {
      super(context);
      // The mode stays true because applyAttributes reads the XML flag only when attrs is set.
      transparentMode = true;
      drawable = App.settingsStore.getDrawableById(drawableId);
      applyAttributes();
    }
  
  public void applyAttributes()
    {
      // A null resource is allowed in try-with-resources; close is simply skipped when there are
      // no attributes.
      try (TypedArray a = attrs != null
          ? getContext().obtainStyledAttributes(attrs, AttrIds2.SIZE_ATTRS) : null)
        {
          if (a != null)
            {
              // The first styled attribute decides transparent mode, defaulting to false.
              transparentMode = a.getBoolean(0, false);
            }
        }
      // 6 dp of padding on every side.
      int dp6 = App.settingsStore.dpToPx(6);
      setPadding(dp6, dp6, dp6, dp6);
      if (drawable == null)
        {
          // Falls back to whatever image the superclass holds, such as one set from XML.
          drawable = super.getDrawable();
        }
      if (transparentMode)
        {
          setBackgroundColor(App.settingsStore.context.getColor(2131101375));
          setImageDrawable(getDrawable());
        }
      else
        {
          setImageDrawable(drawable);
        }
    }
  
  public ImageButton(Context context)
    {
      super(context);
      applyAttributes();
    }
  
  public ImageButton(Context context, AttributeSet attr)
    {
      super(context, attr, 0);
      attrs = attr;
      applyAttributes();
    }
  
  public ImageButton(Context context, AttributeSet attr, int defStyleAttr)
    {
      // This constructor does not call applyAttributes, so padding, mode and image stay as the
      // superclass set them.
      super(context, attr, defStyleAttr);
    }
  
  @Override
  @SuppressWarnings("deprecation")
  public Drawable getDrawable()
    {
      if (drawable == null)
        {
          drawable = super.getDrawable();
        }
      // The tint colour attribute depends on whether a light theme is active.
      int colorAttrId = ThemeUtil.isLightTheme() ? R.attr.circleOfFifthView_CircleOfFifthView : R.attr.themeAccent;
      if (transparentMode && drawable != null)
        {
          ThemeDrawables colors = App.settingsStore;
          // bitmaps get a tinted copy, other drawables a tinted new instance
          if (drawable instanceof BitmapDrawable)
            {
              int color = ThemeDrawables.getThemeColor(colors.context, colorAttrId);
              Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
              // Bitmaps are tinted through DrawableCache instead of through setTint.
              return DrawableCache.tintBitmap(colors.activity, bitmap, color);
            }
          // Copying through the constant state and calling mutate keeps the tint from reaching
          // other drawables that share that state.
          Drawable tinted = drawable.getConstantState().newDrawable().mutate();
          tinted.setTint(ThemeDrawables.getThemeColor(colors.context, colorAttrId));
          return tinted;
        }
      return drawable;
    }
  
  /**
   * @return the drawableSrc
   */
  public Drawable getDrawableSrc()
    {
      // Returns the untinted source even while the view shows a tinted copy.
      return drawable != null ? drawable : getDrawable();
    }
  
  /**
   * @param drawableSrc the drawableSrc to set
   */
  public void setDrawableSrc(Drawable drawableSrc)
    {
      drawable = drawableSrc;
      // Shows the tinted copy in transparent mode; otherwise getDrawable returns the source
      // itself.
      setImageDrawable(getDrawable());
    }
  
  /**
   * @param activate the transparentMode to set
   */
  public void setTransparentMode(boolean activate)
    {
      transparentMode = activate;
      if (transparentMode)
        {
          setBackgroundColor(App.settingsStore.context.getColor(2131101375));
          setImageDrawable(getDrawable());
        }
      else
        {
          setImageDrawable(drawable);
        }
    }
}
