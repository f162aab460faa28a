/*
 * Abstract holder of mutable per-item settings (size, a text style cache, a background spec and
 * drawable, an enabled flag), with no behavior, so only subclasses are instantiated.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;

public abstract
class ItemStyle
{

   public int         width;
   public int         height;

   public DrawableCache         textStyle;

   public ColorSpec     background;
   public ColorDrawable colorBackground;

   public boolean     enabled;

   public ItemStyle()
   {
      super();
   }

}
