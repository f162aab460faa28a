package unnamed;

import android.view.View;
import android.view.WindowInsets;

/**
 * Reads the root window insets of a view.
 */
public abstract class WindowInsetsHelper2
{
  /**
   * Returns the root window insets of the view as compat insets, or null if none are available.
   */
  public static InsetsCompat getRootInsets (View theView)
  {
    // Returns null when the view is not attached to a window.
    WindowInsets nativeInsets = theView.getRootWindowInsets();
    if (nativeInsets == null)
    {
      return null; // No insets available.
    }

    InsetsCompat currentInsets = InsetsCompat.fromWindowInsets (null, nativeInsets);

    // The wrapper's own implementation is told that it is the root insets before the root view's
    // bounds are copied into it.
    InsetsImpl rootImpl = currentInsets.impl;
    rootImpl.setRootInsets (currentInsets);

    View decorView = theView.getRootView();
    rootImpl.copyRootViewBounds (decorView);

    rootImpl.setRootView (decorView);
    // Called last, after the root insets, bounds and view are set.
    rootImpl.update();

    return currentInsets;
  }
}
