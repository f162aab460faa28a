package unnamed;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stops a running fling of a scrolling container: a NestedScrollView's own scroller (kind 2) or a
 * RecyclerView. It stood in ViewDelegate2, where the compiler had merged it; nothing in the app
 * calls it. It reads NestedScrollView's private scroller, so this file stays out of the build
 * (README).
 */
public final class ScrollStopper {

   public final int kind;
   public final Object target;

   public ScrollStopper(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   public void stopScroll() {
      switch (this.kind) {
         // Kind 2 holds a NestedScrollView. Every other kind is expected to hold a RecyclerView.
         case 2:
            ((NestedScrollView)this.target).mScroller.abortAnimation();
            break;
         default:
            ((RecyclerView)this.target).stopScroll();
      }
   }
}
