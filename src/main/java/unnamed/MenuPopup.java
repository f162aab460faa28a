/*
 * Base class for popup menus built on a list adapter. Subclasses supply anchoring, offsets,
 * gravity and the menu through the abstract setters. measureContentWidth sizes the popup by
 * measuring every adapter row. onItemClick passes a tapped row to the menu that owns the adapter.
 * The ItemController callbacks are fixed: attach does nothing, and isEnabledFor and isSupported
 * return false.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class MenuPopup implements PopupWindowController, ItemController, AdapterView.OnItemClickListener {
   public Rect epicenterBounds;

   public abstract void setAnchorView(View anchor);

   public abstract void setForceShowIcon(boolean forceShow);

   public abstract void setGravity(int gravity);

   public abstract void setHorizontalOffset(int offset);

   public abstract void setMenu(MenuBuilder2 menu);

   public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

   public abstract void setShowTitle(boolean showTitle);

   public abstract void setVerticalOffset(int offset);

   /**
    * Measures each row with unspecified specs and returns the widest width, capped at maxWidth. An
    * empty adapter gives 0.
    */
   public static int measureContentWidth(ListAdapter adapter, Context context, int maxWidth) {
      int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
      int count = adapter.getCount();
      int maxMeasured = 0;
      int itemType = 0;
      FrameLayout parent = null;
      View itemView = null;

      for (int position = 0; position < count; position++) {
         int viewType = adapter.getItemViewType(position);
         // views of another type cannot be recycled
         if (viewType != itemType) {
            itemView = null;
            itemType = viewType;
         }

         // A single FrameLayout is created lazily and reused as the parent for every getView call.
         if (parent == null) {
            parent = new FrameLayout(context);
         }

         // The previous view is offered for reuse only when its view type matches this row's.
         itemView = adapter.getView(position, itemView, parent);
         itemView.measure(widthMeasureSpec, heightMeasureSpec);
         int measuredWidth = itemView.getMeasuredWidth();
         // Returns at once when a row reaches the cap. Example: widths 120 and 300 with maxWidth
         // 250 return 250 at the second row.
         if (measuredWidth >= maxWidth) {
            return maxWidth;
         }

         if (measuredWidth > maxMeasured) {
            maxMeasured = measuredWidth;
         }
      }

      return maxMeasured;
   }

   @Override
   public final void attach(Context context, MenuBuilder menu) {
   }

   @Override
   public final boolean isEnabledFor(MenuItemImpl item) {
      return false;
   }

   @Override
   public final boolean isSupported(MenuItemImpl item) {
      return false;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      ListAdapter adapter = (ListAdapter)parent.getAdapter();
      int flags;
      MenuAdapter menuAdapter;
      if (adapter instanceof HeaderViewListAdapter) {
         menuAdapter = (MenuAdapter)((HeaderViewListAdapter)adapter).getWrappedAdapter();
      } else {
         menuAdapter = (MenuAdapter)adapter;
      }

      if (this instanceof SubMenuPopup) {
         flags = 4;
      } else {
         flags = 0;
      }

      // The item is read from the outer adapter, so a HeaderViewListAdapter accounts for header
      // rows in the position.
      MenuItem item = (MenuItem)adapter.getItem(position);
      menuAdapter.getAdapterMenu().performItemAction(item, flags);
   }
}
