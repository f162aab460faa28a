/*
 * Answers inset queries by converting the type mask to platform types and wrapping the platform
 * WindowInsets result, both for visible insets and for insets regardless of visibility.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Window insets implementation that reads the insets of given types from the platform insets.
 */
public class WindowInsetsImplApi30 extends SystemGestureInsetsImpl {

  /**
   * Shared constant built from consumed insets, with null as the first argument.
   */
  public static final InsetsCompat EMPTY_INSETS = InsetsCompat.wrap(null, MiscHelper.consumedInsets());

  public WindowInsetsImplApi30(InsetsCompat insetsCompat, WindowInsets insets) {
    super(insetsCompat, insets);
  }

  @Override
  public WindowInsetValues getInsets(int typeMask) {
    return WindowInsetValues.of(
        platformInsets.getInsets(InsetsUtil.toPlatformType(typeMask)));
  }

  @Override
  public WindowInsetValues getInsetsIgnoringVisibility(int typeMask) {
    return WindowInsetValues.of(
        platformInsets.getInsetsIgnoringVisibility(InsetsUtil.toPlatformType(typeMask)));
  }

  /**
   * This implementation does not keep the root view.
   */
  @Override
  public final void setRootView(View rootView) {}
}
