/*
 * Wraps platform WindowInsets and answers the system gesture, mandatory system gesture and
 * tappable element queries, converting each one on first request and then reusing the result.
 * inset returns a new compat object built from the platform's inset result, and stable insets
 * passed in are dropped.
 */
package unnamed;

import android.view.WindowInsets;

/**
 * Insets implementation that caches the system gesture, mandatory system gesture
 * and tappable element insets.
 */
public class SystemGestureInsetsImpl extends BaseInsetsImpl {

  /**
   * Cache for {@code getSystemGestureInsets()}
   */
  public WindowInsetValues systemGestureInsetsCache = null;
  /**
   * Cache for {@code getMandatorySystemGestureInsets()}
   */
  public WindowInsetValues mandatorySystemGestureInsetsCache = null;
  /**
   * Cache for {@code getTappableElementInsets()}
   */
  public WindowInsetValues tappableElementInsetsCache = null;

  public SystemGestureInsetsImpl(InsetsCompat consumer, WindowInsets insets) {
    super(consumer, insets);
  }

  /**
   * The first call converts the platform value, and later calls return that same object; the three
   * caches are never cleared here.
   */
  @Override
  public WindowInsetValues getMandatorySystemGestureInsets() {
    if (mandatorySystemGestureInsetsCache == null) {
      mandatorySystemGestureInsetsCache = WindowInsetValues.of(
          windowInsets.getMandatorySystemGestureInsets());
    }
    return mandatorySystemGestureInsetsCache;
  }

  @Override
  public WindowInsetValues getSystemGestureInsets() {
    if (systemGestureInsetsCache == null) {
      systemGestureInsetsCache = WindowInsetValues.of(
          windowInsets.getSystemGestureInsets());
    }
    return systemGestureInsetsCache;
  }

  @Override
  public WindowInsetValues getTappableElementInsets() {
    if (tappableElementInsetsCache == null) {
      tappableElementInsetsCache = WindowInsetValues.of(
          windowInsets.getTappableElementInsets());
    }
    return tappableElementInsetsCache;
  }

  /**
   * The platform inset call returns new insets, so this instance and its caches stay as they were.
   */
  @Override
  public InsetsCompat inset(int left, int top, int right, int bottom) {
    return InsetsCompat.fromInsets(null,
        windowInsets.inset(left, top, right, bottom));
  }

  @Override
  public void setStableInsets(WindowInsetValues stableInsets) {
    // Stable insets are ignored here.
  }
}
