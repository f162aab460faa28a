/*
 * Adapts platform WindowInsets for the inherited insets implementation. Bounding-rectangle queries
 * map the library's inset type to the platform type before asking the wrapped insets, and clearing
 * the cutout does nothing.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.List;

public final class DisplayCutoutCompat extends WindowInsetsImpl {
   public DisplayCutoutCompat(InsetsCompat compat, WindowInsets insets) {
      super(compat, insets);
   }

   @Override
   public List<Rect> getBoundingRects(int type) {
      return this.platformInsets.getBoundingRects(InsetsTypeMapper.toPlatformType(type));
   }

   @Override
   public List<Rect> getBoundingRectsIgnoringVisibility(int type) {
      return this.platformInsets.getBoundingRectsIgnoringVisibility(InsetsTypeMapper.toPlatformType(type));
   }

   @Override
   public void clearCutout() {
   }
}
