package unnamed;

import androidx.core.view.WindowInsetsCompat;

import android.view.View;
import android.view.WindowInsets;

/**
 * Reads the root window insets of a view.
 */
public abstract class RootWindowInsetsHelper
{
  /**
   * Returns the root window insets of the view as compat insets, or null if none are available.
   */
  public static WindowInsetsCompat getRootInsets (View theView)
  {
    // Returns null when the view is not attached to a window.
    WindowInsets nativeInsets = theView.getRootWindowInsets();
    if (nativeInsets == null)
    {
      return null; // No insets available.
    }

    // The compat insets are told the root view, whose bounds they copy.
    return WindowInsetsCompat.toWindowInsetsCompat (nativeInsets, theView.getRootView());
  }
}
