package unnamed;

import android.view.View;

/**
 * RecyclerView's bounds-check callback of a layout manager along its vertical axis: the parent's
 * usable start and end and each child's decorated top and bottom. Its methods stood in
 * ViewDelegate2, where the compiler had merged them; nothing in the app calls them. The layout
 * manager and layout-params fields are RecyclerView's package-private internals, so this file stays
 * out of the build (README).
 */
public final class LayoutBoundsCallback implements BoundsCallback {

   public final Object target;

   public LayoutBoundsCallback(Object target) {
      this.target = target;
   }

   @Override
   public int getParentEnd() {
      ItemLayoutManager layoutManager = (ItemLayoutManager)this.target;
      // The usable end is the height minus the bottom padding; getParentStart below gives the
      // matching start.
      return layoutManager.height - layoutManager.getPaddingBottom();
   }

   @Override
   public int getTopOffset(View child) {
      OverlayLayoutParams layoutParams = (OverlayLayoutParams)child.getLayoutParams();
      // The top edge includes the decoration inset and the top margin, so spacing counts as part
      // of the child.
      return child.getTop() - ((OverlayLayoutParams)child.getLayoutParams()).decorInsets.top - layoutParams.topMargin;
   }

   @Override
   public View getChildAt(int index) {
      return ((ItemLayoutManager)this.target).getChildAt(index);
   }

   @Override
   public int getParentStart() {
      return ((ItemLayoutManager)this.target).getPaddingTop();
   }

   @Override
   public int getBottomOffset(View view) {
      OverlayLayoutParams layoutParams = (OverlayLayoutParams)view.getLayoutParams();
      // This mirrors getTopOffset: the bottom decoration inset and the bottom margin are added
      // below the view.
      return view.getBottom() + ((OverlayLayoutParams)view.getLayoutParams()).decorInsets.bottom + layoutParams.bottomMargin;
   }
}
