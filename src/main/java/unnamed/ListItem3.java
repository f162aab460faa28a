/*
 * Holds one list entry's id, title, icon and related data, and works out which icon resource to
 * show. getIconResId uses an icon that depends on the instrument for one particular id.
 * resolveIcon looks for an "im_" drawable paired with an "ico_" resource and otherwise falls back
 * to iconResId. toString prefers the label, else the title resource id as text.
 */
package unnamed;

import android.content.Context;

public final class ListItem3 {
   public int id;
   public int titleResId;
   public String title;
   public int iconResId;
   public int group;
   public int order;
   public StoreGroup action;
   public ProFeature listener;
   public ChoiceKind[] children;
   public int childCount;
   public ToolType parent;
   public String label;
   /**
    * Transient, so Java serialization skips it.
    */
   public transient boolean selected = false;

   public final int getIconResId() {
      // For this single id the icon comes from the current instrument's type instead of iconResId.
      if (this.id == 2131297406) {
         ChordInstrumentState instrumentModel = AppContext.getInstrument();
         return SupportedFileTypes.iconFor(instrumentModel.type);
      }
      return this.iconResId;
   }

   public final int resolveIcon(Context ctx) {
      String drawableName = null;
      Integer drawableResIdName = this.iconResId;
      String resourceName = StringUtils.getResourceName(ctx, this.iconResId);
      // Example: a resource named "ico_x" leads to a lookup of the drawable "im_x"; names without
      // that prefix keep iconResId.
      if (resourceName != null && resourceName.startsWith("ico_")) {
         drawableName = resourceName.replace("ico_", "im_");

         try {
            drawableResIdName = ctx.getResources().getIdentifier(drawableName, "drawable", ctx.getPackageName());
         } catch (Exception e) {
            App.logger.error("unknown drawableResIdName " + drawableName);
            drawableResIdName = null;
         }

         // getIdentifier returns 0 when no resource matches; both that and a failed lookup fall
         // back to iconResId.
         if (drawableResIdName == null || drawableResIdName == 0) {
            drawableResIdName = this.iconResId;
         }
      }
      return drawableResIdName;
   }

   @Override
   public final String toString() {
      return this.label != null ? this.label : String.valueOf(this.titleResId);
   }
}
