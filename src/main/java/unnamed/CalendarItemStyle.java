package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;

/**
 * Material date picker's calendar item style, read from a style resource: insets, colours, stroke
 * and shape. Its factory and constructor stood in Adapter2 (type 8), where the compiler had merged
 * them; nothing in the app calls them. They need Material's styleable indexes, colour resources
 * and shape appearance, so this file stays out of the build (README).
 */
public final class CalendarItemStyle {
   public final int type;
   public Object target;

   public static CalendarItemStyle create(Context context, int styleResId) {
      // Fails fast on a zero style id, which obtainStyledAttributes cannot resolve.
      Checks.checkArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0);
      TypedArray array = context.obtainStyledAttributes(styleResId, StyleableAttrs.calendarItemStyle);
      int left = array.getDimensionPixelOffset(0, 0);
      // Style indexes are not in left-top-right-bottom order: top is index 2 and right is index 1.
      int top = array.getDimensionPixelOffset(2, 0);
      int right = array.getDimensionPixelOffset(1, 0);
      int bottom = array.getDimensionPixelOffset(3, 0);
      Rect rect = new Rect(left, top, right, bottom);
      ColorStateList backgroundColor = ColorResources.getColorStateList(context, array, 4);
      ColorStateList textColor = ColorResources.getColorStateList(context, array, 9);
      ColorStateList strokeColor = ColorResources.getColorStateList(context, array, 7);
      int strokeWidth = array.getDimensionPixelSize(8, 0);
      ShapeAppearance shapeAppearance = ShapeAppearance.builder(context, array.getResourceId(5, 0), array.getResourceId(6, 0)).build();
      // The TypedArray is recycled only after every attribute has been read from it.
      array.recycle();
      return new CalendarItemStyle(backgroundColor, textColor, strokeColor, strokeWidth, shapeAppearance, rect);
   }

   /**
    * Each rect edge is validated before the shape appearance is stored as the target.
    */
   public CalendarItemStyle(ColorStateList colorStateList, ColorStateList colorStateList2, ColorStateList rippleColor, int i, ShapeAppearance shapeAppearanceModel, Rect rect) {
      this.type = 8;
      Checks.checkValue(rect.left);
      Checks.checkValue(rect.top);
      Checks.checkValue(rect.right);
      Checks.checkValue(rect.bottom);
      this.target = shapeAppearanceModel;
   }
}
