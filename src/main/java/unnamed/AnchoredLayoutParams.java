/*
 * Layout parameters that add an anchor index and an anchor offset to the inherited overlay
 * parameters.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class AnchoredLayoutParams extends OverlayLayoutParams {

  public int anchorIndex;

  public int anchorOffset;

  public AnchoredLayoutParams(Context c, AttributeSet attrs) {
    super(c, attrs);
  }

  public AnchoredLayoutParams(ViewGroup.MarginLayoutParams source) {
    super(source);
  }

  public AnchoredLayoutParams(ViewGroup.LayoutParams source) {
    super(source);
  }

  /**
   * Only the size constructor sets anchorIndex to -1; the other three constructors leave both
   * anchor fields at Java's default of 0.
   */
  public AnchoredLayoutParams(int width, int height) {
    super(width, height);
    this.anchorIndex = -1;
    this.anchorOffset = 0;
  }
}
