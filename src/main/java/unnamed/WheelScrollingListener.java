package unnamed;

import kankan.wheel.widget.WheelView;

/**
 * android-wheel's scrolling listener of a WheelView: it scrolls by the distance and keeps the
 * offset within one wheel height, stopping the scroller at the limit. Its body stood in
 * ViewDelegate2, where the compiler had merged it; nothing in the app calls it, and the wheel
 * stand-in in stubs/ scrolls by itself. It reads the wheel's own private scroll state, so this file
 * stays out of the build (README).
 */
public final class WheelScrollingListener {

   public final WheelView wheel;

   public WheelScrollingListener(WheelView wheel) {
      this.wheel = wheel;
   }

   public void flingTo(int distance) {
      WheelView wheel = this.wheel;
      WheelView.a(wheel, distance);
      int height = wheel.getHeight();
      int offset = wheel.p;
      // After the fling, the offset is clamped to within one wheel height either way, and the
      // scroller is stopped when the clamp applies.
      if (offset > height) {
         wheel.p = height;
         wheel.n.d.forceFinished(true);
      } else {
         int minOffset = -height;
         if (offset < minOffset) {
            wheel.p = minOffset;
            wheel.n.d.forceFinished(true);
         }
      }
   }
}
